/*
 * Time limit codes 1 to 5 limited by a StringDef, with a null constant for no limit.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

/**
 * @note 限时
 */
public class TimeLimit {

    @StringDef({
            LIMIT_1, LIMIT_2,LIMIT_3,LIMIT_4,LIMIT_5

    })
    public @interface Type {
    }

    /**
     * Null stands for no limit and is outside the StringDef, so code that reads a limit must
     * handle null, not just the codes 1 to 5.
     */
    public final static String NO_LIMIT = null;
    public final static String LIMIT_1 = "1";
    public final static String LIMIT_2 = "2";
    public final static String LIMIT_3 = "3";
    public final static String LIMIT_4 = "4";
    public final static String LIMIT_5 = "5";
}
