/*
 * Write-only holder for an upload request. Its setters fill the audio file name, duration, place
 * text, coordinates, storage bucket and image path, all as strings. No getter reads them back, and
 * any field that is never set stays null.
 */
package com.valvotra.chuge.model.sound;

/** Body of sendAudio/v1. */
public class PushSound {
    private String audioFileName;
    private String duration;
    private String address;
    private String latitude;
    private String longitude;
    private String bucketName;
    private String imgPath;

    public void setAudioFileName(String audioFileName) {
        this.audioFileName = audioFileName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
