/*
 * Gender codes M, F and A as string constants, with a StringDef annotation limiting annotated
 * strings to these three.
 */
package com.valvotra.chuge.bean;

import android.support.annotation.StringDef;

/**
 * 性别
 */
public class Gender {
    @StringDef({
            MALE, FEMALE, ALL
    })
    public @interface Type {
    }

    public final static String MALE = "M";
    public final static String FEMALE = "F";
    public final static String ALL = "A";
}
