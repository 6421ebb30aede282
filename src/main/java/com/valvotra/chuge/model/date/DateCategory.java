/*
 * A category keyed by code, which AppGlobals uses as its map key, and written to a Parcel as three
 * strings.
 */
package com.valvotra.chuge.model.date;

import android.os.Parcel;
import android.os.Parcelable;

/** A date category: code, name and picture. */
public class DateCategory implements Parcelable {
    private String code;
    private String categoryName;
    private String imageName;

    /**
     * Leaves all three fields null; it has no setters, so values come from elsewhere.
     */
    public DateCategory() {
    }

    public String getCode() {
        return code;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageName() {
        return imageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order code, categoryName, imageName must match the reads in the Parcel constructor.
        dest.writeString(this.code);
        dest.writeString(this.categoryName);
        dest.writeString(this.imageName);
    }

    protected DateCategory(Parcel in) {
        this.code = in.readString();
        this.categoryName = in.readString();
        this.imageName = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild categories from a parcel; newArray returns
     * an array of null slots.
     */
    public static final Creator<DateCategory> CREATOR = new Creator<DateCategory>() {
        @Override
        public DateCategory createFromParcel(Parcel source) {
            return new DateCategory(source);
        }

        @Override
        public DateCategory[] newArray(int size) {
            return new DateCategory[size];
        }
    };
}
