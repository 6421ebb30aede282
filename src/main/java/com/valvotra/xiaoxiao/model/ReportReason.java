/*
 * Extends BaseResp with a list of ReportMap entries that is null until set; the setter keeps the
 * given list itself.
 */
package com.valvotra.xiaoxiao.model;

import java.util.ArrayList;

public class ReportReason extends BaseResp {
    private ArrayList<ReportMap> adpCodeInfos;

    public ArrayList<ReportMap> getAdpCodeInfos() {
        return adpCodeInfos;
    }

    public void setAdpCodeInfos(ArrayList<ReportMap> adpCodeInfos) {
        this.adpCodeInfos = adpCodeInfos;
    }
}
