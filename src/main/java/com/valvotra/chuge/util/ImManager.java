package com.valvotra.chuge.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.fundamental.widget.shortcutbadger.ShortcutBadger;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.IYWLoginService;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.ui.main.message.YTChattingActivity;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.List;

public class ImManager {

    static final String TAG = ImManager.class.getSimpleName();

    private static ImManager instance = null;

    public static int unreadCount = 0;

    private IYWConnectionListener connectionListener;

    private ImManager() {
    }

    public static ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    private IWxCallback loginCallback = new ImLoginCallback(this);
    private IWxCallback logoutCallback = new IWxCallback() {

        @Override
        public void onSuccess(Object... objects) {
            IMUtil.Instant.setImStatus("OFF:LINE");
            YTApplication.unbindPushChannel();
            SharedPreferenceUtil.clearUserInfo();
            SharedPreferenceUtil.clearImCredentials();
            IMUtil.Instant.setiMKit(null);

            ShortcutBadger.applyCount(YTApplication.getInstance().getApplicationContext(), 0);

            SharedPreferenceUtil.setImNotifySettings(true, true);
            Log.w(TAG, "云旺账号登出成功");
        }

        @Override
        public void onError(int i, String s) {

        }

        @Override
        public void onProgress(int i) {

        }
    };

    public void login(IWxCallback callback) {
        String[] imAccount = SharedPreferenceUtil.getImCredentials();
        if (imAccount != null) {
            if (IMUtil.Instant.getIMKit() == null) {
                IMUtil.Instant.init(imAccount[0]);
            }

            registerListeners();
            IYWLoginService loginService = IMUtil.Instant.getIMKit().getLoginService();
            YWLoginParam loginParam = YWLoginParam.createLoginParam(imAccount[0], imAccount[1]);
            loginService.login(loginParam, callback);
            YTApplication.bindPushChannel();
        }
    }

    public void logout(IWxCallback callback) {
        unreadCount = 0;
        sendUnreadBroadcast(0);
        String[] imAccount = SharedPreferenceUtil.getImCredentials();
        if (imAccount != null) {
            if (IMUtil.Instant.getIMKit() == null) {
                IMUtil.Instant.init(imAccount[0]);
            }
            IYWLoginService loginService = IMUtil.Instant.getIMKit().getLoginService();
            loginService.logout(callback);
        }
    }

    public void loginWithDefaultCallback() {
        login(loginCallback);
    }

    public void logoutWithDefaultCallback() {
        logout(logoutCallback);
    }

    private void registerListeners() {
        IYWConversationService conversationService = IMUtil.Instant.getIMKit().getConversationService();
        conversationService.addP2PPushListener(ConversationPushListener.create(this, conversationService));


        Log.e(TAG, "imStatusListener: ---------!!!!!!");
        connectionListener = new IYWConnectionListener() {

            @Override
            public void onDisconnect(int code, String reason) {
                Log.e(TAG, "onDisconnect: " + reason);
                IMUtil.Instant.setImStatus("OFF:LINE");
                if (code == -3) {
                    Intent i = new Intent("MainMessageReceiver");
                    i.putExtra("type", "disconnect");
                    getContext().sendBroadcast(i);
                }
            }

            @Override
            public void onReConnecting() {
                Log.e(TAG, "onReConnecting: 正在重登");
                sendUnreadBroadcast(unreadCount);
            }

            @Override
            public void onReConnected() {
                Log.e(TAG, "onReConnected: 重登成功");
                IMUtil.Instant.setImStatus("ON:LINE");
                sendUnreadBroadcast(unreadCount);
            }
        };
        Log.e(TAG, "iywConnectionListener:" + connectionListener);
        IMUtil.Instant.getIMKit().getIMCore().addConnectionListener(connectionListener);

        Log.e(TAG, "imStatusListener: ---------!!!!!!");
        IMUtil.Instant.getIMKit().getIMCore().getConversationService()
                .addTotalUnreadChangeListener(ConversationUnreadListener.create(this, conversationService));
    }

    final void onSingleChatMessage(IYWConversationService conversationService, IYWContact contact, List list) {
        Log.e(TAG, list.toString());
        Log.w(TAG, "接收到单聊消息:" + conversationService.getAllUnreadCount());
        SharedPreferenceUtil.recordUserMessageTime(contact.getUserId());
        sendUnreadBroadcast(conversationService.getAllUnreadCount());
    }

    void updateUnreadCount(IYWConversationService conversationService) {
        int allUnreadCount = conversationService.getAllUnreadCount();
        unreadCount = allUnreadCount;
        Log.w(TAG, "未读消息总数->" + allUnreadCount);
        sendUnreadBroadcast(allUnreadCount);

        ShortcutBadger.applyCount(YTApplication.getInstance().getApplicationContext(), allUnreadCount);
    }

    public static void openChat(Context context, String uid) {
        String[] imAccount = SharedPreferenceUtil.getImCredentials();
        if (imAccount != null) {
            if (IMUtil.Instant.getIMKit() == null) {
                IMUtil.Instant.init(imAccount[0]);
            }

            YTChattingActivity.intentChat(context, uid);
        }
    }

    final Context getContext() {
        return YTApplication.getInstance().getApplicationContext();
    }

    private void sendUnreadBroadcast(int state) {
        Intent i = new Intent("MainMessageReceiver");
        i.putExtra("unread message count", state);
        getContext().sendBroadcast(i);
    }

}
