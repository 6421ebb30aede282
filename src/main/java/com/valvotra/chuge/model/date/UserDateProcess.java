/*
 * Records one check-in: an address, a coordinate pair and the time it was made. Being Parcelable,
 * it can travel between Android components. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them.
 */
package com.valvotra.chuge.model.date;

import android.os.Parcel;
import android.os.Parcelable;

/** One side's sign-in at a date: where and when. */
public class UserDateProcess implements Parcelable {
    private String address;
    private double latitude;
    private double longitude;
    private long operateTime;

    public UserDateProcess() {
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getOperateTime() {
        return operateTime;
    }

    /**
     * Returning 0 reports that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (address, latitude, longitude, operateTime) must match the Parcel
     * constructor. If two doubles swapped here but not there, latitude and longitude would come
     * back exchanged, and no error would be raised.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.operateTime);
    }

    /**
     * Reads the values in the same order writeToParcel wrote them.
     */
    protected UserDateProcess(Parcel in) {
        this.address = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.operateTime = in.readLong();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<UserDateProcess> CREATOR = new Creator<UserDateProcess>() {
        @Override
        public UserDateProcess createFromParcel(Parcel source) {
            return new UserDateProcess(source);
        }

        @Override
        public UserDateProcess[] newArray(int size) {
            return new UserDateProcess[size];
        }
    };
}
