/*
 * Response to approving a date, carrying the head photo strings of users who liked it; the list is
 * null until set.
 */
package com.valvotra.xiaoxiao.model;

import java.util.List;

public class DateApproveResp extends BaseResp {
    private List<String> dateLikeUserHeads;

    public List<String> getDateLikeUserHeads() {
        return dateLikeUserHeads;
    }

    public void setDateLikeUserHeads(List<String> dateLikeUserHeads) {
        this.dateLikeUserHeads = dateLikeUserHeads;
    }
}
