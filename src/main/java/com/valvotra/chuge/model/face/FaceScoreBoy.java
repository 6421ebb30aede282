package com.valvotra.chuge.model.face;

/** Body of showFaceDetail: whose face scores. */
public class FaceScoreBoy {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
