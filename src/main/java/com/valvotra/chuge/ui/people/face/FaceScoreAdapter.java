/*
 * Draws the score choices as a grid of labelled items and reports which one was tapped. Scores are
 * 1-based and positions are 0-based, so position p stands for score p + 1, and currentScore 0
 * means no item is highlighted. A tap stores the new score, redraws every item so only one stays
 * highlighted, and passes the score to the listener.
 */
package com.valvotra.chuge.ui.people.face;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;

import java.util.List;

public class FaceScoreAdapter extends RecyclerView.Adapter<FaceScoreAdapter.FaceScoreHolder> {


    /**
     * Selected score, 1 to item count, or 0 for none; the dialog resets it to 0 on every show.
     */
    public int currentScore = 0;
    public ScoreClickListener listener;
    private List<Integer> categories;
    private Context context;
    private LayoutInflater inflater;

    public FaceScoreAdapter(Context context, List<Integer> categories) {
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(ScoreClickListener listener) {
        this.listener = listener;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    @Override
    public FaceScoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_face_score_item, parent, false);
        FaceScoreHolder holder = new FaceScoreHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(FaceScoreHolder holder, final int position) {
        // Labels come from the position, not from the values in categories.
        ScoreLabelHelper.setScoreText(position, holder.score_item);
        // Example: currentScore 7 highlights position 6, and every other item gets the outline
        // style.
        if (currentScore - 1 == position) {
            holder.score_item.setBackgroundResource(R.drawable.round_bg);
            holder.score_item.setTextColor(0xffffffff);
        } else {
            holder.score_item.setBackgroundResource(R.drawable.round_line_bg);

            holder.score_item.setTextColor(context.getResources().getColor(R.color.background_main));

        }
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full redraw is needed to remove the highlight from the item picked before.
                currentScore = position + 1;
                notifyDataSetChanged();
                listener.overScore(currentScore);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only the list size matters here; a null list shows no items.
        return categories == null ? 0 : categories.size();
    }

    public interface ScoreClickListener {
        void overScore(int score);
    }

    class FaceScoreHolder extends RecyclerView.ViewHolder {
        private RelativeLayout main;
        private TextView score_item;

        public FaceScoreHolder(View itemView) {
            super(itemView);
            main = (RelativeLayout) itemView.findViewById(R.id.score_item_main);
            score_item = (TextView) itemView.findViewById(R.id.score_item);

        }
    }


}
