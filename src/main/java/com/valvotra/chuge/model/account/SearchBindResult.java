/*
 * Result of looking up an Alipay binding, holding a real name, email, state, description and an
 * isReal marker as strings with getters and setters. Unlike most response types in the model
 * package, it does not extend BaseResp.
 */
package com.valvotra.chuge.model.account;

public class SearchBindResult {

    private String alipayRealName;
    private String state;
    private String description;
    private String alipayEmail;
    /**
     * isReal is a String, so its accessor is getIsReal rather than the boolean-style isReal, and
     * callers compare text instead of testing a flag.
     */
    private String isReal;

    public String getAlipayRealName() {
        return alipayRealName;
    }

    public void setAlipayRealName(String alipayRealName) {
        this.alipayRealName = alipayRealName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAlipayEmail() {
        return alipayEmail;
    }

    public void setAlipayEmail(String alipayEmail) {
        this.alipayEmail = alipayEmail;
    }

    public String getIsReal() {
        return isReal;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }
}
