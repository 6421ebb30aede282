/*
 * Request body for tipping an audio post: the audio id and a BigDecimal tip amount, both stored
 * without validation.
 */
package com.valvotra.chuge.model.sound;

import java.math.BigDecimal;

public class RewardSoundBody {
    /**
     * 语句ID
     */
    private String audioId;
    /**
     * 打赏金额
     */
    private BigDecimal tipsAmt;

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public BigDecimal getTipsAmt() {
        return tipsAmt;
    }

    public void setTipsAmt(BigDecimal tipsAmt) {
        this.tipsAmt = tipsAmt;
    }
}
