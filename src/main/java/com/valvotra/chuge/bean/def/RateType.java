/*
 * Rate levels as the codes 00, 01 and 02, limited by a StringDef that lists them high first.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

public class RateType {

    @StringDef({
            RATE_TYPE_HIGH,RATE_TYPE_LOW,RATE_TYPE_MIDDLE
    })
    public @interface Type {
    }

    public final static String RATE_TYPE_LOW = "00";
    public final static String RATE_TYPE_MIDDLE = "01";
    public final static String RATE_TYPE_HIGH = "02";

}
