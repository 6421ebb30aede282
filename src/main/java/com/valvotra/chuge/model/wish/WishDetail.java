/*
 * Response wrapping a single WishInfo read from the key wishcardInfo beside BaseResp's fields; it
 * is null when that key is absent.
 */
package com.valvotra.chuge.model.wish;

import com.valvotra.chuge.model.BaseResp;

public class WishDetail extends BaseResp {
    private WishInfo wishcardInfo;

    public WishInfo getWishcardInfo() {
        return wishcardInfo;
    }

    public void setWishcardInfo(WishInfo wishcardInfo) {
        this.wishcardInfo = wishcardInfo;
    }
}
