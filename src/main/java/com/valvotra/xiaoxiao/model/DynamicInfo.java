/*
 * Describes one dynamic in a feed: the posting user, the dynamic item itself, its photos, the
 * poster's head photo and the like state. Gson reads the item from the JSON key dynamicDetailMDB
 * into the dynamicItemMDB field.
 */
package com.valvotra.xiaoxiao.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DynamicInfo {

  /** 用户对象 */  private PeopleInfo user;
  /** 动态对象 */  @SerializedName("dynamicDetailMDB") private DynamicItem dynamicItemMDB;
  /** 点过赞的给用户头像信息 */  private List<String> doLikeUserPhotos;
  /** 点赞状态 */  private boolean doLike;
  /** 用户头像 */  private String userHeadPhoto;
  /** 照片详情 */  private ArrayList<Photo> dynamicPhotoDetail;

  public String getUserHeadPhoto() {
    return userHeadPhoto;
  }

  public void setUserHeadPhoto(String userHeadPhoto) {
    this.userHeadPhoto = userHeadPhoto;
  }

  public ArrayList<Photo> getDynamicPhotoDetail() {
    return dynamicPhotoDetail;
  }

  public void setDynamicPhotoDetail(ArrayList<Photo> dynamicPhotoDetail) {
    this.dynamicPhotoDetail = dynamicPhotoDetail;
  }

  public boolean isDoLike() {
    return doLike;
  }

  public void setDoLike(boolean doLike) {
    this.doLike = doLike;
  }

  public PeopleInfo getUser() {
    return user;
  }

  public void setUser(PeopleInfo user) {
    this.user = user;
  }

  public DynamicItem getDynamicItemMDB() {
    return dynamicItemMDB;
  }

  public void setDynamicItemMDB(DynamicItem dynamicItemMDB) {
    this.dynamicItemMDB = dynamicItemMDB;
  }

  public List<String> getDoLikeUserPhotos() {
    return doLikeUserPhotos;
  }

  public void setDoLikeUserPhotos(List<String> doLikeUserPhotos) {
    this.doLikeUserPhotos = doLikeUserPhotos;
  }
}
