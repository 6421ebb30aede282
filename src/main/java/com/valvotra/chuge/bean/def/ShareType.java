/*
 * Share target codes with display labels. FilterSortCategory.shareAction builds its two options
 * from these pairs, circle first.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

/**
 * @note 分享
 */
public class ShareType {

    @StringDef({
            SHARE_FRIEND, SHARE_CIRCLE
    })
    public @interface Type {
    }

    public final static String SHARE_FRIEND = "wx_friend";
    public final static String SHARE_FRIEND_SHOW = "微信好友";
    public final static String SHARE_CIRCLE = "wx_circle";
    public final static String SHARE_CIRCLE_SHOW = "微信朋友圈";

}
