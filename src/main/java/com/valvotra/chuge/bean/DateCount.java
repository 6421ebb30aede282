/*
 * Plain holder for four integer counts keyed by date-status codes, inherited from BaseResp so it
 * can be used as a response object. Each field has a matching getter and setter, and every count
 * starts at 0 until it is set.
 */
package com.valvotra.chuge.bean;

import com.valvotra.chuge.model.BaseResp;

public class DateCount extends BaseResp {

    private int statusCount_01 ;
    /**
     * This single field holds one combined count for the two codes in its name, 02 and 03, rather
     * than one count for each.
     */
    private int statusCount_0203 ;
    private int statusCount_04 ;
    private int statusCount_06 ;

    public int getStatusCount_01() {
        return statusCount_01;
    }

    public void setStatusCount_01(int statusCount_01) {
        this.statusCount_01 = statusCount_01;
    }

    public int getStatusCount_0203() {
        return statusCount_0203;
    }

    public void setStatusCount_0203(int statusCount_0203) {
        this.statusCount_0203 = statusCount_0203;
    }

    public int getStatusCount_04() {
        return statusCount_04;
    }

    public void setStatusCount_04(int statusCount_04) {
        this.statusCount_04 = statusCount_04;
    }

    public int getStatusCount_06() {
        return statusCount_06;
    }

    public void setStatusCount_06(int statusCount_06) {
        this.statusCount_06 = statusCount_06;
    }
}
