/*
 * Extends BaseResp with what an upload needs: the token, the bucket name and an image name prefix,
 * all strings stored unchanged and null until set.
 */
package com.valvotra.xiaoxiao.model;

public class UploadToken extends BaseResp {
    private String bucketName;
    private String imagePreName;
    private String uploadToken;

    public String getUploadToken() {
        return this.uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getImagePreName() {
        return this.imagePreName;
    }

    public void setImagePreName(String imagePreName) {
        this.imagePreName = imagePreName;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
