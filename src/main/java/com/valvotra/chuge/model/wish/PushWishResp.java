/*
 * Response adding only a wishcardId string to BaseResp; it stays null when the JSON has no such
 * key.
 */
package com.valvotra.chuge.model.wish;

import com.valvotra.chuge.model.BaseResp;

public class PushWishResp extends BaseResp {
    private String wishcardId;

    public String getWishcardId() {
        return wishcardId;
    }

    public void setWishcardId(String wishcardId) {
        this.wishcardId = wishcardId;
    }
}
