/*
 * Forwards a click on a row's main area to the adapter's onMainItemClick, passing the position and
 * face entry captured at creation so the adapter gets the bound data without looking it up again.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import android.view.View;

import com.valvotra.chuge.model.face.FaceBoardResp;

final class BoardItemClickListener implements View.OnClickListener {

    private final FaceBoardAdapter adapter;
    private final int position;
    private final FaceBoardResp.FaceBillboardInfosBean faceInfo;

    private BoardItemClickListener(FaceBoardAdapter adapter, int position, FaceBoardResp
            .FaceBillboardInfosBean faceInfo) {
        this.adapter = adapter;
        this.position = position;
        this.faceInfo = faceInfo;
    }

    public static View.OnClickListener create(FaceBoardAdapter adapter, int position,
                                         FaceBoardResp.FaceBillboardInfosBean faceInfo) {
        return new BoardItemClickListener(adapter, position, faceInfo);
    }

    @Override
    public void onClick(View v) {
        // position and faceInfo are fixed when the listener is built, so a row rebound to other
        // data needs a new listener.
        adapter.onMainItemClick(position, faceInfo, v);
    }
}
