/*
 * Handles callbacks from the push SDK's MessageReceiver. Opening a notification routes the user to
 * a screen, and an arriving notification triggers in-app broadcasts. onNotificationOpened parses
 * the notification's extra string as JSON, reads its type and id, and dispatches to one launch
 * method per type. Each launch method first checks whether the app process is alive. If it is, the
 * method starts MainActivity and, except for redPacket, a detail activity on top of it. If not, it
 * starts the package's launcher intent carrying a Bundle of type and id under the TAG extra key.
 * onNotification sends a reLogin broadcast when the type asks for one, and always sends an
 * unread-count broadcast.
 */
package com.valvotra.chuge.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.valvotra.chuge.ui.date.detail.DateDetailActivity;
import com.valvotra.chuge.ui.dynamic.detail.DynamicDetailActivity;
import com.valvotra.chuge.ui.main.MainActivity;
import com.valvotra.chuge.ui.people.face.details.FaceDetailActivity;
import com.valvotra.chuge.ui.sound.detail.SoundDetailActivity2;
import com.valvotra.chuge.ui.wish.detail.WishDetailActivity;
import com.valvotra.chuge.util.AppUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YWPushMessageReceiver extends MessageReceiver {
    /**
     * Besides tagging log lines, this simple class name is the extra key under which every
     * cold-start Bundle is stored, so renaming the class changes that key.
     */
    public static final String TAG = YWPushMessageReceiver.class.getSimpleName();


    /**
     * id_type is expected to be a JSON object such as {"type":"date","id":"42"}, which sends "42"
     * to launchDateDetail; s and s1 are only logged.
     */
    @Override
    protected void onNotificationOpened(Context context, String s, String s1, String id_type) {
        Log.w(TAG, "onNotificationOpened->" + "title" + s + "  content" + s1 + "   id_type" + id_type);
        try {
            // Malformed JSON, or a missing type or id key, throws JSONException, which is caught
            // below, so this method then starts no activity.
            JSONObject jsonObject = new JSONObject(id_type);
            String type = jsonObject.getString("type");
            // A type value that matches no case launches nothing.
            switch (type) {
                case "date":
                    String id = jsonObject.getString("id");
                    launchDateDetail(context, id);
                    break;
                case "face":
                    String face_id = jsonObject.getString("id");
                    launchFaceDetail(context, face_id);
                    break;
                case "wishCard":
                    String wishCard_id = jsonObject.getString("id");
                    launchWishDetail(context, wishCard_id);
                    break;
                case "audio":
                    String audioId = jsonObject.getString("id");
                    launchSoundDetail(context, audioId);
                    break;
                case "dynamic":
                    String dynamic_id = jsonObject.getString("id");
                    launchDynamicDetail(context, dynamic_id);
                    break;
                // redPacket carries no id, so only the context is passed on.
                case "redPacket": {
                    launchRedPacket(context);
                }
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the detail launchers, the live-process branch opens only MainActivity, tagged with a
     * type extra of redPacket, instead of stacking a detail screen above it.
     */
    private void launchRedPacket(Context context) {
        Log.i("NotificationReceiver", "the app process is alive" + AppUtil.isAppAlive(context, context.getPackageName()));
        if (AppUtil.isAppAlive(context, context.getPackageName())) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mainIntent = new Intent(context, MainActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP
            // together with SINGLE_TOP reuses a MainActivity already at the top and delivers this
            // intent to it instead of creating a second instance.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mainIntent.putExtra("type", "redPacket");
            context.startActivity(mainIntent);
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            // The package must declare a launcher activity, since getLaunchIntentForPackage
            // returns null otherwise and the calls below would then throw.
            Intent launchIntent = context.getPackageManager().
                    getLaunchIntentForPackage(context.getPackageName());
            Bundle bundle = new Bundle();
            bundle.putString("type", "redPacket");
            // NEW_TASK with RESET_TASK_IF_NEEDED starts the app the way the home-screen launcher
            // does, bringing an existing task forward or creating a new one.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // This Bundle holds only the type, with no id, under the same TAG key as the other
            // cold-start branches.
            launchIntent.putExtra(TAG, bundle);
            context.startActivity(launchIntent);
            Log.e(TAG, "startRedPacketIntent: " + launchIntent.getBundleExtra(TAG) );
        }
    }

    /**
     * Uses the same two-branch pattern as the other detail launchers, passing the id as the
     * dynamicId extra to DynamicDetailActivity.
     */
    private void launchDynamicDetail(Context context, String id) {
        if (AppUtil.isAppAlive(context, context.getPackageName())) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent dynamicDetailIntent = new Intent(context, DynamicDetailActivity.class);
            dynamicDetailIntent.putExtra("dynamicId", id);
            // startActivities builds a back stack with MainActivity beneath the detail screen, so
            // back from the detail returns to MainActivity; only the first intent needs NEW_TASK.
            context.startActivities(new Intent[]{mainIntent, dynamicDetailIntent});
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().
                    getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();

            // The cold-start Bundle repeats the type string that arrived in the JSON, so the names
            // used for routing after launch match those sent by the push.
            bundle.putString("id", id);
            bundle.putString("type", "dynamic");
            launchIntent.putExtra(TAG, bundle);
            context.startActivity(launchIntent);
        }
    }

    /**
     * Passes the id as the dateId extra when the process is alive, or as id with type date in the
     * cold-start Bundle.
     */
    private void launchDateDetail(Context context, String id) {
        if (AppUtil.isAppAlive(context, context.getPackageName())) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent dateDetailIntent = new Intent(context, DateDetailActivity.class);
            dateDetailIntent.putExtra("dateId", id);
            context.startActivities(new Intent[]{mainIntent, dateDetailIntent});
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().
                    getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("type", "date");
            launchIntent.putExtra(TAG, bundle);
            context.startActivity(launchIntent);
        }
    }

    /**
     * Targets SoundDetailActivity2 with an audioId extra; the cold-start type stays audio, the
     * same as the JSON type.
     */
    private void launchSoundDetail(Context context, String id) {
        if (AppUtil.isAppAlive(context, context.getPackageName())) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent soundDetailIntent = new Intent(context, SoundDetailActivity2.class);
            soundDetailIntent.putExtra("audioId", id);
            context.startActivities(new Intent[]{mainIntent, soundDetailIntent});
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().
                    getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("type", "audio");
            launchIntent.putExtra(TAG, bundle);
            context.startActivity(launchIntent);
        }
    }

    /**
     * The face detail also receives a topPosition extra of -1 when the process is alive, while the
     * cold-start Bundle carries only id and type face.
     */
    private void launchFaceDetail(Context context, String id) {
        if (AppUtil.isAppAlive(context, context.getPackageName())) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent faceDetailIntent = new Intent(context, FaceDetailActivity.class);
            faceDetailIntent.putExtra("faceId", id);
            faceDetailIntent.putExtra("topPosition", -1);
            context.startActivities(new Intent[]{mainIntent, faceDetailIntent});
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().
                    getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("type", "face");
            launchIntent.putExtra(TAG, bundle);
            context.startActivity(launchIntent);
        }
    }

    /**
     * Maps the wishCard push type to WishDetailActivity with a wishId extra, and keeps wishCard as
     * the cold-start type.
     */
    private void launchWishDetail(Context context, String id) {
        if (AppUtil.isAppAlive(context, context.getPackageName())) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent wishDetailIntent = new Intent(context, WishDetailActivity.class);
            wishDetailIntent.putExtra("wishId", id);
            context.startActivities(new Intent[]{mainIntent, wishDetailIntent});
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().
                    getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("type", "wishCard");
            launchIntent.putExtra(TAG, bundle);
            context.startActivity(launchIntent);
        }
    }

    /**
     * The removal of a notification is only logged.
     */
    @Override
    protected void onNotificationRemoved(Context context, String s) {
        Log.w(TAG, "onNotificationRemoved->" + s);
    }

    /**
     * Incoming push messages are only logged here and trigger no activity or broadcast.
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Log.w(TAG, "onMessage->" + "content:" + cPushMessage.getContent() + "  title:" + cPushMessage.getTitle()
                + "   messageId:" + cPushMessage.getMessageId() + "   appId:" + cPushMessage.getAppId());
    }

    /**
     * Unlike onNotificationOpened, this reads type and id from the map of extras rather than from
     * a JSON string.
     */
    @Override
    protected void onNotification(Context context, String s, String s1, Map<String, String> map) {
        Log.w(TAG, "onNotification->" + "title:" + s + "  content:" + s1 + "  id" + map.get("id") +
                "  type:" + map.get("type"));
        String type = map.get("type");
        // The null check covers notifications without a type; only reLogin adds a broadcast, sent
        // on the application context to listeners of the MainMessageReceiver action.
        if (type != null)
            if (type.equals("reLogin")) {
                Intent intent = new Intent("MainMessageReceiver");
                intent.putExtra("type", "reLogin");
                context.getApplicationContext().sendBroadcast(intent);
            }
        // Runs for every notification whatever its type, including reLogin, which therefore
        // produces two broadcasts.
        sendUnreadRemindCount(context);
    }

    /**
     * Sends an implicit MainMessageReceiver broadcast with type "unread remind count"; a listener
     * must match both strings exactly.
     */
    private void sendUnreadRemindCount(Context context) {
        Intent countIntent = new Intent("MainMessageReceiver");
        countIntent.putExtra("type", "unread remind count");
        context.sendBroadcast(countIntent);
    }

}
