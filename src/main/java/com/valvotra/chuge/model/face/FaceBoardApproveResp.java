/*
 * Extends BaseResp with a list of liking users for a face board entry. Unlike DynamicApproveResp,
 * each item is an ApproveKW object rather than a plain string.
 */
package com.valvotra.chuge.model.face;

import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.BaseResp;

import java.util.List;

public class FaceBoardApproveResp extends BaseResp {

    private List<ApproveKW> faceLikeUserHeads;

    public List<ApproveKW> getFaceLikeUserHeads() {
        return faceLikeUserHeads;
    }

    public void setFaceLikeUserHeads(List<ApproveKW> faceLikeUserHeads) {
        this.faceLikeUserHeads = faceLikeUserHeads;
    }
}
