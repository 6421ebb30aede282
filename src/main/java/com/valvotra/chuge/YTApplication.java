/*
 * Sets up process-wide services when the app starts and offers a few static helpers. onCreate
 * stores the instance first, then initialises Fresco, starts the shared location service, binds
 * the app's own classes to the IM SDK's conversation list, chat page, notification and global
 * config pointcuts, and registers emoji. getInstance and playRefreshSound use that stored
 * instance, so they depend on onCreate having run.
 */
package com.valvotra.chuge;

import android.app.Application;
import android.media.MediaPlayer;
import android.util.Log;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.valvotra.chuge.location.LocationService;
import com.valvotra.chuge.ui.main.message.YTCustomeChattingUI.EmojiConfig;
import com.valvotra.chuge.ui.main.message.YTCustomeChattingUI.YTChattingPageOperation;
import com.valvotra.chuge.ui.main.message.YTCustomeChattingUI.YTChattingPageUI;
import com.valvotra.chuge.ui.main.message.YTCustomeChattingUI.YTConversationListOpetation;
import com.valvotra.chuge.ui.main.message.YTCustomeChattingUI.YTConversationListUI;
import com.valvotra.chuge.ui.main.message.YTCustomeChattingUI.YTGlobalConfig;
import com.valvotra.chuge.ui.main.message.YTCustomeChattingUI.YTNotification;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

/**
 * The application: sets up the image pipeline, binds the app's IM customisations and gives the app's code its
 * context.
 */
public class YTApplication extends Application {
    private static final String TAG = "YTApplication";
    /**
     * Null until onCreate runs, then set once for the process.
     */
    private static YTApplication instance;

    public static YTApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the other steps, so code they run can already call getInstance.
        instance = this;
        Fresco.initialize(this);
        // The first use of the enum constant builds its LocationUtil, and start then begins
        // locating.
        LocationService.Instance.start();
        // Each call pairs an IM SDK pointcut with one of this app's classes; all six bindings are
        // made before any IM screen opens from this start-up.
        AdviceBinder.bindCustomAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, YTConversationListUI.class);
        AdviceBinder.bindCustomAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, YTConversationListOpetation.class);
        AdviceBinder.bindCustomAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, YTChattingPageUI.class);
        AdviceBinder.bindCustomAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, YTChattingPageOperation.class);
        AdviceBinder.bindCustomAdvice(PointCutEnum.NOTIFICATION_POINTCUT, YTNotification.class);
        AdviceBinder.bindCustomAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YTGlobalConfig.class);
        EmojiConfig.registerAll();
    }

    public static void playRefreshSound() {
        // MediaPlayer.create returns null when the sound can't be prepared, and then nothing
        // plays; otherwise the player releases itself when playback ends, so each call uses a
        // fresh player.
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
