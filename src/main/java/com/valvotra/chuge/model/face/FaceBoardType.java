/*
 * Holds the two period strings for a face board type, DAY and WEEK, along with an empty marker
 * annotation.
 */
package com.valvotra.chuge.model.face;

public class FaceBoardType {

    public @interface Type {
    }

    public static final String TYPE_DAY = "DAY";//日榜
    public static final String TYPE_WEEK = "WEEK";//周榜

}
