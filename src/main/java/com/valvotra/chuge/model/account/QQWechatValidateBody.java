package com.valvotra.chuge.model.account;

/** Body checking the SMS code that binds a QQ/WeChat openId to a phone. */
public class QQWechatValidateBody {
    private String appName;
    private String openId;
    private String phoneNumber;
    private String validateCode;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
