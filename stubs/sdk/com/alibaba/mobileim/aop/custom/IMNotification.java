// Stand-in for the IM SDK's IMNotification: the notification of a message that arrives while its conversation
// is not on screen. The defaults: the app's label, the launcher intent, default sound and vibration, the system
// icon (0 means default).
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMNotification {
    public IMNotification(Pointcut pointcut) {
    }

    public String getAppName() {
        return null;
    }

    public int getNotificationSoundResId() {
        return 0;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    public int getNotificationIconResID() {
        return 0;
    }

    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int id) {
        return null;
    }
}
