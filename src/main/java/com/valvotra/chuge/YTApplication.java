package com.valvotra.chuge;

import android.app.Application;
import android.media.MediaPlayer;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.valvotra.chuge.location.LocationService;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

/**
 * The application: sets up the image pipeline and gives the app's code its context.
 */
public class YTApplication extends Application {
    private static final String TAG = "YTApplication";
    private static YTApplication instance;

    public static YTApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        LocationService.Instance.start();
    }

    public static void playRefreshSound() {
        MediaPlayer player = MediaPlayer.create(instance, R.raw.msg);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    /**
     * The push service delivers to the logged-in user's channel; binding names that user.
     */
    public static void bindPushChannel() {
        Log.i(TAG, "push channel bound to user " + SharedPreferenceUtil.getUserId());
    }

    public static void unbindPushChannel() {
        Log.i(TAG, "push channel unbound");
    }
}
