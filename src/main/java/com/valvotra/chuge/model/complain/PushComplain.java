/*
 * Request model for filing a new complaint. It carries the complained-about user's id, the reason,
 * the text, the related date id, and image locations given both as one path with a bucket name and
 * as a list of photo path strings. It has no BaseResp parent and no logic; every field is a String
 * or a list of String and stays null until set.
 */
package com.valvotra.chuge.model.complain;

import java.util.List;

/**
 * 新建投诉
 */
public class PushComplain {
    //被投诉人id
    private String complainedUserId;
    //投诉原因
    private String complainReason;
    //投诉图片存放路径
    private String imgPath;
    //投诉图片所属bucket
    private String bucketName;
    //关联的约会id
    private String dateId;
    //投诉内容
    private String content;
    //图片路径
    private List<String> photoList;

    /**
     * Bucket name and imgPath together locate the stored images; nothing here checks that both are
     * set.
     */
    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
    public String getComplainReason() {
        return complainReason;
    }

    public void setComplainReason(String complainReason) {
        this.complainReason = complainReason;
    }

    /**
     * Ids are strings in this request, unlike the int and long user ids in CommentInfo and
     * ComplainProcess.
     */
    public String getComplainedUserId() {
        return complainedUserId;
    }

    public void setComplainedUserId(String complainedUserId) {
        this.complainedUserId = complainedUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * The photo list is stored separately from imgPath, and nothing in this class keeps the two
     * consistent.
     */
    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }
}
