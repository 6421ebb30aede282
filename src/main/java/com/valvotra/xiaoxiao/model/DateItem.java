/*
 * One entry in a date list: the poster's PeopleInfo, a DateInfo, a head photo, photos, liked
 * users' heads, like and follow flags, a registration count and a countdown. Fields sit between
 * their accessors rather than at the top, which does not change behaviour. There is no logic; each
 * value moves only through its accessors.
 */
package com.valvotra.xiaoxiao.model;

import java.util.List;

public class DateItem {
    /**
     * Nests the user and date as objects, whereas DateDetail holds the sender's data as flat
     * fields.
     */
    private PeopleInfo userMDB;
    private DateInfo dateDetailMDB;
    private String userHeadPhoto;

    public List<String> getDateLikeUserHeads() {
        return dateLikeUserHeads;
    }

    public void setDateLikeUserHeads(List<String> dateLikeUserHeads) {
        this.dateLikeUserHeads = dateLikeUserHeads;
    }

    /**
     * Declared after its accessors, which is legal for instance fields; it stays null until set.
     */
    private List<String> dateLikeUserHeads;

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

    /**
     * A primitive, so a missing value reads as false rather than null.
     */
    private boolean doLike;

    public int getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    /**
     * Reads 0 until set; nothing here ties it to datePhotos or any other list.
     */
    private int registerCount;

    public List<Photo> getDatePhotos() {
        return datePhotos;
    }

    public void setDatePhotos(List<Photo> datePhotos) {
        this.datePhotos = datePhotos;
    }

    private List<Photo> datePhotos;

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

    /**
     * A stored number that reads 0 until set; nothing here counts it down over time.
     */
    private long registerCountdown;

    public boolean isDoAttention() {
        return doAttention;
    }

    public void setDoAttention(boolean doAttention) {
        this.doAttention = doAttention;
    }

    /**
     * A primitive flag that reads false until set, separate from doLike.
     */
    private boolean doAttention;

}
