/*
 * Response for an audio list. It adds a friendAudio flag, a list of audio ids and a list of
 * SoundItem entries to BaseResp. Nothing here ties the two lists in length or order.
 */
package com.valvotra.chuge.model.sound;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

public class SoundListResp extends BaseResp{
    /**
     * Boolean flag, defaulting to false; this class sets no rule for when it is true.
     */
    private boolean friendAudio;
    // 语句id的集合
    private List<String> audioIds;
    // 语句的集合
    private List<SoundItem> audioList;

    public boolean isFriendAudio() {
        return friendAudio;
    }

    public void setFriendAudio(boolean friendAudio) {
        this.friendAudio = friendAudio;
    }

    public List<String> getAudioIds() {
        return audioIds;
    }

    public void setAudioIds(List<String> audioIds) {
        this.audioIds = audioIds;
    }

    /**
     * Returns the stored list of entries, or null if it was never set.
     */
    public List<SoundItem> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<SoundItem> audioList) {
        this.audioList = audioList;
    }
}
