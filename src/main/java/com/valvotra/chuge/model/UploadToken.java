/*
 * Adds three strings to the BaseResp fields: an upload token, a prefix for image names and a
 * bucket name. Each getter returns its field as stored, which is null until set.
 */
package com.valvotra.chuge.model;

public class UploadToken extends BaseResp{
    private String uploadToken;
    private String imagePreName;
    private String bucketName;

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getImagePreName() {
        return imagePreName;
    }

    public void setImagePreName(String imagePreName) {
        this.imagePreName = imagePreName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }


}
