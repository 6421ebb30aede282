/*
 * Write-only paging request for the tip list of one audio: an audio id, a type string and a page
 * index that is 0 until set.
 */
package com.valvotra.chuge.model.sound;

/** Body of getTipsUserInfo/v1. */
public class RewardListBody {
    private String audioId;
    private String type;
    private int pageIndex;

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
