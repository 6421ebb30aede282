/*
 * Response model extending BaseResp that carries the list of ReportMap entries used as report
 * reasons; the list is null until set.
 */
package com.valvotra.chuge.model.complain;

import com.valvotra.chuge.model.BaseResp;

import java.util.ArrayList;

/**
 * 举报原因模型
 */
public class ReportReason extends BaseResp {
    private ArrayList<ReportMap> adpCodeInfos;

    public ArrayList<ReportMap> getAdpCodeInfos() {
        return adpCodeInfos;
    }

    public void setAdpCodeInfos(ArrayList<ReportMap> adpCodeInfos) {
        this.adpCodeInfos = adpCodeInfos;
    }
}
