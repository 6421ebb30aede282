package com.valvotra.chuge.model;

/** A liker: user id and head photo URL. */
public class ApproveKW {
    private int userId;
    private String photoURL;

    public int getUserId() {
        return userId;
    }

    public String getPhotoURL() {
        return photoURL;
    }
}
