/*
 * Handles the result of an IM login. On success it marks the IM status online, copies the saved
 * sound and vibrate preferences into AppGlobals, starts a findPeople request for the current user
 * and broadcasts to MainMessageReceiver; failure and progress are only logged. The request's error
 * path receives a PeopleFetchCallback that points back to this object.
 */
package com.valvotra.chuge.util;

import android.content.Intent;
import android.util.Log;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import rx.functions.Action1;

class ImLoginCallback implements IWxCallback {

    /**
     * Supplies the Context used to send the broadcast.
     */
    final ImManager imManager;

    ImLoginCallback(ImManager manager) {
        imManager = manager;
    }

    @Override
    public void onSuccess(Object... o) {
        IMUtil.Instant.setImStatus("ON:LINE");
        // Element 0 is read as the sound flag and element 1 as the vibrate flag.
        boolean[] imNotifySettings = SharedPreferenceUtil.getImNotifySettings();
        AppGlobals.notifySound = imNotifySettings[0];
        AppGlobals.notifyVibrate = imNotifySettings[1];
        loadFindPeople();
        sendRemindBroadcast();
        Log.w(ImManager.TAG, "登录成功");
    }

    public void sendRemindBroadcast() {
        // The extra's key and value are the same string; receivers match on the
        // MainMessageReceiver action.
        Intent i = new Intent("MainMessageReceiver");
        i.putExtra("unread remind count", "unread remind count");

        imManager.getContext().sendBroadcast(i);
    }

    private void loadFindPeople() {
        // Results go to the shared PeopleListAction instance, while errors go through
        // HttpErrorHandler wrapping a PeopleFetchCallback.
        Action1<PeopleList> onNext = PeopleListAction.getInstance();

        HttpErrorHandler httpErrorHandler = new HttpErrorHandler();

        Action1<Throwable> onError = httpErrorHandler.createErrorHandler(new PeopleFetchCallback(this));

        Network.INSTANT.findUser("findPeople", SharedPreferenceUtil.getUserId(), onNext, onError);
    }

    /**
     * Acts only when the state equals the code checked below; a non-empty list stores the first
     * user's head photo, and an empty or null list clears it.
     */
    static void handlePeopleList(PeopleList people) {
        if (people.getState().equals("20042")) {
            if (people.getUserListInfo() != null && !people.getUserListInfo().isEmpty()) {
                // 存储用户头像
                SharedPreferenceUtil.setUserHeadPhoto(people.getUserListInfo().get(0).getPeopleInfo().getHeadPhoto());
            }else {
                SharedPreferenceUtil.setUserHeadPhoto(null);
            }
        }
    }

    @Override
    public void onError(int i, final String s) {
        Log.w(ImManager.TAG, "登录失败->" + s);
    }

    @Override
    public void onProgress(int i) {
        Log.w(ImManager.TAG, "进度->" + i);
    }

}
