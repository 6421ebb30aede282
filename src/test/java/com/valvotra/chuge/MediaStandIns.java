package com.valvotra.chuge;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-ins for the platform's recorder and player under Robolectric, registered in robolectric.properties. */
public class MediaStandIns {
    /** Robolectric's recorder records nothing: stop() leaves in the output file the silence heard since start(), one 64 ms AAC frame (16 kHz mono, ADTS) per 64 ms. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private static final byte[] FRAME = {(byte) 0xFF, (byte) 0xF1, 0x60, 0x40, 0x01, 0x7F, (byte) 0xFC, 0, 0, 0, 7};
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = System.currentTimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                for (long t = started; t < System.currentTimeMillis(); t += 64) out.write(FRAME);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Robolectric's player refuses sources it was not told about: this one plays any source, for one second. */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Override
        public void doSetDataSource(DataSource source) {
            if (getMediaInfo(source) == null) addMediaInfo(source, new MediaInfo(1000, 0));
            super.doSetDataSource(source);
        }
    }
}
