package com.valvotra.chuge.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the app's "MainMessageReceiver" broadcasts: unread counts go to the main screen's
 * badges; account events (login, logout, disconnect) reopen the main screen with that type, a
 * reLogin push as "login" (log out, open the login screen).
 */
public class MainMessageReceiver extends BroadcastReceiver {
    private static final String UNREAD_MESSAGE = "unread message count";
    private static final String UNREAD_REMIND = "unread remind count";
    private final ReceiveMessageCallback callback;

    public MainMessageReceiver(ReceiveMessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        if (intent.hasExtra(UNREAD_MESSAGE)) {
            callback.updateTotalMessageCount(intent.getIntExtra(UNREAD_MESSAGE, 0));
        } else if (intent.hasExtra(UNREAD_REMIND) || UNREAD_REMIND.equals(type)) {
            callback.getUnreadRemindCount();
        } else if (type != null) {
            Intent main = new Intent(context, MainActivity.class);
            main.putExtra("type", "reLogin".equals(type) ? "login" : type);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(main);
        }
    }

    public interface ReceiveMessageCallback {
        void updateTotalMessageCount(int totalCount);

        void getUnreadRemindCount();
    }
}
