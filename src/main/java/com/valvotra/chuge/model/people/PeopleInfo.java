/*
 * Holds a user as shown in lists and is Parcelable, so it can pass between Android components.
 * writeToParcel and the Parcel constructor handle the same eleven values in the same order. The
 * nested LocationBean is written and read through its own Parcelable code, and the outer class
 * passes it on with the class loader of LocationBean. After being built, the object is read-only:
 * it has getters and no setters.
 */
package com.valvotra.chuge.model.people;

import android.os.Parcel;
import android.os.Parcelable;

/** A user as shown in lists (userMDB). */
public class PeopleInfo implements Parcelable {
    /**
     * An int id, while many request bodies carry user ids as Strings, so ids may need converting
     * between the two.
     */
    private int userId;
    private String nickName;
    private String headPhoto;
    private String gender;
    private long birth;
    private float personalCredit;
    private String signature;
    private String hobbies;
    private String paymentAuthentication;
    /**
     * May be null when no location is present. writeParcelable writes a null marker for it, and
     * readParcelable returns null.
     */
    private LocationBean location;
    private long lastLocationTime;

    public PeopleInfo() {
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getGender() {
        return gender;
    }

    public long getBirth() {
        return birth;
    }

    public float getPersonalCredit() {
        return personalCredit;
    }

    public String getSignature() {
        return signature;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getPaymentAuthentication() {
        return paymentAuthentication;
    }

    public LocationBean getLocation() {
        return location;
    }

    public long getLastLocationTime() {
        return lastLocationTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor value for value. For example, moving
     * writeFloat before writeLong would make the birth read back from the credit's bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.headPhoto);
        dest.writeString(this.gender);
        dest.writeLong(this.birth);
        dest.writeFloat(this.personalCredit);
        dest.writeString(this.signature);
        dest.writeString(this.hobbies);
        dest.writeString(this.paymentAuthentication);
        // This writes the class name before the LocationBean values, so the reader can find the
        // right CREATOR.
        dest.writeParcelable(this.location, flags);
        dest.writeLong(this.lastLocationTime);
    }

    /**
     * The reads follow writeToParcel exactly, ending with the location and then lastLocationTime.
     */
    protected PeopleInfo(Parcel in) {
        this.userId = in.readInt();
        this.nickName = in.readString();
        this.headPhoto = in.readString();
        this.gender = in.readString();
        this.birth = in.readLong();
        this.personalCredit = in.readFloat();
        this.signature = in.readString();
        this.hobbies = in.readString();
        this.paymentAuthentication = in.readString();
        // The class loader of LocationBean lets Android resolve the class name written by
        // writeParcelable.
        this.location = in.readParcelable(LocationBean.class.getClassLoader());
        this.lastLocationTime = in.readLong();
    }

    /**
     * Android finds this static field by name to rebuild PeopleInfo objects from a Parcel.
     */
    public static final Creator<PeopleInfo> CREATOR = new Creator<PeopleInfo>() {
        @Override
        public PeopleInfo createFromParcel(Parcel source) {
            return new PeopleInfo(source);
        }

        @Override
        public PeopleInfo[] newArray(int size) {
            return new PeopleInfo[size];
        }
    };

    /** Last location: x is the longitude, y the latitude. */
    public static class LocationBean implements Parcelable {
        private double x;
        private double y;

        public LocationBean() {
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes x before y. The Parcel constructor reads them in the same order, and swapping one
         * side alone would exchange longitude and latitude.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.x);
            dest.writeDouble(this.y);
        }

        protected LocationBean(Parcel in) {
            this.x = in.readDouble();
            this.y = in.readDouble();
        }

        /**
         * Used by readParcelable in the outer class to rebuild the location.
         */
        public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
            @Override
            public LocationBean createFromParcel(Parcel source) {
                return new LocationBean(source);
            }

            @Override
            public LocationBean[] newArray(int size) {
                return new LocationBean[size];
            }
        };
    }
}
