/*
 * Pairs a payment proof code with a registration id. Both are set by the constructor and can be
 * replaced later through setters.
 */
package com.valvotra.chuge.model.pay;

/**
 * 支付凭证
 */
public class PayValidateCode {

    /**
     * 付款凭证
     */
    private String code;
    /**
     * 约会ID
     */
    private String registeId;

    /**
     * Takes both values as given and accepts null for either.
     */
    public PayValidateCode(String code, String registeId) {
        this.code = code;
        this.registeId = registeId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRegisteId() {
        return registeId;
    }

    public void setRegisteId(String registeId) {
        this.registeId = registeId;
    }
}
