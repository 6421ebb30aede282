/*
 * Holds the fields of a date posting as a plain mutable bean. It carries a BigDecimal amount and
 * text fields for category, content, expected gender, paying side and registration end time. It
 * also has an image path with a bucket name, a photo list, and two pairs of coordinates kept as
 * strings. No setter validates or converts its value; each stores what it gets, null included.
 */
package com.valvotra.chuge.model.date;

import java.math.BigDecimal;
import java.util.List;

public class PushDate {
    private String bucketName;
    /**
     * BigDecimal keeps the amount exact, with none of the binary rounding a double would bring.
     */
    private BigDecimal dateAmt;
    private String dateCategory;
    private String dateContent;
    private String dateRegisteId;
    private String genderExpect;
    private String imgPath;
    /**
     * latitude and longitude form one pair and addressLatitude and addressLongitude form a second;
     * all four stay strings, so parsing is left to whoever reads them.
     */
    private String latitude;
    private String longitude;
    private String paymentSide;
    private List<String> photoList;
    private String registerEndTime;
    private String address;
    private String addressLatitude;
    private String addressLongitude;

    public String getBucketName() {
        return this.bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public BigDecimal getDateAmt() {
        return this.dateAmt;
    }

    public void setDateAmt(BigDecimal dateAmt) {
        this.dateAmt = dateAmt;
    }

    public String getDateCategory() {
        return this.dateCategory;
    }

    public void setDateCategory(String dateCategory) {
        this.dateCategory = dateCategory;
    }

    public String getDateContent() {
        return this.dateContent;
    }

    public void setDateContent(String dateContent) {
        this.dateContent = dateContent;
    }

    public String getDateRegisteId() {
        return this.dateRegisteId;
    }

    public void setDateRegisteId(String dateRegisteId) {
        this.dateRegisteId = dateRegisteId;
    }

    public String getGenderExpect() {
        return this.genderExpect;
    }

    public void setGenderExpect(String genderExpect) {
        this.genderExpect = genderExpect;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPaymentSide() {
        return this.paymentSide;
    }

    public void setPaymentSide(String paymentSide) {
        this.paymentSide = paymentSide;
    }

    public String getRegisterEndTime() {
        return this.registerEndTime;
    }

    public void setRegisterEndTime(String registerEndTime) {
        this.registerEndTime = registerEndTime;
    }

    public List<String> getPhotoList() {
        return this.photoList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getPhotoList.
     */
    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    /**
     * address and its two coordinates have setters but no getters in this class, so they can be
     * filled in but not read back through it.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressLatitude(String addressLatitude) {
        this.addressLatitude = addressLatitude;
    }

    public void setAddressLongitude(String addressLongitude) {
        this.addressLongitude = addressLongitude;
    }
}
