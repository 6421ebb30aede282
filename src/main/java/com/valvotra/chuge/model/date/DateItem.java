/*
 * One entry in a list of dates. It holds the poster's head photo, head photos of users who liked
 * it, the doLike and doAttention flags, the registration count and countdown, date photos, and a
 * nested PeopleInfo and DateInfo. It holds data only and does no lookups; nested objects and lists
 * are stored and returned as given, null until set.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.people.PeopleInfo;

import java.util.List;

/**
 * 约会项
 */
public class DateItem {

    //这个用户本人的头像
    private String userHeadPhoto;
    /**
     * Liker head photos as strings; this list is independent of the doLike flag, which is stored
     * separately.
     */
    private List<String> dateLikeUserHeads;
    private boolean doLike;
    //报名总数
    private int registerCount;
    //约会相关照片
    private List<Photo> datePhotos;

    /**
     * The nested PeopleInfo and DateInfo sit beside the flat fields of this class. Nothing here
     * copies values between them, so userHeadPhoto can differ from anything held in userMDB.
     */
    private PeopleInfo userMDB;
    private DateInfo dateDetailMDB;
    /**
     * Countdown stored as a plain long with no unit enforced here; it reads 0 when unset, and
     * nothing in this class decrements it.
     */
    private long registerCountdown;
    private boolean doAttention;

    public List<String> getDateLikeUserHeads() {
        return dateLikeUserHeads;
    }

    public void setDateLikeUserHeads(List<String> dateLikeUserHeads) {
        this.dateLikeUserHeads = dateLikeUserHeads;
    }

    public String getUserHeadPhoto() {
        return userHeadPhoto;
    }

    public void setUserHeadPhoto(String userHeadPhoto) {
        this.userHeadPhoto = userHeadPhoto;
    }

    public boolean isDoLike() {
        return doLike;
    }

    public void setDoLike(boolean doLike) {
        this.doLike = doLike;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public List<Photo> getDatePhotos() {
        return datePhotos;
    }

    public void setDatePhotos(List<Photo> datePhotos) {
        this.datePhotos = datePhotos;
    }

    public PeopleInfo getUserMDB() {
        return userMDB;
    }

    public void setUserMDB(PeopleInfo userMDB) {
        this.userMDB = userMDB;
    }

    public DateInfo getDateDetailMDB() {
        return dateDetailMDB;
    }

    public void setDateDetailMDB(DateInfo dateDetailMDB) {
        this.dateDetailMDB = dateDetailMDB;
    }

    public long getRegisterCountdown() {
        return registerCountdown;
    }

    public void setRegisterCountdown(long registerCountdown) {
        this.registerCountdown = registerCountdown;
    }

    public boolean isDoAttention() {
        return doAttention;
    }

    public void setDoAttention(boolean doAttention) {
        this.doAttention = doAttention;
    }
}
