/*
 * Wraps one private SharedPreferences file, named chuge, behind static getters and setters grouped
 * by topic: session, IM account, last position, one-shot prompt flags, notification switches and
 * per-user message times. Each call fetches the preferences from the application instance, and
 * each write uses apply. apply returns before the disk write finishes, but later reads in the same
 * process already see the new value. Keys are the constants below or string literals inside the
 * methods, so a getter and its setter must use the same literal.
 */
package com.valvotra.chuge.util.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.chuge.YTApplication;

/**
 * The app's stored settings and session: login, IM account, location, prompts shown.
 */
public class SharedPreferenceUtil {
    /**
     * These key names identify the stored data: renaming one makes values saved under the old name
     * unreadable.
     */
    private static final String USER_ID = "userId";
    private static final String TOKEN = "token";
    private static final String PASSWORD = "password";
    private static final String HEADER = "headerUrl";
    private static final String GENDER = "gender";
    private static final String IM_ID = "openimUserId";
    private static final String IM_PASSWORD = "openimPassword";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String CITY = "city";
    private static final String POI = "poi";

    private static SharedPreferences prefs() {
        return YTApplication.getInstance().getSharedPreferences("chuge", Context.MODE_PRIVATE);
    }

    /**
     * Each flag takes its default at the call site; most default to false, while firstSendWish,
     * imSound and imVibrate default to true.
     */
    private static boolean flag(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private static void setFlag(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void saveUserIdAndToken(String userId, String token) {
        // Both values go through one editor, so they are applied together.
        prefs().edit().putString(USER_ID, userId).putString(TOKEN, token).apply();
    }

    public static String getUserId() {
        // Defaults to an empty string, while getToken defaults to null, so callers must test the
        // two differently.
        return prefs().getString(USER_ID, "");
    }

    public static String getToken() {
        return prefs().getString(TOKEN, null);
    }

    public static void setUserPassword(String password) {
        prefs().edit().putString(PASSWORD, password).apply();
    }

    public static void setHeaderUrlAndGender(String headerUrl, String gender) {
        prefs().edit().putString(HEADER, headerUrl).putString(GENDER, gender).apply();
    }

    public static void setUserHeadPhoto(String headerUrl) {
        prefs().edit().putString(HEADER, headerUrl).apply();
    }

    public static String getHeaderUrl() {
        return prefs().getString(HEADER, null);
    }

    public static String getUserGender() {
        // A gender that was never saved reads as A.
        return prefs().getString(GENDER, "A");
    }

    public static void resetUserInfo() {
        // Clears only the login fields; the IM credentials need clearImCredentials, and location
        // and flags are left as they are.
        prefs().edit().remove(USER_ID).remove(TOKEN).remove(PASSWORD).remove(HEADER).remove(GENDER).apply();
    }

    public static void clearUserInfo() {
        resetUserInfo();
    }

    public static void saveImCredentials(String imUserId, String imPassword) {
        prefs().edit().putString(IM_ID, imUserId).putString(IM_PASSWORD, imPassword).apply();
    }

    public static String[] getImCredentials() {
        // Index 0 is the IM user id and index 1 its password; either is null if it was never
        // saved.
        return new String[]{prefs().getString(IM_ID, null), prefs().getString(IM_PASSWORD, null)};
    }

    public static void clearImCredentials() {
        prefs().edit().remove(IM_ID).remove(IM_PASSWORD).apply();
    }

    /**
     * Stored by the location service each time the device reports a position.
     */
    public static void saveLocation(LatLng latLng, String city, String poi) {
        // Coordinates are stored as text and parsed back in getLocation, e.g. 31.23 is stored as
        // "31.23"; latLng must not be null.
        prefs().edit().putString(LATITUDE, String.valueOf(latLng.latitude))
                .putString(LONGITUDE, String.valueOf(latLng.longitude))
                .putString(CITY, city).putString(POI, poi).apply();
    }

    /**
     * The stored position, or 0,0 while none is known.
     */
    public static LatLng getLocation() {
        String[] location = getLocationStrings();
        // Only the latitude is checked, because saveLocation always writes latitude and longitude
        // together.
        if (location[0].isEmpty()) return new LatLng(0, 0);
        return new LatLng(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
    }

    /**
     * Latitude and longitude as text.
     */
    public static String[] getLocationStrings() {
        return new String[]{prefs().getString(LATITUDE, ""), prefs().getString(LONGITUDE, "")};
    }

    /**
     * Latitude, longitude and the nearest place, or null while no place is known.
     */
    public static String[] getLocationStringsWithPoi() {
        String poi = prefs().getString(POI, null);
        // Returns null unless both a place name and a latitude are stored, rather than an array
        // with blanks.
        if (poi == null || getLocationStrings()[0].isEmpty()) return null;
        String[] location = getLocationStrings();
        return new String[]{location[0], location[1], poi};
    }

    /**
     * Latitude, longitude and the city, or defaultCity while no city is known.
     */
    public static String[] getLocationStringsWithCity(String defaultCity) {
        String[] location = getLocationStrings();
        // Unlike the poi variant this never returns null; missing coordinates come back as empty
        // strings.
        return new String[]{location[0], location[1], prefs().getString(CITY, defaultCity)};
    }

    public static String getDefaultCity() {
        return prefs().getString(CITY, "");
    }

    public static boolean isDisturbEnabled() {
        return flag("disturb", false);
    }

    public static void setDisturbEnabled(boolean enabled) {
        setFlag("disturb", enabled);
    }

    public static boolean isPaymentEnabled() {
        return flag("paymentPrompt", false);
    }

    public static void setPaymentEnabled(boolean enabled) {
        setFlag("paymentPrompt", enabled);
    }

    /**
     * Once the key is removed, isPaymentEnabled falls back to its default of false.
     */
    public static void clearPaymentSettings() {
        prefs().edit().remove("paymentPrompt").apply();
    }

    public static boolean isReceiptEnabled() {
        return flag("receiptPrompt", false);
    }

    public static void setReceiptEnabled(boolean enabled) {
        setFlag("receiptPrompt", enabled);
    }

    public static void clearReceiptSettings() {
        prefs().edit().remove("receiptPrompt").apply();
    }

    public static boolean hasShownGuidePages() {
        return flag("guidePages", false);
    }

    public static void setGuidePagesShown() {
        setFlag("guidePages", true);
    }

    public static boolean isFirstGuideShown() {
        return flag("wishGuide", false);
    }

    public static void setFirstGuideShown() {
        setFlag("wishGuide", true);
    }

    public static boolean isFaceFunctionPrompted() {
        return flag("faceFunction", false);
    }

    public static void setFaceFunctionPrompted() {
        setFlag("faceFunction", true);
    }

    public static boolean isFirstSendWish() {
        // Defaults to true, so this reads as a first send until setFirstSendWishDone stores false.
        return flag("firstSendWish", true);
    }

    public static void setFirstSendWishDone() {
        setFlag("firstSendWish", false);
    }

    public static boolean isNoviceRedPacketsEnabled() {
        return flag("noviceRedPackets", false);
    }

    public static void setNoviceRedPacketsEnabled(boolean enabled) {
        setFlag("noviceRedPackets", enabled);
    }

    /**
     * IM notification settings: sound, vibrate.
     */
    public static void setImNotifySettings(boolean sound, boolean vibrate) {
        prefs().edit().putBoolean("imSound", sound).putBoolean("imVibrate", vibrate).apply();
    }

    public static boolean[] getImNotifySettings() {
        return new boolean[]{flag("imSound", true), flag("imVibrate", true)};
    }

    public static void recordUserMessageTime(String userId) {
        // One key per user, e.g. userMessage_42 holds the epoch millis of the last record for user
        // 42.
        prefs().edit().putLong("userMessage_" + userId, System.currentTimeMillis()).apply();
    }

    public static long getUserMessageTime(String userId) {
        // 0 means no time has been recorded for that user.
        return prefs().getLong("userMessage_" + userId, 0);
    }

    public static void recordSecretMessageTime(String userId) {
        prefs().edit().putLong("secretMessage_" + userId, System.currentTimeMillis()).apply();
    }

    public static long getSecretMessageTime(String userId) {
        return prefs().getLong("secretMessage_" + userId, 0);
    }
}
