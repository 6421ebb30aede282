/*
 * Groups stateless Android helpers that convert units, read display metrics through the
 * application singleton, inspect running processes and the installed APK, and open store or
 * settings screens through implicit intents. The one piece of shared state is the timestamp behind
 * the click debounce. gotoMarket relies on canResolveIntent to choose between the store intent and
 * a web fallback.
 */
package com.valvotra.chuge.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.valvotra.chuge.YTApplication;

import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppUtil {
    /**
     * Time in ms of the last click accepted by isFastClick; it starts at 0, so the first call is
     * always accepted.
     */
    private static long lastClickTime;

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds non-negative
     * results to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float f) {
        return (int) (f * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDimenPixel(int dimId) {
        return YTApplication.getInstance().getResources().getDimensionPixelSize(dimId);
    }

    public static int getScreenWidth() {
        return YTApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Compares each running process name exactly against packageName, so a secondary process such
     * as name:remote does not count; the result is logged under the NotificationLaunch tag either
     * way.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).processName.equals(packageName)) {
                isAppRunning = true;
                Log.i("NotificationLaunch", String.format("the %s is running, isAppAlive return true", packageName));
                break;
            }
        }

        if (!isAppRunning) {
            Log.i("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", packageName));
        }
        return isAppRunning;
    }

    /**
     * Returns true when called within 500 ms of the last accepted click; a rejected call does not
     * move the timestamp, so calls at 1000, 1300 and 1600 ms return false, true, false, because
     * the third is measured from 1000.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 500) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    /**
     * Scans the APK zip for the first entry whose name starts with META-INF/channel and keeps only
     * the text after its last dash, so META-INF/channel-abc gives abc; no dash, no matching entry
     * or an IOException all yield an empty string.
     */
    public static String getChannel(Context context) {
        String channel = "";
        ApplicationInfo appi = context.getApplicationInfo();
        ZipFile zf = null;
        try {
            zf = new ZipFile(appi.sourceDir);
            Enumeration<?> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = ((ZipEntry) entries.nextElement());
                String name = ze.getName();
                if (name.startsWith("META-INF/channel")) {
                    channel = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The zip is closed in finally so the file handle is released even when reading the
            // entries throws.
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // the channel is the last dash-separated part of the entry name
        String[] split = channel.split("-");
        // Without a dash, split returns a single element, so fewer than two parts means there is
        // no tag to take.
        if (split.length >= 2) {
            channel = split[split.length - 1];
        } else {
            channel = "";
        }

        return channel;
    }

    /**
     * Opens the market details page for the package name from AmsGlobalHolder when some activity
     * can handle it; otherwise it shows a toast saying no app store is installed and opens a web
     * page instead.
     */
    public static void gotoMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + AmsGlobalHolder.getPackageName()));
        if (canResolveIntent(context, intent)) {
            context.startActivity(intent);
        } else {
            ToastUtil.showShortToast("您的系统中没有安装应用市场");
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("http://www.app-home.example/"));
            context.startActivity(intent2);
        }
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, the ones an
     * implicit startActivity can reach, so true means the launch in gotoMarket has a target.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Subtracts fixed offsets from both inputs, then rebuilds the point in polar form with a small
     * sine correction on the radius and a cosine correction on the angle; index 0 holds z·sin(t),
     * which tracks the latitude offset, and index 1 holds z·cos(t), which tracks the longitude
     * offset.
     */
    public static double[] transformCoordinate(double lat, double lng) {
        double x = 0.0112;
        double y = 0.0042;

        double xxx = lng - x;
        double yyy = lat - y;

        // 52.35987755982988 = 3000 * PI / 180
        double z = Math.sqrt(xxx * xxx + yyy * yyy) - 0.00002 * Math.sin(yyy * 52.35987755982988);
        double t = Math.atan2(yyy, xxx) - 0.000003 * Math.cos(52.35987755982988 * xxx);
        double[] arr = new double[2];
        arr[0] = z * Math.sin(t);
        arr[1] = z * Math.cos(t);

        return arr;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The settings action reads the target app from a package: scheme URI.
        Uri uri = Uri.parse("package:" + AmsGlobalHolder.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Puts the OS release directly after the literal android with no separator, then adds the
     * device model and a fixed version tag, each after an ampersand.
     */
    public static String getSystemInfo() {
        return "android"
                + android.os.Build.VERSION.RELEASE
                + "&" + android.os.Build.MODEL
                + "&V2.0.0.47";
    }
}
