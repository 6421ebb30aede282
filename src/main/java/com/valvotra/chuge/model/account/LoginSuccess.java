/*
 * Login response that adds the user profile, a session token, the openim user id and password, and
 * two head photo strings to the BaseResp fields. Every member is a plain getter or setter, and
 * nothing checks or links the values.
 */
package com.valvotra.chuge.model.account;

import com.google.gson.annotations.SerializedName;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.people.UserInfo;

public class LoginSuccess extends BaseResp{
    /**
     * Gson reads the JSON key user into this field; the other fields carry no annotation, so Gson
     * matches them by their field names.
     */
    @SerializedName("user")
    private UserInfo user;
    private String token;
    private String openimUserId;
    private String openimPassword;
    private String realUserHeadPhoto;
    private String userHeadPhoto;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenimUserId() {
        return openimUserId;
    }

    public void setOpenimUserId(String openimUserId) {
        this.openimUserId = openimUserId;
    }

    public String getOpenimPassword() {
        return openimPassword;
    }

    public void setOpenimPassword(String openimPassword) {
        this.openimPassword = openimPassword;
    }

    public String getUserHeadPhoto() {
        return userHeadPhoto;
    }

    public void setUserHeadPhoto(String userHeadPhoto) {
        this.userHeadPhoto = userHeadPhoto;
    }

    public String getRealUserHeadPhoto() {
        return realUserHeadPhoto;
    }

    public void setRealUserHeadPhoto(String realUserHeadPhoto) {
        this.realUserHeadPhoto = realUserHeadPhoto;
    }
}
