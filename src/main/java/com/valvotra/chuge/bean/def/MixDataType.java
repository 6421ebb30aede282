/*
 * Mixed-data item type codes D, E and A, limited by a StringDef.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

/**
 * @note 混合数据
 */
public class MixDataType {

    @StringDef({
            TYPE_DYNAMIC, TYPE_DATE, TYPE_AUDIO
    })
    public @interface Type {
    }

    public final static String TYPE_DYNAMIC = "D";
    public final static String TYPE_DATE = "E";
    public final static String TYPE_AUDIO = "A";

}
