/*
 * Meet filter codes, payer "0" and payee "1", with a null constant for the all option.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

/**
 * @note 筛选
 */
public class MeetFilterType {

    @StringDef({
            FILTER_SEND_PAYER, FILTER_SEND_PAYEE
    })
    public @interface Type {
    }

    /**
     * Null marks the all option and is outside the StringDef, so it is passed as an absent value
     * rather than as a code.
     */
    public final static String FILTER_SEND_ALL =null;
    public final static String FILTER_SEND_PAYER = "0";
    public final static String FILTER_SEND_PAYEE = "1";
}
