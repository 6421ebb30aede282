/*
 * Groups one entry of a dynamic list: the DynamicItem, the PeopleInfo user, a like flag, the photo
 * list, a head photo, the liking users' photos and an own flag. Every value is reached through a
 * plain getter and setter, with no logic or checks between them.
 */
package com.valvotra.chuge.model.dynamic;

import com.google.gson.annotations.SerializedName;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.people.PeopleInfo;

import java.util.ArrayList;
import java.util.List;

public class DynamicInfo {
    /**
     * The JSON key dynamicDetailMDB differs from the field and accessor name dynamicItemMDB.
     * Changing the key breaks reading the response, while renaming the field alone does not.
     */
    @SerializedName("dynamicDetailMDB")
    private DynamicItem  dynamicItemMDB ;/*动态信息*/
    private PeopleInfo user ;/*用户信息*/
    /**
     * As a primitive boolean it starts as false, so an entry that never gets doLike set reads as
     * not liked.
     */
    private boolean doLike;//是否点赞
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList.
     */
    private ArrayList<Photo> dynamicPhotoDetail;//动态 照片信息
    private String userHeadPhoto;//用户头像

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

    private List<String> doLikeUserPhotos ;//点赞用户头像

    public List<String> getDoLikeUserPhotos() {
        return doLikeUserPhotos;
    }

    public void setDoLikeUserPhotos(List<String> doLikeUserPhotos) {
        this.doLikeUserPhotos = doLikeUserPhotos;
    }

    /**
     * Also a primitive boolean, so it is false unless set.
     */
    private boolean own;//是否是本人

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }
}
