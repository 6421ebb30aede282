/*
 * Response that adds a list of Banner entries to the BaseResp fields; the list is null until set.
 */
package com.valvotra.xiaoxiao.model;

import java.util.List;

public class Advert extends BaseResp{

    private List<Banner> advertInfoList;

    public List<Banner> getAdvertInfoList() {
        return advertInfoList;
    }

    public void setAdvertInfoList(List<Banner> advertInfoList) {
        this.advertInfoList = advertInfoList;
    }
}
