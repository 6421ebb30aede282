/*
 * Reads the WeChat pay request fields returned by the server, each through a getter only.
 */
package com.valvotra.chuge.model.pay;

import com.google.gson.annotations.SerializedName;
import com.valvotra.chuge.model.BaseResp;

/** Answer to a WeChat payment request: the fields of the pay request. */
public class WxResult extends BaseResp {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is package, which is a Java keyword and cannot be a field name. The Gson
     * annotation maps that key onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * Kept as a String, exactly as received.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
