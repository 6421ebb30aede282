/*
 * Dialog that shows scores 1 to 10 in a five-column grid, so two rows. It passes the tapped score
 * to its ScoreDoneListener after a short delay, then closes. Each show clears the previous
 * selection.
 */
package com.valvotra.chuge.ui.people.face;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class FaceScoreDialog extends BaseDialog implements FaceScoreAdapter.ScoreClickListener {

    private FaceScoreAdapter scoreAdapter;
    private List<Integer> scores;
    private ScoreDoneListener scoreDoneListener;

    public FaceScoreDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setScoreDoneListener(ScoreDoneListener scoreDoneListener) {
        this.scoreDoneListener = scoreDoneListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_face_score);
        initData();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.score_recyclerView);
        // The adapter is created here, so show() can use it only after super.show() has run
        // onCreate.
        scoreAdapter = new FaceScoreAdapter(getContext(), scores);
        scoreAdapter.setListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(scoreAdapter);
        setWidth();
    }

    private void initData() {
        scores = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            scores.add(i);
        }


    }

    @Override
    public void show() {
        super.show();
        // Resetting to 0 means a reopened dialog starts with nothing highlighted.
        scoreAdapter.setCurrentScore(0);
        scoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void overScore(final int score) {
        // Removing pending callbacks first means quick repeated taps report only the last score,
        // once.
        handler.removeCallbacksAndMessages(null);
        // The 250 ms delay leaves the highlight visible before the dialog closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scoreDoneListener != null) {
                    scoreDoneListener.faceScored(score);


                }
                dismiss();
            }
        }, 250);


    }

    Handler handler = new Handler();

    public interface ScoreDoneListener {


        void faceScored(int score);//传递用户给分数

    }
}
