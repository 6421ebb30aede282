/*
 * Holds a complaint about a date: the date ID, the complained-about user's ID, the reason, free
 * text, and photo details as a list of strings plus a bucketName and imgPath. Every field starts
 * null and has a plain getter and setter, with no check that the photo list and the bucket or path
 * are set together.
 */
package com.valvotra.xiaoxiao.model;

import java.util.List;

public class PushComplain {

  private String dateId;
  private String content;
  /**
   * photoList keeps the reference passed to setPhotoList, so later changes to the caller's list
   * show here.
   */
  private List<String> photoList;
  private String bucketName;
  private String imgPath;
  private String complainedUserId;
  private String complainReason;

  public String getDateId() {
    return dateId;
  }

  public void setDateId(String dateId) {
    this.dateId = dateId;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public List<String> getPhotoList() {
    return photoList;
  }

  public void setPhotoList(List<String> photoList) {
    this.photoList = photoList;
  }

  public String getBucketName() {
    return bucketName;
  }

  public void setBucketName(String bucketName) {
    this.bucketName = bucketName;
  }

  public String getImgPath() {
    return imgPath;
  }

  public void setImgPath(String imgPath) {
    this.imgPath = imgPath;
  }

  public String getComplainedUserId() {
    return complainedUserId;
  }

  public void setComplainedUserId(String complainedUserId) {
    this.complainedUserId = complainedUserId;
  }

  public String getComplainReason() {
    return complainReason;
  }

  public void setComplainReason(String complainReason) {
    this.complainReason = complainReason;
  }
}
