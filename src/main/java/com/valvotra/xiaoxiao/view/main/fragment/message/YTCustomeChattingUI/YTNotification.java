/*
 * Supplies the chat SDK's notification settings: the app name from string resources, a raw sound,
 * the launcher icon, and whether to play sound or vibrate. The sound and vibrate answers read
 * AppConfig flags on every call and ignore the conversation and message, so changing those flags
 * affects later notifications.
 */
package com.valvotra.xiaoxiao.view.main.fragment.message.YTCustomeChattingUI;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.config.AppConfig;
import com.valvotra.xiaoxiao.base.YTApplication;

/**
 * 阿里自定义UI
 */

public class YTNotification extends IMNotification {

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

    @Override
    public boolean needSound(YWConversation ywConversation, YWMessage ywMessage) {
        return AppConfig.sound;
    }

    @Override
    public boolean needVibrator(YWConversation ywConversation, YWMessage ywMessage) {
        return AppConfig.vibrate;
    }

    @Override
    public int getNotificationIconResID() {
        return R.mipmap.ic_launcher;
    }
}
