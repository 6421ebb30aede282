/*
 * Response model extending BaseResp that carries the list of AdverNotice entries for rolling
 * messages; the list is null until set.
 */
package com.valvotra.chuge.model.adver;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

/**
 * 滚动消息广告
 */
public class AdverMessage extends BaseResp {

    private List<AdverNotice> rollMessages;

    public List<AdverNotice> getRollMessages() {
        return rollMessages;
    }

    public void setRollMessages(List<AdverNotice> rollMessages) {
        this.rollMessages = rollMessages;
    }
}
