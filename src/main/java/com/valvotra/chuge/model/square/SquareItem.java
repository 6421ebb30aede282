/*
 * Holds one square list entry as Gson builds it from JSON. It has nested PeopleInfo, DynamicItem,
 * DateInfo and SoundInfo objects, a photo list, counters and boolean flags such as doLike,
 * doAttention, doDislike and doTips. Fields marked @SerializedName are read from the key named in
 * the annotation, and the rest from keys the Gson instance derives from the field names. Every
 * getter returns the stored reference and every setter stores its argument as given, so lists are
 * shared with callers, not copied.
 */
package com.valvotra.chuge.model.square;

import com.google.gson.annotations.SerializedName;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.date.DateInfo;
import com.valvotra.chuge.model.dynamic.DynamicItem;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.model.sound.SoundInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SquareItem {
    /**
     * A plain String whose value is never checked here, while SquareReqBody limits its own
     * dataType only through the MixDataType.Type annotation on its setter.
     */
    private String dataType;
    private String userHeadPhoto;
    /**
     * Read from the key userMDB and left null when that key is absent or null, so check it before
     * calling into PeopleInfo.
     */
    @SerializedName("userMDB")
    private PeopleInfo peopleInfo;
    /**
     * Read from dynamicDetailMDB; nothing in this class links whether this or dateInfo is present
     * to the value of dataType.
     */
    @SerializedName("dynamicDetailMDB")
    private DynamicItem dynamicInfo;
    @SerializedName("dateDetailMDB")
    private DateInfo dateInfo;
    /**
     * Typed as ArrayList, so setPhotos accepts only that class, unlike the plain List used for
     * doLikeUserPhotos.
     */
    private ArrayList<Photo> photos;
    /**
     * Primitive flags start false and stay false when their key is missing, so a false value looks
     * the same as an absent one.
     */
    private boolean doLike;
    private List<String> doLikeUserPhotos;
    private boolean doAttention;
    private int registerCount;
    private long registerCountdown;
    /**
     * Sound data comes under two separate keys, audioMDB here and audioURL below, and nothing
     * keeps the two consistent.
     */
    @SerializedName("audioMDB")
    private SoundInfo soundInfo;
    @SerializedName("audioURL")
    private String soundUrl;
    /**
     * Held as a String, so it must be parsed before any arithmetic.
     */
    private String duration;
    private boolean doDislike;
    private boolean doTips;
    /**
     * BigDecimal keeps the amount exact, so 0.1 plus 0.2 gives 0.3 rather than the double result
     * 0.30000000000000004.
     */
    private BigDecimal tipsAmt;
    /**
     * Has no annotation, but Gson still fills it when the JSON has a matching key; otherwise it
     * keeps the last value passed to setSoundIsPlay.
     */
    private boolean soundIsPlay;
    private boolean sendUser;
    /** 本人动态 */
    private boolean own;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getUserHeadPhoto() {
        return userHeadPhoto;
    }

    public void setUserHeadPhoto(String userHeadPhoto) {
        this.userHeadPhoto = userHeadPhoto;
    }

    public PeopleInfo getPeopleInfo() {
        return peopleInfo;
    }

    public void setPeopleInfo(PeopleInfo peopleInfo) {
        this.peopleInfo = peopleInfo;
    }

    public DynamicItem getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicItem dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public DateInfo getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(DateInfo dateInfo) {
        this.dateInfo = dateInfo;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public boolean isDoLike() {
        return doLike;
    }

    public void setDoLike(boolean doLike) {
        this.doLike = doLike;
    }

    public List<String> getDoLikeUserPhotos() {
        return doLikeUserPhotos;
    }

    public void setDoLikeUserPhotos(List<String> doLikeUserPhotos) {
        this.doLikeUserPhotos = doLikeUserPhotos;
    }

    public boolean isDoAttention() {
        return doAttention;
    }

    public void setDoAttention(boolean doAttention) {
        this.doAttention = doAttention;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public long getRegisterCountdown() {
        return registerCountdown;
    }

    public void setRegisterCountdown(long registerCountdown) {
        this.registerCountdown = registerCountdown;
    }

    public SoundInfo getSoundInfo() {
        return soundInfo;
    }

    public void setSoundInfo(SoundInfo soundInfo) {
        this.soundInfo = soundInfo;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isDoDislike() {
        return doDislike;
    }

    public void setDoDislike(boolean doDislike) {
        this.doDislike = doDislike;
    }

    public boolean isDoTips() {
        return doTips;
    }

    public void setDoTips(boolean doTips) {
        this.doTips = doTips;
    }

    public BigDecimal getTipsAmt() {
        return tipsAmt;
    }

    public void setTipsAmt(BigDecimal tipsAmt) {
        this.tipsAmt = tipsAmt;
    }

    public boolean isSoundIsPlay() {
        return soundIsPlay;
    }

    public void setSoundIsPlay(boolean soundIsPlay) {
        this.soundIsPlay = soundIsPlay;
    }

    public boolean isSendUser() {
        return sendUser;
    }

    public void setSendUser(boolean sendUser) {
        this.sendUser = sendUser;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }
}
