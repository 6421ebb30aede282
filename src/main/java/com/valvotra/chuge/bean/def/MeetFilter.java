/*
 * Meet filter codes ALL, SEND, JOIN and NONE, each equal to its own name and limited by a
 * StringDef.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

/**
 * @note 类型
 */
public class MeetFilter {

    @StringDef({
            ALL, SEND, JOIN,NONE
    })
    public @interface Type {
    }

    public final static String ALL = "ALL";
    public final static String SEND = "SEND";
    public final static String JOIN = "JOIN";
    public final static String NONE = "NONE";
}
