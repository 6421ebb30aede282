/*
 * Configures the SDK's new-message notifications: the app name and icon, a bundled sound, and
 * whether to play sound or vibrate. The sound and vibrate settings are read from AppGlobals on
 * every message, so a change applies to the next notification. Tapping a notification opens
 * YTChattingActivity for the message's author.
 */
package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import android.content.Intent;
import android.util.Log;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.R;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.ui.main.message.YTChattingActivity;

public class YTNotification extends IMNotification {
    private static final String TAG = "YTNotification";

    public YTNotification(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public String getAppName() {
        return YTApplication.getInstance().getResources().getString(R.string.app_name);
    }

    @Override
    public int getNotificationSoundResId() {
        return R.raw.msg;
    }

    /**
     * 是否需要全局声音
     */
    @Override
    public boolean needSound(YWConversation ywConversation, YWMessage ywMessage) {
        // Sound follows AppGlobals.notifySound and vibration follows AppGlobals.notifyVibrate.
        // While a flag is false, that alert is skipped.
        return AppGlobals.notifySound;
    }

    /**
     * 是否需要全局震动
     */
    @Override
    public boolean needVibrator(YWConversation ywConversation, YWMessage ywMessage) {
        return AppGlobals.notifyVibrate;
    }

    @Override
    public int getNotificationIconResID() {
        return R.mipmap.ic_launcher;
    }

    /**
     * 自定义notification点击跳转的Intent
     */
    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int id) {
        Log.d(TAG, "getCustomNotificationIntent: " + message.getAuthorId());
        // ACTION_MAIN with the launcher category shapes the intent like an app launch, while
        // setClass fixes the exact target activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(YTApplication.getInstance().getApplicationContext(), YTChattingActivity.class);
        // The author's user id travels in the "openIMid" extra.
        intent.putExtra("openIMid", message.getAuthorUserId());
        // NEW_TASK is needed because the intent is built on the application context rather than an
        // activity. SINGLE_TOP reuses a chat activity already on top instead of stacking another
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

}
