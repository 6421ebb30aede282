/*
 * Response model extending BaseResp for approving a date, carrying head-photo strings of users who
 * liked it; null until set.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

/**
 * 通过约会接口
 */
public class DateApproveResp extends BaseResp {
    private List<String> dateLikeUserHeads;

    public List<String> getDateLikeUserHeads() {
        return dateLikeUserHeads;
    }

    public void setDateLikeUserHeads(List<String> dateLikeUserHeads) {
        this.dateLikeUserHeads = dateLikeUserHeads;
    }
}
