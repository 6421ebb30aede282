/*
 * Response holding a list of WishInfo read from the key wishcardInfoList, a separate list of
 * wishcard id strings and the friendWishcard and doMakeWishcard flags, on top of what BaseResp
 * carries.
 */
package com.valvotra.chuge.model.wish;

import com.google.gson.annotations.SerializedName;
import com.valvotra.chuge.model.BaseResp;

import java.util.List;

public class NearWishResp extends BaseResp {
    /**
     * The only renamed field; the others are read from keys derived from their field names.
     */
    @SerializedName("wishcardInfoList")
    private List<WishInfo> wishInfos;
    /**
     * Both booleans default to false when their keys are missing.
     */
    private boolean friendWishcard;
    private List<String> wishcardIds;
    private boolean doMakeWishcard;

    public List<WishInfo> getWishInfos() {
        return wishInfos;
    }

    public void setWishInfos(List<WishInfo> wishInfos) {
        this.wishInfos = wishInfos;
    }

    public boolean isFriendWishcard() {
        return friendWishcard;
    }

    public void setFriendWishcard(boolean friendWishcard) {
        this.friendWishcard = friendWishcard;
    }

    public List<String> getWishcardIds() {
        return wishcardIds;
    }

    public void setWishcardIds(List<String> wishcardIds) {
        this.wishcardIds = wishcardIds;
    }

    public boolean isDoMakeWishcard() {
        return doMakeWishcard;
    }

    public void setDoMakeWishcard(boolean doMakeWishcard) {
        this.doMakeWishcard = doMakeWishcard;
    }
}
