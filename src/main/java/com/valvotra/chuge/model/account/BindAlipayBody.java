/*
 * Request body for binding an Alipay account, carrying a real name, an email and a validation code
 * as strings. It does not extend BaseResp and runs no checks, so empty or null values pass through
 * as given.
 */
package com.valvotra.chuge.model.account;

public class BindAlipayBody {

    private String alipayRealName;
    private String alipayEmail;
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
