/*
 * Request body for binding a payment account: the account, the holder's real name and a validation
 * code. All three are strings with plain accessors.
 */
package com.valvotra.xiaoxiao.model;

/**
 * No field is checked, trimmed or required here; every value goes out exactly as set, null
 * included.
 */
public class BindAlipayBody {
    /**
     * 支付宝账号
     */
    private String alipayEmail;
    /**
     * 支付宝真实姓名
     */
    private String alipayRealName;
    /**
     * 验证码
     */
    private String validateCode;

    public String getAlipayEmail() {
        return alipayEmail;
    }

    public void setAlipayEmail(String alipayEmail) {
        this.alipayEmail = alipayEmail;
    }

    public String getAlipayRealName() {
        return alipayRealName;
    }

    public void setAlipayRealName(String alipayRealName) {
        this.alipayRealName = alipayRealName;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
