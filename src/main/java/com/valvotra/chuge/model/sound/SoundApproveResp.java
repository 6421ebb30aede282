/*
 * Response listing the users who liked an audio post, as ApproveKW entries, alongside the fields
 * inherited from BaseResp.
 */
package com.valvotra.chuge.model.sound;

import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.BaseResp;

import java.util.List;

public class SoundApproveResp extends BaseResp{

    /**
     * Null until set; the list reference is stored and returned as is.
     */
    private List<ApproveKW> audioLikeUserHeads;

    public List<ApproveKW> getAudioLikeUserHeads() {
        return audioLikeUserHeads;
    }

    public void setAudioLikeUserHeads(List<ApproveKW> audioLikeUserHeads) {
        this.audioLikeUserHeads = audioLikeUserHeads;
    }

}
