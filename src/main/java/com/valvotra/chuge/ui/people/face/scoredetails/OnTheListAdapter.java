/*
 * Feeds the billboard history entries of a face score detail into a grid of FaceScoreHolder rows.
 * Each bind picks a badge and padding from the ranking, labels the row as a week or day board and
 * formats the batch date. It also wires a tap that reports the entry to the ScoreListener the
 * activity sets.
 */
package com.valvotra.chuge.ui.people.face.scoredetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.face.FaceScoreDetail;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.DateUtil;

import java.util.List;

public class OnTheListAdapter extends CommonAdapter<FaceScoreHolder> {

    /**
     * Kept as given and may be null; getItemCount then reports zero, so no bind runs.
     */
    private List<FaceScoreDetail.FaceBillboardHisInfos> datas;
    private Context context;
    private LayoutInflater inflater;
    private ScoreListener listener;


    public OnTheListAdapter(List<FaceScoreDetail.FaceBillboardHisInfos> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ScoreListener getListener() {
        return listener;
    }

    public void setListener(ScoreListener listener) {
        this.listener = listener;
    }

    @Override
    public FaceScoreHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.face_score_item, parent, false);
        FaceScoreHolder holder = new FaceScoreHolder(view);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(FaceScoreHolder holder, int position) {
        final FaceScoreDetail.FaceBillboardHisInfos faceBillboardHisInfos = datas.get(position);
        holder.name.setText(faceBillboardHisInfos.getType());
        holder.head.setImageURI(faceBillboardHisInfos.getUserMDB().getHeadPhoto());
        // Rankings below 4, including 0 and negative values, get the king badge with 10dp of top
        // padding, so ranking 2 shows "2" on it. Ranking 12 instead gets the star badge with 5dp
        // of top padding.
        if (faceBillboardHisInfos.getFaceRanking() < 4) {
            holder.ranking.setVisibility(View.VISIBLE);
            holder.ranking.setBackgroundResource(R.drawable.icon_board_top_king);
            holder.ranking.setPadding(0, AppUtil.dip2px(context, 10), 0, 0);
            holder.ranking.setText(String.valueOf(faceBillboardHisInfos.getFaceRanking()));
        } else {
            holder.ranking.setVisibility(View.VISIBLE);
            holder.ranking.setBackgroundResource(R.drawable.icon_board_top_star);
            holder.ranking.setText(String.valueOf(faceBillboardHisInfos.getFaceRanking()));
            // Picks the padding by ranking. Rankings of two or more digits get 3dp of
            // right padding.
            if (faceBillboardHisInfos.getFaceRanking() > 9) {
                holder.ranking.setPadding(0, AppUtil.dip2px(context, 5), AppUtil.dip2px(context, 3), 0);
            } else {
                holder.ranking.setPadding(0, AppUtil.dip2px(context, 5), 0, 0);
            }
        }
        // Only a type equal to "WEEK" gets the week label. Every other type, including unknown
        // ones, is labelled as a day board, replacing the raw type set above.
        if (faceBillboardHisInfos.getType().equals("WEEK")) {
            holder.name.setText("周榜");
        } else {
            holder.name.setText("日榜");
        }
        holder.date.setText(DateUtil.formatDate(faceBillboardHisInfos.getBatchDate()));

        //点击跳转
        holder.mian.setOnClickListener(v -> {
            if (listener != null) {
                listener.selectClick(faceBillboardHisInfos.getBillboardType(), faceBillboardHisInfos.getType(), DateUtil.formatDate(faceBillboardHisInfos.getBatchDate()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Implemented by FaceScoreActivity to open the board for a tapped entry.
     */
    public interface ScoreListener {
        void selectClick(String billboardType, String title, String titleNot);
    }
}
