package com.valvotra.chuge.model.complain;

/** One report reason: code and text. */
public class ReportMap {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
