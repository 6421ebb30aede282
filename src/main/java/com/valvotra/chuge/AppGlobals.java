/*
 * Holds process-wide static state: the IM sound and vibrate switches, the init info, the
 * withdrawal and tip limits, and the date categories. updateDateCategories is the only method that
 * builds the category map. It copies the result's list into dateCategoryList and indexes it by
 * code, so getDateCategoryMap returns null until it has run once. The other fields are plain
 * get/set pairs with no checks, and each stays null until its setter runs.
 */
package com.valvotra.chuge;

import com.valvotra.chuge.model.InitResp;
import com.valvotra.chuge.model.date.DateCategory;
import com.valvotra.chuge.model.date.DateCategoryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Values the server hands out at start (init info, withdraw and tip limits, date categories) and
 * the IM notification switches, held for the whole process.
 */
public class AppGlobals {
    /**
     * IM notification switches: sound (notifySound) and vibrate (notifyVibrate).
     */
    public static boolean notifySound = true;
    public static boolean notifyVibrate = true;
    /**
     * Public and replaced as a whole by updateDateCategories; assigning it directly leaves
     * dateCategoryMap unchanged.
     */
    public static List<DateCategory> dateCategoryList = new ArrayList<>();
    private static HashMap<String, DateCategory> dateCategoryMap;
    private static InitResp.InfoBean initInfo;
    /**
     * The limits are kept as the strings they were set with; nothing here parses or compares them.
     */
    private static String maxWithDrawAmt;
    private static String minWithDrawAmt;
    private static String dailyWithDrawAmt;
    private static String withDrawTip;
    private static String tipsMinAmt;
    private static String tipsMaxAmt;

    public static HashMap<String, DateCategory> getDateCategoryMap() {
        return dateCategoryMap;
    }

    public static void updateDateCategories(DateCategoryResult result) {
        // Copies the result's list, so later changes to that list do not reach dateCategoryList; a
        // null list from the result throws NullPointerException here.
        dateCategoryList = new ArrayList<>(result.getDateCategory());
        HashMap<String, DateCategory> map = new HashMap<>();
        for (DateCategory category : dateCategoryList) {
            // A repeated code keeps only the last category in the map while the list keeps all of
            // them; codes A, B, A give a list of three and a map of two.
            map.put(category.getCode(), category);
        }
        // The map is filled locally and assigned once, so getDateCategoryMap never returns a
        // half-built map.
        dateCategoryMap = map;
    }

    public static InitResp.InfoBean getInitInfo() {
        return initInfo;
    }

    public static void setInitInfo(InitResp.InfoBean info) {
        initInfo = info;
    }

    public static String getMaxWithDrawAmt() {
        return maxWithDrawAmt;
    }

    public static void setMaxWithDrawAmt(String amount) {
        maxWithDrawAmt = amount;
    }

    public static String getMinWithDrawAmt() {
        return minWithDrawAmt;
    }

    public static void setMinWithDrawAmt(String amount) {
        minWithDrawAmt = amount;
    }

    public static String getDailyWithDrawAmt() {
        return dailyWithDrawAmt;
    }

    public static void setDailyWithDrawAmt(String amount) {
        dailyWithDrawAmt = amount;
    }

    public static String getWithDrawTip() {
        return withDrawTip;
    }

    public static void setWithDrawTip(String tip) {
        withDrawTip = tip;
    }

    public static String getTipsMinAmt() {
        return tipsMinAmt;
    }

    public static void setTipsMinAmt(String amount) {
        tipsMinAmt = amount;
    }

    public static String getTipsMaxAmt() {
        return tipsMaxAmt;
    }

    public static void setTipsMaxAmt(String amount) {
        tipsMaxAmt = amount;
    }
}
