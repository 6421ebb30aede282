/*
 * Meet sort codes 0 to 4. AMOUNT ("3") is declared but is not in the Type StringDef.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

public class MeetSortType {

    @StringDef({
            SEND_TIME,REGISTER_TIME,DISTANCE,CREDIT
    })
    public @interface Type {
    }


    public final static String SEND_TIME = "0";
    public final static String REGISTER_TIME = "1";
    public final static String AMOUNT = "3";
    /**
     * DISTANCE is "2" even though it is declared after AMOUNT; each value is fixed by its literal,
     * not by its position.
     */
    public final static String DISTANCE = "2";
    public final static String CREDIT = "4";



}
