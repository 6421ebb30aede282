/*
 * People sort codes 0 to 3. The Type annotation has no public modifier, so only this package can
 * apply it.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

public class PeopleSortType {

    @StringDef({
            DISTANCE,LASTACTIVITYTIME,FRIENDADDTIME,NAME
    })
    @interface Type {
    }


    public final static String DISTANCE = "0";
    public final static String LASTACTIVITYTIME = "1";
    public final static String FRIENDADDTIME = "2";
    public final static String NAME = "3";



}
