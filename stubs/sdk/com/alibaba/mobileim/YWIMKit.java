// Stand-in for the IM SDK's YWIMKit: one user's services, and the kit screens the app hosts (the conversation
// list and the chatting screen, which draw through the app's customisations bound with AdviceBinder).
package com.alibaba.mobileim;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.ChattingFragment;
import com.alibaba.mobileim.kit.ConversationListFragment;
import com.alibaba.mobileim.login.IYWLoginService;

public class YWIMKit {
    final String userId;
    private final String appKey;
    private final IYWLoginService loginService = new IYWLoginService(this);
    private final IYWConversationService conversationService = new IYWConversationService(this);
    private final IYWContactService contactService = new IYWContactService();
    private final YWIMCore core = new YWIMCore(this);

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    /**
     * The appKey argument is ignored in this stub, so the partner is known by its user id alone;
     * the real kit uses it as the partner's app key, to open chats with users of another app.
     */
    public Fragment getChattingFragment(String userId, String appKey) {
        return ChattingFragment.newInstance(this.userId, userId);
    }

    public Fragment getConversationFragment() {
        return ConversationListFragment.newInstance(userId);
    }

    public String getAppKey() {
        return appKey;
    }

    /** Stand-in internals: a notification for a message that arrived while its conversation is not on screen. */
    public void notifyMessage(YWConversation conversation, YWMessage message) {
        IMNotification n = AdviceBinder.advice(PointCutEnum.NOTIFICATION_POINTCUT, IMNotification.class);
        Context context = YWAPI.context();
        int id = conversation.getConversationId().hashCode();
        Intent intent = n.getCustomNotificationIntent(conversation, message, id);
        if (intent == null) intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("im", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "im");
        } else {
            builder = new Notification.Builder(context);
        }
        boolean sound = n.needSound(conversation, message);
        if (sound && n.getNotificationSoundResId() != 0) {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + n.getNotificationSoundResId()));
        }
        builder.setDefaults((sound && n.getNotificationSoundResId() == 0 ? Notification.DEFAULT_SOUND : 0)
                | (n.needVibrator(conversation, message) ? Notification.DEFAULT_VIBRATE : 0));
        String title = n.getAppName() != null ? n.getAppName()
                : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        int icon = n.getNotificationIconResID() != 0 ? n.getNotificationIconResID() : android.R.drawable.sym_def_app_icon;
        manager.notify(id, builder.setSmallIcon(icon).setContentTitle(title).setContentText(message.getSummary())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}
