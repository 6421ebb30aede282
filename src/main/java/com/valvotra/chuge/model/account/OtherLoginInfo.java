/*
 * Carries five strings from a third-party sign-in and moves them between components as a
 * Parcelable. The no-argument constructor leaves every field null, so callers fill it through the
 * setters. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them
 * back in that same order.
 */
package com.valvotra.chuge.model.account;

import android.os.Parcel;
import android.os.Parcelable;

/** Profile from a QQ or WeChat sign-in, passed on to the bind and register screens. */
public class OtherLoginInfo implements Parcelable {
    private String loginType;
    private String openId;
    private String nickName;
    private String gender;
    private String headerUrl;

    /**
     * Fills nothing; every field is null until its setter runs.
     */
    public OtherLoginInfo() {
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order loginType, openId, nickName, gender, headerUrl must match the reads in the
        // Parcel constructor exactly; swapping two lines would put each value in the other's
        // field.
        dest.writeString(this.loginType);
        dest.writeString(this.openId);
        dest.writeString(this.nickName);
        dest.writeString(this.gender);
        dest.writeString(this.headerUrl);
    }

    /**
     * Protected, so outside code builds instances from a parcel through CREATOR.
     */
    protected OtherLoginInfo(Parcel in) {
        this.loginType = in.readString();
        this.openId = in.readString();
        this.nickName = in.readString();
        this.gender = in.readString();
        this.headerUrl = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR; createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of null slots.
     */
    public static final Creator<OtherLoginInfo> CREATOR = new Creator<OtherLoginInfo>() {
        @Override
        public OtherLoginInfo createFromParcel(Parcel source) {
            return new OtherLoginInfo(source);
        }

        @Override
        public OtherLoginInfo[] newArray(int size) {
            return new OtherLoginInfo[size];
        }
    };
}
