/*
 * Callbacks a sound row reports to its listener, each keyed by row position; the main click also
 * passes the sound id.
 */
package com.valvotra.chuge.ui.sound;

public interface SoundItemClickListener {

    void soundMainClick(int position, String soundID);

    void soundHeaderClick(int position);

    void soundPlaySoundClick(int position);

    void soundApproveHeadClick(int position);

    void soundApproveClick(int position);

    void soundRewardClick(int position);

    void soundTreadClock(int position);

}
