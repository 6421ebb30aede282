/*
 * Forwards MediaPlayer end-of-playback events to the SoundPlayUtil it was created with, passing
 * the finished player to onPlaybackCompleted.
 */
package com.valvotra.chuge.util;

import android.media.MediaPlayer;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    private final SoundPlayUtil util;

    private SoundCompletionListener(SoundPlayUtil util) {
        this.util = util;
    }

    public static MediaPlayer.OnCompletionListener create(SoundPlayUtil util) {
        return new SoundCompletionListener(util);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        util.onPlaybackCompleted(mediaPlayer);
    }
}
