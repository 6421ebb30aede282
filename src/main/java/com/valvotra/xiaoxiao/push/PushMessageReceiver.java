/*
 * Handles push notification events for the app. When a notification is tapped,
 * onNotificationOpened reads "id" and "type" from the extra JSON and opens a date or a dynamic
 * detail screen. If the app process is alive, it starts MainActivity2 with the detail activity on
 * top of it. Otherwise it starts the app's launch intent with a Bundle of id and type stored under
 * the TAG key. onNotification turns a "reLogin" type into an app-wide broadcast, and the remaining
 * callbacks only log.
 */
package com.valvotra.xiaoxiao.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.valvotra.xiaoxiao.util.DensityUtil;
import com.valvotra.xiaoxiao.view.date.DateDetailActivity;
import com.valvotra.xiaoxiao.view.dynamic.DynamicDetailActivity;
import com.valvotra.xiaoxiao.view.main.MainActivity2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里推送消息接收类
 */
public class PushMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String TAG = PushMessageReceiver.class.getSimpleName();

    // 消息接收的回调方法,点击触发
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // The raw extra string is logged before parsing, so a notification that fails to parse can
        // still be inspected.
        Log.w(TAG, "onNotificationOpened->" + "title" + title + "  content" + summary + "   id_type" + extraMap);

        try {
            String id;
            String type = "";

            // getString throws JSONException when "id" or "type" is missing, and so does invalid
            // JSON; the catch below then opens nothing.
            JSONObject jsonObject = new JSONObject(extraMap);
            id = jsonObject.getString("id");
            type = jsonObject.getString("type");
            // Types other than "date" and "dynamic" are ignored, and the tap has no effect.
            if (type.equals("date")) {
                startDateDetail(context, id);
            } else if (type.equals("dynamic")) {
                startDynamicDetail(context, id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动动态详情通知
     * （1）启动应用
     * （2）点击直接到详情
     *
     * @param context
     * @param id
     */
    private void startDynamicDetail(Context context, String id) {
        if (DensityUtil.isAppAlive(context, context.getPackageName())) {
            // 如果应用存活
            Log.i("NotificationReceiver", "the app process is alive");
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an activity.
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity2 already in the task instead of
            // stacking a second copy.
            Intent launchIntent1 = new Intent(context, MainActivity2.class);
            launchIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK


                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent launchIntent = new Intent(context, DynamicDetailActivity.class);
            launchIntent.putExtra("dynamicId", id);
            // startActivities puts MainActivity2 beneath the detail screen, so Back from the
            // detail returns to the main screen.
            context.startActivities(new Intent[]{launchIntent1, launchIntent});
            // 结束
        } else {
            // 如果应用已死
            Log.i("NotificationReceiver", "the app process is dead");
            // The launch intent opens the app at its entry activity, and RESET_TASK_IF_NEEDED
            // brings an existing task back to that state.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK


                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("type", "dynamic");
            // The extra key is the class's simple name, not "dynamicId", so the launched activity
            // must read the Bundle under TAG and route using its "type".
            launchIntent.putExtra(TAG, bundle);
            context.startActivity(launchIntent);
            // 结束
        }
    }

    /**
     * 启动活动详情
     * （1）开启应用
     * （2）点击通知直接进入活动详情
     *
     * @param context
     * @param id      活动id
     */
    private void startDateDetail(Context context, String id) {
        // Same flow as startDynamicDetail; only the target activity, the extra key "dateId" and
        // the Bundle type "date" differ.
        if (DensityUtil.isAppAlive(context, context.getPackageName())) {
            // 如果应用存活
            Log.i("NotificationReceiver", "the app process is alive");
            Intent launchIntent1 = new Intent(context, MainActivity2.class);
            launchIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK


                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent launchIntent = new Intent(context, DateDetailActivity.class);
            launchIntent.putExtra("dateId", id);
            context.startActivities(new Intent[]{launchIntent1, launchIntent});
            // 结束
        } else {
            // 如果应用已死
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK


                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("type", "date");
            launchIntent.putExtra(TAG, bundle);
            context.startActivity(launchIntent);
            // 结束
        }
    }

    /**
     * 通知被移除的回调方法
     *
     * @param context
     * @param messageId
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.w(TAG, "onNotificationRemoved->" + messageId);
    }

    /**
     * 收到推送消息的回调
     *
     * @param context
     * @param cPushMessage
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Only logged; messages delivered here do not open any screen or send any broadcast.
        Log.w(TAG, "onMessage->" + "content:" + cPushMessage.getContent() + "  title:" + cPushMessage.getTitle() + "   messageId:" + cPushMessage.getMessageId() + "   appId:" + cPushMessage.getAppId());

    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.w(TAG, "onNotification->" + "title:" + title + "  content:" + summary + "  id"
                + extraMap.get("id") + "  type:" + extraMap.get("type"));
        String type = extraMap.get("type");
        // The null check comes first because extraMap may lack "type"; only "reLogin" triggers an
        // action.
        if (type != null && type.equals("reLogin")) {
            // The action string "MainMessageReceiver" is the only link to whatever receiver is
            // registered for it. It is sent through the application context so it works whatever
            // context the SDK passes in.
            Intent intent1 = new Intent("MainMessageReceiver");
            intent1.putExtra("type", "reLogin");
            context.getApplicationContext().sendBroadcast(intent1);
        }
    }

}
