/*
 * Request body naming an action, a wish user id and a wishcard id. Unlike SquareReqBody it does
 * not extend BaseQueryParam and has only the default constructor, so every field starts null.
 */
package com.valvotra.chuge.model.wish;

import com.valvotra.chuge.bean.def.WishActionType;

public class WishActionBody {
    private String action;
    private String wishUserId;
    private String wishcardId;

    public String getAction() {
        return action;
    }

    public void setAction(@WishActionType.Type String action) {
        this.action = action;
    }

    public String getWishUserId() {
        return wishUserId;
    }

    public void setWishUserId(String wishUserId) {
        this.wishUserId = wishUserId;
    }

    public String getWishcardId() {
        return wishcardId;
    }

    public void setWishcardId(String wishcardId) {
        this.wishcardId = wishcardId;
    }
}
