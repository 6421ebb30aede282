/*
 * Holds the result of an Alipay binding lookup: email, real name, a real-name flag, and a state
 * with a description. Unlike the BaseResp subclasses here, it declares its own state and
 * description fields. isReal is a string, not a boolean.
 */
package com.valvotra.xiaoxiao.model;

public class SearchBindResult {
    private String alipayEmail;
    private String alipayRealName;
    private String description;
    private String isReal;
    private String state;

    public String getAlipayEmail() {
        return this.alipayEmail;
    }

    public void setAlipayEmail(String alipayEmail) {
        this.alipayEmail = alipayEmail;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsReal() {
        return this.isReal;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAlipayRealName() {
        return this.alipayRealName;
    }

    public void setAlipayRealName(String alipayRealName) {
        this.alipayRealName = alipayRealName;
    }
}
