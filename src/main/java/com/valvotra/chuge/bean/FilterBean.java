package com.valvotra.chuge.bean;

/** A filter choice: the text shown and the code sent. */
public class FilterBean {
    private String name;
    private String code;

    public FilterBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
