/*
 * Click listener for one list item that keeps the adapter and the
 * FaceScoreDetail.FaceBillboardHisInfos it was created with. On each click it forwards both the
 * infos and the clicked view to the adapter's _lambda$onBindItemViewHolder$411.
 */
package com.valvotra.chuge.ui.people.face.scoredetails;

import android.view.View;

import com.valvotra.chuge.model.face.FaceScoreDetail;

final class ScoreDetailClickListener implements View.OnClickListener {

    private final OnTheListAdapter adapter;
    private final FaceScoreDetail.FaceBillboardHisInfos infos;

    private ScoreDetailClickListener(OnTheListAdapter adapter, FaceScoreDetail.FaceBillboardHisInfos infos) {
        this.adapter = adapter;
        this.infos = infos;
    }

    /**
     * The constructor is private, so this is the only way to build one.
     */
    public static View.OnClickListener create(OnTheListAdapter adapter, FaceScoreDetail.FaceBillboardHisInfos infos) {
        return new ScoreDetailClickListener(adapter, infos);
    }

    @Override
    public void onClick(View v) {
        adapter._lambda$onBindItemViewHolder$411(infos, v);
    }
}
