// Stand-in for the Alibaba Cloud push SDK's MessageReceiver: a BroadcastReceiver that turns a push broadcast
// into its callbacks. Broadcasts (whoever delivers pushes sends them to the receiver declared in the manifest):
//   com.alibaba.sdk.android.push.RECEIVE with "content" (+ "msgId", "appId", "title"): onMessage;
//   the same action with "title", "summary", "extraMap" (a JSON object of strings): onNotification;
//   com.alibaba.push2.action.NOTIFICATION_OPENED with "title", "summary", "extraMap": onNotificationOpened;
//   com.alibaba.push2.action.NOTIFICATION_REMOVED with "msgId": onNotificationRemoved.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title"), summary = intent.getStringExtra("summary");
        String extras = intent.getStringExtra("extraMap");
        if ("com.alibaba.push2.action.NOTIFICATION_OPENED".equals(intent.getAction())) {
            onNotificationOpened(context, title, summary, extras);
        } else if ("com.alibaba.push2.action.NOTIFICATION_REMOVED".equals(intent.getAction())) {
            onNotificationRemoved(context, intent.getStringExtra("msgId"));
        } else if (intent.hasExtra("content")) {
            onMessage(context, new CPushMessage(intent.getStringExtra("msgId"), intent.getStringExtra("appId"),
                    title, intent.getStringExtra("content")));
        } else {
            Map<String, String> map = new HashMap<>();
            try {
                JSONObject json = new JSONObject(extras == null ? "{}" : extras);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException("extraMap is no JSON object: " + extras, e);
            }
            onNotification(context, title, summary, map);
        }
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }
}
