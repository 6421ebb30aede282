/*
 * Holds one audio entry in a list: a SoundInfo record, its URL and duration, the poster's head
 * photo and PeopleInfo, the viewer's like, dislike and tip state with the tipped amount, and a
 * soundIsPlay flag. Everything is a plain field with a getter and setter.
 */
package com.valvotra.chuge.model.sound;

import com.valvotra.chuge.model.people.PeopleInfo;

import java.math.BigDecimal;

/**
 * 语音数据
 */
public class SoundItem {
    /**
     * Nested SoundInfo record; null until set.
     */
    private SoundInfo audioMDB;               /* 音频MDB */
    private String audioURL;                  /* 音频信息地址 */
    private String userHeadPhoto;             /* 用户头像 */
    private String duration;                  /* 音频时长 */
    private boolean doLike;                   /* 是否点赞 */
    private boolean doDislike;                /* 是否踩 */
    /**
     * The tip flag and tipsAmt are separate fields; setting one does not update the other.
     */
    private boolean doTips;
    private BigDecimal tipsAmt;               /* 打赏的金额 */
    /**
     * Boolean flag exposed as isSoundIsPlay and defaulting to false; nothing in this class changes
     * it except its setter.
     */
    private boolean soundIsPlay;
    /**
     * Full poster profile; it is held separately from userHeadPhoto, and the two are not kept in
     * sync here.
     */
    private PeopleInfo user;

    public PeopleInfo getUser() {
        return user;
    }

    public void setUser(PeopleInfo user) {
        this.user = user;
    }

    /**
     * Head photo reference stored as a String; null until set.
     */
    public String getUserHeadPhoto() {
        return userHeadPhoto;
    }

    public void setUserHeadPhoto(String userHeadPhoto) {
        this.userHeadPhoto = userHeadPhoto;
    }

    public SoundInfo getAudioMDB() {
        return audioMDB;
    }

    public void setAudioMDB(SoundInfo audioMDB) {
        this.audioMDB = audioMDB;
    }

    public String getAudioURL() {
        return audioURL;
    }

    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isDoLike() {
        return doLike;
    }

    public void setDoLike(boolean doLike) {
        this.doLike = doLike;
    }

    public boolean isDoTips() {
        return doTips;
    }

    public void setDoTips(boolean doTips) {
        this.doTips = doTips;
    }

    public boolean isSoundIsPlay() {
        return soundIsPlay;
    }

    public void setSoundIsPlay(boolean soundIsPlay) {
        this.soundIsPlay = soundIsPlay;
    }

    public BigDecimal getTipsAmt() {
        return tipsAmt;
    }

    public void setTipsAmt(BigDecimal tipsAmt) {
        this.tipsAmt = tipsAmt;
    }

    public boolean isDoDislike() {
        return doDislike;
    }

    public void setDoDislike(boolean doDislike) {
        this.doDislike = doDislike;
    }
}
