/*
 * Holds one user's profile: identity, personal text, counters, coordinates, photo and visitor
 * lists, certification strings, a score and two flags. It is Parcelable so it can travel between
 * Android components, for example nested inside UserDetail. Accessors are plain get and set pairs
 * with no validation. writeToParcel writes all 35 fields in declaration order, not accessor order,
 * and the Parcel constructor reads the same sequence back. Both methods must change together,
 * field for field.
 */
package com.valvotra.chuge.model.people;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvotra.chuge.model.Photo;

import java.util.List;

public class UserInfo implements Parcelable {
    /**
     * A primitive int, so it is 0 until set and can never be null. It is the first slot written to
     * the parcel.
     */
    private int userId;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 性别
     */
    private String gender;
    /**
     * 出生日期
     */
    private long birth;
    /**
     * 个人信用分
     */
    private int personalCredit;
    /**
     * 签名
     */
    private String signature;
    /**
     * 家乡
     */
    private String hometown;
    /**
     * 学校
     */
    private String school;
    /**
     * 工作
     */
    private String job;
    /**
     * 兴趣
     */
    private String hobby;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 约会次数
     */
    private int dateCount;
    /**
     * 动态次数
     */
    private int dynamicCount;
    /**
     * 音频数量
     */
    private int audioCount;
    /**
     * 心愿卡数量
     */
    private int wishcardCount;
    /**
     * 当前经度
     */
    private double longitude;
    /**
     * 当前纬度
     */
    private double latitude;
    /**
     * 最新位置更新时间
     */
    private long lastLocationTime;
    /**
     * 来访次数
     */
    private int visitCount;
    /**
     * 用户相册照片列表
     */
    private List<Photo> userPhotos;
    /**
     * 最新的访客列表
     */
    private List<String> visits;
    /**
     * 访客增加数
     */
    private int increasedVisitors;
    /**
     * 最近约会内容
     */
    private String latestDateContent;
    /**
     * 最新心愿卡内容
     */
    private String latestWishcardContent;
    /**
     * 最近的动态列表
     */
    private List<String> dynamics;
    /**
     * 关系
     */
    private String relationship;
    /**
     * openIm 用户id
     */
    private String openimUserId;
    /**
     * 头像
     */
    private String userHeadPhoto;
    /**
     * 是否已经身份认证
     */
    private String certify;
    /**
     * 备注
     */
    private String remark;
    /**
     * 是否已经微信支付认证
     */
    private String certifyWechatPay;
    /**
     * 用户兴趣
     */
    private String hobbies;
    /**
     * 得分
     */
    private double score;
    /**
     * Two flags without descriptions. They are parceled as single bytes after score, in this
     * order.
     */
    private boolean friendSend;
    private boolean friendSendDate;

    /**
     * Boolean accessors use the is prefix for reads and assign directly on writes.
     */
    public boolean isFriendSend() {
        return friendSend;
    }

    public void setFriendSend(boolean friendSend) {
        this.friendSend = friendSend;
    }

    public boolean isFriendSendDate() {
        return friendSendDate;
    }

    public void setFriendSendDate(boolean friendSendDate) {
        this.friendSendDate = friendSendDate;
    }

    /**
     * The accessors below store and return values as given, so null strings, negative counts or
     * out-of-range coordinates are kept unchanged.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public int getPersonalCredit() {
        return personalCredit;
    }

    public void setPersonalCredit(int personalCredit) {
        this.personalCredit = personalCredit;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDateCount() {
        return dateCount;
    }

    public void setDateCount(int dateCount) {
        this.dateCount = dateCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    /**
     * getLongitude sits apart from setLongitude further down, but both use the same longitude
     * field.
     */
    public double getLongitude() {
        return longitude;
    }

    public int getIncreasedVisitors() {
        return increasedVisitors;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setIncreasedVisitors(int increasedVisitors) {
        this.increasedVisitors = increasedVisitors;
    }

    public String getLatestDateContent() {
        return latestDateContent;
    }

    public void setLatestDateContent(String latestDateContent) {
        this.latestDateContent = latestDateContent;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public String getOpenimUserId() {
        return openimUserId;
    }

    public void setOpenimUserId(String openimUserId) {
        this.openimUserId = openimUserId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getLastLocationTime() {
        return lastLocationTime;
    }

    public void setLastLocationTime(long lastLocationTime) {
        this.lastLocationTime = lastLocationTime;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object and in anything parceled afterwards.
     */
    public List<Photo> getUserPhotos() {
        return userPhotos;
    }

    public void setUserPhotos(List<Photo> userPhotos) {
        this.userPhotos = userPhotos;
    }

    public List<String> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<String> dynamics) {
        this.dynamics = dynamics;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public List<String> getVisits() {
        return visits;
    }

    public void setVisits(List<String> visits) {
        this.visits = visits;
    }

    public String getUserHeadPhoto() {
        return userHeadPhoto;
    }

    public void setUserHeadPhoto(String userHeadPhoto) {
        this.userHeadPhoto = userHeadPhoto;
    }

    public String getCertify() {
        return certify;
    }

    public void setCertify(String certify) {
        this.certify = certify;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCertifyWechatPay() {
        return certifyWechatPay;
    }

    public void setCertifyWechatPay(String certifyWechatPay) {
        this.certifyWechatPay = certifyWechatPay;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public int getWishcardCount() {
        return wishcardCount;
    }

    public void setWishcardCount(int wishcardCount) {
        this.wishcardCount = wishcardCount;
    }

    public String getLatestWishcardContent() {
        return latestWishcardContent;
    }

    public void setLatestWishcardContent(String latestWishcardContent) {
        this.latestWishcardContent = latestWishcardContent;
    }

    /**
     * Primitives start at 0 or false and references start null until the setters run.
     */
    public UserInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Writes 35 values. Primitive slots have fixed sizes, while strings and lists carry their own
     * length, with -1 marking null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int id, the long birth and the int credit occupy the first three numeric slots.
        dest.writeInt(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.gender);
        dest.writeLong(this.birth);
        dest.writeInt(this.personalCredit);
        dest.writeString(this.signature);
        dest.writeString(this.hometown);
        dest.writeString(this.school);
        dest.writeString(this.job);
        dest.writeString(this.hobby);
        dest.writeLong(this.createTime);
        dest.writeInt(this.dateCount);
        dest.writeInt(this.dynamicCount);
        dest.writeInt(this.audioCount);
        dest.writeInt(this.wishcardCount);
        // Longitude and then latitude are written as doubles. Swapping these two lines without
        // also swapping the reads would silently exchange the coordinates.
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeLong(this.lastLocationTime);
        dest.writeInt(this.visitCount);
        // Writes the list size, then each Photo through its own writeToParcel. The constructor
        // rebuilds the elements with Photo.CREATOR.
        dest.writeTypedList(this.userPhotos);
        // String lists such as visits and dynamics are written as a count plus strings. A null
        // list becomes -1.
        dest.writeStringList(this.visits);
        dest.writeInt(this.increasedVisitors);
        dest.writeString(this.latestDateContent);
        dest.writeString(this.latestWishcardContent);
        dest.writeStringList(this.dynamics);
        dest.writeString(this.relationship);
        dest.writeString(this.openimUserId);
        dest.writeString(this.userHeadPhoto);
        dest.writeString(this.certify);
        dest.writeString(this.remark);
        dest.writeString(this.certifyWechatPay);
        dest.writeString(this.hobbies);
        // The score double comes after all strings and lists, and the two flag bytes follow it.
        dest.writeDouble(this.score);
        // true is written as byte 1 and false as byte 0.
        dest.writeByte(this.friendSend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.friendSendDate ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the slots in the exact order they were written. One missing or extra read shifts every
     * later field; for example, skipping the hobby read would make createTime be read from the
     * bytes of hobby's string.
     */
    protected UserInfo(Parcel in) {
        this.userId = in.readInt();
        this.nickName = in.readString();
        this.gender = in.readString();
        this.birth = in.readLong();
        this.personalCredit = in.readInt();
        this.signature = in.readString();
        this.hometown = in.readString();
        this.school = in.readString();
        this.job = in.readString();
        this.hobby = in.readString();
        this.createTime = in.readLong();
        this.dateCount = in.readInt();
        this.dynamicCount = in.readInt();
        this.audioCount = in.readInt();
        this.wishcardCount = in.readInt();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.lastLocationTime = in.readLong();
        this.visitCount = in.readInt();
        // createTypedArrayList returns null if a null list was written, and otherwise a new
        // ArrayList filled through Photo.CREATOR.
        this.userPhotos = in.createTypedArrayList(Photo.CREATOR);
        // createStringArrayList gives null for a null list and a fresh ArrayList otherwise.
        this.visits = in.createStringArrayList();
        this.increasedVisitors = in.readInt();
        this.latestDateContent = in.readString();
        this.latestWishcardContent = in.readString();
        this.dynamics = in.createStringArrayList();
        this.relationship = in.readString();
        this.openimUserId = in.readString();
        this.userHeadPhoto = in.readString();
        this.certify = in.readString();
        this.remark = in.readString();
        this.certifyWechatPay = in.readString();
        this.hobbies = in.readString();
        this.score = in.readDouble();
        // Any nonzero byte reads as true. writeToParcel only writes 1 or 0.
        this.friendSend = in.readByte() != 0;
        this.friendSendDate = in.readByte() != 0;
    }

    /**
     * UserDetail's Parcel constructor resolves this creator through readParcelable. newArray
     * returns an array of nulls.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
