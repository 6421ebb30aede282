/*
 * Two parallel sets of report strings. Type holds the report keys and Target holds the kinds of
 * object reported, and both cover user, date, dynamic, wish, chat and sound. No method links a key
 * to its target; they pair by name only.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

public class ReportType {

    @StringDef({
            REPORT_TYPE_USER, REPORT_TYPE_DATE, REPORT_TYPE_DYNAMIC,
            REPORT_TYPE_WISH, REPORT_TYPE_CHAT ,REPORT_TYPE_SOUND
    })
    public @interface Type {
    }

    public final static String REPORT_TYPE_USER = "reportUser";
    public final static String REPORT_TYPE_DATE = "reportDate";
    public final static String REPORT_TYPE_DYNAMIC = "reportDynamic";
    /**
     * The key value says wishCard, while the constant name says WISH.
     */
    public final static String REPORT_TYPE_WISH = "reportWishCard";
    public final static String REPORT_TYPE_CHAT = "reportChat";
    /**
     * The sound key and target use audio in their values and SOUND in their names.
     */
    public final static String REPORT_TYPE_SOUND = "reportAudio";

    @StringDef({
            REPORT_USER, REPORT_DATE, REPORT_DYNAMIC, REPORT_WISH,
            REPORT_CHAT
            ,REPORT_SOUND

    })
    public @interface Target {
    }

    /**
     * Target values, in the same order as the Type keys above, e.g. REPORT_TYPE_DATE pairs with
     * REPORT_DATE ("date").
     */
    public final static String REPORT_USER = "userInfo";
    public final static String REPORT_DATE = "date";
    public final static String REPORT_DYNAMIC = "dynamic";
    public final static String REPORT_WISH = "wishCard";
    public final static String REPORT_CHAT = "chat";

    public final static String REPORT_SOUND= "audio";
}
