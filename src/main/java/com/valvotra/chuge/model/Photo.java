/*
 * Carries a photo's thumbnail and original URLs and writes them to and reads them from an Android
 * Parcel.
 */
package com.valvotra.chuge.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A photo: thumbnail URL and original URL. */
public class Photo implements Parcelable {
    private String photoUrl;
    private String realPhotoUrl;

    /**
     * Leaves both URLs null until they are set.
     */
    public Photo() {
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getRealPhotoUrl() {
        return realPhotoUrl;
    }

    public void setRealPhotoUrl(String realPhotoUrl) {
        this.realPhotoUrl = realPhotoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; a new field
        // must go in at the same position in both.
        dest.writeString(this.photoUrl);
        dest.writeString(this.realPhotoUrl);
    }

    protected Photo(Parcel in) {
        this.photoUrl = in.readString();
        this.realPhotoUrl = in.readString();
    }

    /**
     * Android rebuilds Photo from a parcel through this static CREATOR, which Parcelable requires;
     * newArray only allocates an array of null slots.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
