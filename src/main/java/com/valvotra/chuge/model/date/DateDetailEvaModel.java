/*
 * Holds one evaluation as type, text and a long time, with getters only.
 */
package com.valvotra.chuge.model.date;

/** One side's evaluation of a date. */
public class DateDetailEvaModel {
    private String evaType;
    private String content;
    private long evaTime;

    public String getEvaType() {
        return evaType;
    }

    public String getContent() {
        return content;
    }

    public long getEvaTime() {
        return evaTime;
    }
}
