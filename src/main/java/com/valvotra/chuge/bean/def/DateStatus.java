/*
 * Date status codes with a display label for most of them. Type limits code strings and ShowType
 * limits label strings, and both list the same statuses in the same order, starting with ALL.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

public class DateStatus {


    @StringDef({
            STATUS_ALL, STATUS_01, STATUS_02,STATUS_04,STATUS_05,STATUS_06,STATUS_07

    })
    public @interface Type {
    }

    /**
     * Each code constant is followed by its _SHOW label, so the code-to-label pairing is by name
     * only; there is no lookup method here.
     */
    public final static String STATUS_01 = "01";
    public final static String STATUS_01_SHOW = "报名中";
    public final static String STATUS_02 = "02";
    public final static String STATUS_02_SHOW = "待约会";

    /**
     * 03 has no _SHOW label and does not appear in either StringDef set.
     */
    public final static String STATUS_03 = "03";

    public final static String STATUS_04 = "04";
    public final static String STATUS_04_SHOW = "待评价";

    public final static String STATUS_05 = "05";
    public final static String STATUS_05_SHOW = "已完成";

    public final static String STATUS_06 = "06";
    public final static String STATUS_06_SHOW = "申诉中";

    public final static String STATUS_07 = "07";
    public final static String STATUS_07_SHOW = "已失效";
    /**
     * 00 likewise has no label and is outside both StringDef sets.
     */
    public final static String STATUS_00 = "00";

    @StringDef({
            STATUS_ALL_SHOW, STATUS_01_SHOW, STATUS_02_SHOW,STATUS_04_SHOW,STATUS_05_SHOW,STATUS_06_SHOW,STATUS_07_SHOW

    })
    public @interface ShowType {
    }
    /**
     * ALL and its label lead both StringDef sets, so they are valid values for either annotation.
     */
    public final static String STATUS_ALL = "ALL";
    public final static String STATUS_ALL_SHOW = "全  部";

}
