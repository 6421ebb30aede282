/*
 * Holds a user's unread-notice summary: a status code and description, plus five notice kinds
 * (dynamic, date, audio, face and wish). Each kind pairs an int unread count with a NoticeBean
 * detail. The accessors only read and write fields, with no checks. A count that was never set
 * reads as 0, and a detail that was never set reads as null.
 */
package com.valvotra.chuge.model.push;

public class UserNotice {

    /**
     * 状态码
     *
     */
    private String state;
    /**
     * 状态描述
     *
     */
    private String description;

    /**
     * 动态提醒未读数
     */
    private int dynamicNoticeCnt;

    /**
     * 邀约提醒未读数
     */
    private int dateNoticeCnt;

    /**
     * 动态提醒未读详情
     */
    private NoticeBean dynamicNotice;

    /**
     * 邀约提醒未读详情
     */
    private NoticeBean dateNotice;

    /**
     * 语音提醒未读数
     */
    private int audioNoticeCnt;

    /**
     * 语音提醒未读详情
     */
    private NoticeBean audioNotice;

    /**
     * 视频面谈提醒未读数
     */
    private int faceNoticeCnt;

    /**
     * 视频面谈提醒未读详情
     */
    private NoticeBean faceNotice;

    /**
     * Wish notices follow the same count-plus-detail pattern as the other four kinds, but carry no
     * descriptive comment.
     */
    private NoticeBean wishNotice;

    /**
     * Unread count for wish notices; 0 until set, like the other counts.
     */
    private int wishNoticeCnt;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDynamicNoticeCnt() {
        return dynamicNoticeCnt;
    }

    public void setDynamicNoticeCnt(int dynamicNoticeCnt) {
        this.dynamicNoticeCnt = dynamicNoticeCnt;
    }

    public int getDateNoticeCnt() {
        return dateNoticeCnt;
    }

    public void setDateNoticeCnt(int dateNoticeCnt) {
        this.dateNoticeCnt = dateNoticeCnt;
    }

    /**
     * Returns the stored NoticeBean reference as is; callers must handle null when no detail was
     * set.
     */
    public NoticeBean getDynamicNotice() {
        return dynamicNotice;
    }

    public void setDynamicNotice(NoticeBean dynamicNotice) {
        this.dynamicNotice = dynamicNotice;
    }

    public int getAudioNoticeCnt() {
        return audioNoticeCnt;
    }

    public void setAudioNoticeCnt(int audioNoticeCnt) {
        this.audioNoticeCnt = audioNoticeCnt;
    }

    public NoticeBean getDateNotice() {
        return dateNotice;
    }

    public void setDateNotice(NoticeBean dateNotice) {
        this.dateNotice = dateNotice;
    }

    public NoticeBean getAudioNotice() {
        return audioNotice;
    }

    public void setAudioNotice(NoticeBean audioNotice) {
        this.audioNotice = audioNotice;
    }

    public int getFaceNoticeCnt() {
        return faceNoticeCnt;
    }

    public void setFaceNoticeCnt(int faceNoticeCnt) {
        this.faceNoticeCnt = faceNoticeCnt;
    }

    public NoticeBean getFaceNotice() {
        return faceNotice;
    }

    public void setFaceNotice(NoticeBean faceNotice) {
        this.faceNotice = faceNotice;
    }

    public int getWishNoticeCnt() {
        return wishNoticeCnt;
    }

    public void setWishNoticeCnt(int wishNoticeCnt) {
        this.wishNoticeCnt = wishNoticeCnt;
    }

    public NoticeBean getWishNotice() {
        return wishNotice;
    }

    public void setWishNotice(NoticeBean wishNotice) {
        this.wishNotice = wishNotice;
    }

    /**
     * One detail shape serves every notice kind in this class: a creation time and a text content.
     * It is static, so it can be built without a UserNotice instance.
     */
    public static class NoticeBean {
        /**
         * Kept as a long number. Its unit is not fixed by this code, and it defaults to 0 when
         * unset.
         */
        private long createTime;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Text of the notice detail; null until set.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
