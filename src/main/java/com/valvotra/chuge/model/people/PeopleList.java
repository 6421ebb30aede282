/*
 * Models a people-list response: a list of UserMDB entries, a list of user ids and one
 * RedPacketMDB, and lets the whole tree pass between Android components as a Parcel. Gson
 * annotations tie JSON keys to fields where the names differ. In each Parcelable class,
 * writeToParcel writes the fields in a fixed order and the protected Parcel constructor reads them
 * back in that same order. Nested objects are written and rebuilt by their own Parcelable code.
 * Adding, removing or reordering a field means changing both methods of that class together.
 */
package com.valvotra.chuge.model.people;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valvotra.chuge.model.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class PeopleList extends BaseResp implements Parcelable {

    /**
     * Declared as ArrayList to match what createTypedArrayList returns in the Parcel constructor.
     * It is null when a null list was written.
     */
    private ArrayList<UserMDB> userListInfo;

    private List<String> userIds;
    private RedPacketMDB redPacketMDB;

    public RedPacketMDB getRedPacketMDB() {
        return redPacketMDB;
    }

    public void setRedPacketMDB(RedPacketMDB redPacketMDB) {
        this.redPacketMDB = redPacketMDB;
    }

    public ArrayList<UserMDB> getUserListInfo() {
        return userListInfo;
    }

    public void setUserListInfo(ArrayList<UserMDB> userListInfo) {
        this.userListInfo = userListInfo;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public PeopleList() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written data holds file descriptors.
        return 0;
    }

    /**
     * This order is the wire format: user list, then id list, then red packet. The Parcel
     * constructor must read in the same order, or every later slot is read into the wrong field.
     * The flags are passed on to the nested red packet.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count, then each UserMDB through its own writeToParcel. A null list
        // is written as count -1 and is read back as null.
        dest.writeTypedList(this.userListInfo);
        // The id list is written as a count followed by the strings. A null list is read back as
        // null by createStringArrayList.
        dest.writeStringList(this.userIds);
        // Writes the class name before the object so that readParcelable can find its CREATOR. A
        // null red packet is written as a null marker and is read back as null.
        dest.writeParcelable(this.redPacketMDB, flags);
    }

    /**
     * Rebuilds the object by reading the slots in exactly the order writeToParcel wrote them. Only
     * the three fields declared here are restored.
     */
    protected PeopleList(Parcel in) {
        // Each element is built with UserMDB.CREATOR, so UserMDB's write and read order must also
        // stay matched.
        this.userListInfo = in.createTypedArrayList(UserMDB.CREATOR);
        this.userIds = in.createStringArrayList();
        // The class loader lets the stored class name be resolved when another component reads the
        // parcel.
        this.redPacketMDB = in.readParcelable(RedPacketMDB.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild PeopleList from a Parcel. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<PeopleList> CREATOR = new Creator<PeopleList>() {
        @Override
        public PeopleList createFromParcel(Parcel source) {
            return new PeopleList(source);
        }

        @Override
        public PeopleList[] newArray(int size) {
            return new PeopleList[size];
        }
    };

    /**
     * One list entry, parceled in this order: two flags, the nested profile, a double score, an
     * int marking score and a marking flag.
     */
    public static class UserMDB implements Parcelable {
        /**
         * 是否投稿约会
         */
        private boolean isSendDate;
        /**
         * 是否参与约会
         */
        private boolean isJoinDate;
        /**
         * Gson maps the JSON key userMDB onto this field, so renaming the field does not change
         * the JSON it reads.
         */
        @SerializedName("userMDB")
        private PeopleInfo peopleInfo;
        /**
         * 得分
         */
        private double score;
        /**
         * 评价分
         */
        private int markingScore;
        /**
         * No comment describes this flag; it is parceled as the last byte of the entry.
         */
        private boolean marking;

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

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public int getMarkingScore() {
            return markingScore;
        }

        public void setMarkingScore(int markingScore) {
            this.markingScore = markingScore;
        }

        public boolean isMarking() {
            return marking;
        }

        public void setMarking(boolean marking) {
            this.marking = marking;
        }

        public UserMDB() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean is written as one byte, 1 for true and 0 for false. The constructor
            // treats any nonzero byte as true, so true is written as 1 and read back as true.
            dest.writeByte(this.isSendDate ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isJoinDate ? (byte) 1 : (byte) 0);
            // The nested profile is written with its class name. Null is kept as null.
            dest.writeParcelable(this.peopleInfo, flags);
            // The double and the int must be read back with readDouble and readInt in the same
            // slots, or the remaining slots shift.
            dest.writeDouble(this.score);
            dest.writeInt(this.markingScore);
            dest.writeByte(this.marking ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads in write order: flag, flag, profile, score, markingScore, flag.
         */
        protected UserMDB(Parcel in) {
            this.isSendDate = in.readByte() != 0;
            this.isJoinDate = in.readByte() != 0;
            // The PeopleInfo class loader is used to find the class named in the parcel.
            this.peopleInfo = in.readParcelable(PeopleInfo.class.getClassLoader());
            this.score = in.readDouble();
            this.markingScore = in.readInt();
            this.marking = in.readByte() != 0;
        }

        /**
         * PeopleList's Parcel constructor uses this creator through createTypedArrayList to
         * rebuild each list element.
         */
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

    /**
     * Summary of one user that travels with the list: ids, display text, a nested location, a
     * timestamp, an address, a photo reference and an int active flag, parceled field by field.
     */
    public static class RedPacketMDB implements Parcelable {
        private String id;
        /**
         * A boxed Long, so the id can be null. It is parceled with writeValue and readValue rather
         * than writeLong, which could not carry null.
         */
        private Long userId;
        /**
         * 昵称
         */
        private String nickName;
        /**
         * 签名
         */
        private String signature;
        /**
         * 最新位置
         */
        private PeopleInfo.LocationBean location;
        /**
         * 最新位置更新时间
         */
        private long lastLocationTime;
        /**
         * 地址
         */
        private String address;
        /**
         * 头像
         */
        private String headPhoto;
        /**
         * 是否"生效"
         */
        private int isActive;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public PeopleInfo.LocationBean getLocation() {
            return location;
        }

        public void setLocation(PeopleInfo.LocationBean location) {
            this.location = location;
        }

        public long getLastLocationTime() {
            return lastLocationTime;
        }

        public void setLastLocationTime(long lastLocationTime) {
            this.lastLocationTime = lastLocationTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            // writeValue stores a type tag before the value, so a null userId survives the round
            // trip.
            dest.writeValue(this.userId);
            dest.writeString(this.nickName);
            dest.writeString(this.signature);
            // The location uses its own Parcelable code. A null location is read back as null.
            dest.writeParcelable(this.location, flags);
            dest.writeLong(this.lastLocationTime);
            dest.writeString(this.address);
            dest.writeString(this.headPhoto);
            // isActive is an int, so whatever number is set is read back unchanged.
            dest.writeInt(this.isActive);
        }

        public RedPacketMDB() {
        }

        /**
         * Must mirror writeToParcel: string, value, two strings, parcelable, long, two strings,
         * int.
         */
        protected RedPacketMDB(Parcel in) {
            this.id = in.readString();
            // readValue returns an Object, and the cast expects either a Long or null in this
            // slot.
            this.userId = (Long) in.readValue(Long.class.getClassLoader());
            this.nickName = in.readString();
            this.signature = in.readString();
            // The class loader of PeopleInfo.LocationBean is used to resolve the stored class
            // name.
            this.location = in.readParcelable(PeopleInfo.LocationBean.class.getClassLoader());
            this.lastLocationTime = in.readLong();
            this.address = in.readString();
            this.headPhoto = in.readString();
            this.isActive = in.readInt();
        }

        /**
         * Rebuilds RedPacketMDB through the protected constructor. newArray returns an array of
         * nulls.
         */
        public static final Creator<RedPacketMDB> CREATOR = new Creator<RedPacketMDB>() {
            @Override
            public RedPacketMDB createFromParcel(Parcel source) {
                return new RedPacketMDB(source);
            }

            @Override
            public RedPacketMDB[] newArray(int size) {
                return new RedPacketMDB[size];
            }
        };
    }
}
