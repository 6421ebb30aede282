/*
 * Query type codes F, D, E and A, limited by a StringDef; D, E and A are the same letters that
 * MixDataType uses.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

public class ApproveQueryType {


    @StringDef({
            TYPE_FACE,
            TYPE_DYNAMIC,
            TYPE_DATE,
            TYPE_SOUND
    })
    public @interface Type{}

    public final static String TYPE_FACE  ="F" ;
    public final static String TYPE_DYNAMIC = "D" ;
    public final static String TYPE_DATE = "E" ;
    public final static String TYPE_SOUND  ="A" ;
}
