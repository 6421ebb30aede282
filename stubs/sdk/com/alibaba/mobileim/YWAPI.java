// Stand-in for the IM SDK's YWAPI. There is no IM cloud: every user's kit lives in this process, one per user
// id, and messages between users are delivered through these kits (a kit that has not logged in keeps what it
// is sent until its user logs in here). The app server registers its accounts here, so profiles carry their nicks.
package com.alibaba.mobileim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class YWAPI {
    private static final Map<String, YWIMKit> kits = new HashMap<>();
    private static Function<String, String> nicks = userId -> null;

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = kits.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            kits.put(userId, kit);
        }
        return kit;
    }

    /** Stand-in internals: forgets every user's kit (a fresh IM cloud, for tests that start the app anew). */
    public static synchronized void reset() {
        kits.clear();
    }

    /** Stand-in internals: how the app server registers its accounts: the nick of an IM id, or null. */
    public static void registerAccounts(Function<String, String> nickOfImId) {
        nicks = nickOfImId;
    }

    /** Stand-in internals: the nick the app server registered for an IM id, or null. */
    public static String nick(String userId) {
        return nicks.apply(userId);
    }

    /** Stand-in internals: answers come later on the main thread, as the SDK's network answers do. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Stand-in internals: the running application, for notifications. */
    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
