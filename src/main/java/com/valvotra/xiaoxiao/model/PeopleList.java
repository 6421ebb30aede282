/*
 * Response holding a list of UserMDB entries that can also be passed between Android components as
 * a Parcelable. writeToParcel writes only the list, and the Parcel constructor reads it back
 * through UserMDB.CREATOR, so the two must stay in step. Each UserMDB carries two booleans and a
 * PeopleInfo, which Gson reads from the key userMDB.
 */
package com.valvotra.xiaoxiao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PeopleList extends BaseResp implements Parcelable {

  private ArrayList<UserMDB> userListInfo;

  public ArrayList<UserMDB> getUserListInfo() {
    return userListInfo;
  }

  public void setUserListInfo(ArrayList<UserMDB> userListInfo) {
    this.userListInfo = userListInfo;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes only userListInfo, as a typed list; the Parcel constructor below must read this same
    // single item.
    dest.writeTypedList(this.userListInfo);
  }

  public PeopleList() {
  }

  /**
   * Reads the list written by writeToParcel, building each element with UserMDB.CREATOR.
   */
  protected PeopleList(Parcel in) {
    this.userListInfo = in.createTypedArrayList(UserMDB.CREATOR);
  }

  public static final Parcelable.Creator<PeopleList> CREATOR = new Parcelable.Creator<PeopleList>(){

    @Override
    public PeopleList createFromParcel(Parcel source) {
      return new PeopleList(source);
    }

    @Override
    public PeopleList[] newArray(int size) {
      return new PeopleList[size];
    }
  };

  public static class UserMDB implements Parcelable {
    private boolean isSendDate;
    private boolean isJoinDate;
    @SerializedName("userMDB")
    private PeopleInfo peopleInfo;

    public boolean isSendDate() {
      return isSendDate;
    }

    public void setSendDate(boolean sendDate) {
      isSendDate = sendDate;
    }

    public boolean isJoinDate() {
      return isJoinDate;
    }

    public void setJoinDate(boolean joinDate) {
      isJoinDate = joinDate;
    }

    public PeopleInfo getPeopleInfo() {
      return peopleInfo;
    }

    public void setPeopleInfo(PeopleInfo peopleInfo) {
      this.peopleInfo = peopleInfo;
    }

    public UserMDB() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Each flag goes out as one byte, 1 for true and 0 for false, and is read back in this same
      // order, with any nonzero byte meaning true.
      dest.writeByte(this.isSendDate ? (byte) 1 : (byte) 0);
      dest.writeByte(this.isJoinDate ? (byte) 1 : (byte) 0);
      dest.writeParcelable(this.peopleInfo, flags);
    }

    protected UserMDB(Parcel in) {
      this.isSendDate = in.readByte() != 0;
      this.isJoinDate = in.readByte() != 0;
      // Passes PeopleInfo's class loader so the nested Parcelable class can be found when
      // unparceling.
      this.peopleInfo = in.readParcelable(PeopleInfo.class.getClassLoader());
    }

    public static final Creator<UserMDB> CREATOR = new Creator<UserMDB>() {
      @Override
      public UserMDB createFromParcel(Parcel source) {
        return new UserMDB(source);
      }

      @Override
      public UserMDB[] newArray(int size) {
        return new UserMDB[size];
      }
    };
  }
}
