/*
 * Like and dislike codes, 01 and 00, limited by a StringDef.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

public class WishActionType {

    @StringDef({
            LIKE, DISLIKE
    })
    public @interface Type {
    }

    public final static String LIKE = "01";

    public final static String DISLIKE = "00";

}
