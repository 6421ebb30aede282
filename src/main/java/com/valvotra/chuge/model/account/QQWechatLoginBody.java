package com.valvotra.chuge.model.account;

/** Body asking whether a QQ/WeChat openId is bound to an account. */
public class QQWechatLoginBody {
    private String appName;
    private String openId;
    private String latitude;
    private String longitude;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
