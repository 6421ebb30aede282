/*
 * Stateless singleton MediaPlayer error listener that delegates to the static
 * SoundPlayUtil.resetPlayerOnError; a false return makes MediaPlayer call the completion listener.
 */
package com.valvotra.chuge.util;

import android.media.MediaPlayer;

final class SoundErrorListener implements MediaPlayer.OnErrorListener {
    private static final SoundErrorListener INSTANCE = new SoundErrorListener();

    private SoundErrorListener() {
    }

    public static MediaPlayer.OnErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return SoundPlayUtil.resetPlayerOnError(mediaPlayer, what, extra);
    }
}
