/*
 * Response that holds one UserInfo, mapped from the JSON key userDetailInfo, plus a black flag. It
 * is parceled as the nested UserInfo followed by one byte for the flag. Only these two fields go
 * into the parcel.
 */
package com.valvotra.chuge.model.people;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valvotra.chuge.model.BaseResp;

public class UserDetail extends BaseResp implements Parcelable {

    @SerializedName("userDetailInfo")
    private UserInfo userInfo;
    private boolean black;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserDetail() {
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * UserInfo is written with its class name so readParcelable can find its creator. The flag
     * follows as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userInfo, flags);
        dest.writeByte(this.black ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the profile first and then the flag, matching writeToParcel. A null profile comes back
     * as null, and any nonzero byte gives true.
     */
    protected UserDetail(Parcel in) {
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.black = in.readByte() != 0;
    }

    /**
     * createFromParcel delegates to the protected constructor. newArray returns an array of nulls.
     */
    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel source) {
            return new UserDetail(source);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
}
