/*
 * Adds a list of Banner entries to the BaseResp fields; the getter returns the stored list itself,
 * which is null until set.
 */
package com.valvotra.chuge.model;

import java.util.List;

public class Advert extends BaseResp {

    private List<Banner> advertInfoList;

    public List<Banner> getAdvertInfoList() {
        return advertInfoList;
    }

    public void setAdvertInfoList(List<Banner> advertInfoList) {
        this.advertInfoList = advertInfoList;
    }


}
