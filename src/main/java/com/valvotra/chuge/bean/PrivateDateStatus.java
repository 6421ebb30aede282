/*
 * Status codes for a private date as string constants, each equal to its own name, with a
 * StringDef annotation that limits annotated strings to those four values.
 */
package com.valvotra.chuge.bean;

import android.support.annotation.StringDef;

public class PrivateDateStatus {

    @StringDef({
            WAITING, ACCEPT, REFUSE, SYSTEM_CANCEL
    })
    public @interface Type {
    }

    public final static String WAITING = "WAITING";
    public final static String ACCEPT = "ACCEPT";
    public final static String REFUSE = "REFUSE";
    public final static String SYSTEM_CANCEL = "SYSTEM_CANCEL";
}
