/*
 * Enum singleton that holds the IM kit for the logged-in user and an online or offline status
 * string. init(userId) creates the kit and turns on the blacklist feature. The blacklist methods
 * call getIMKit(), so init or setiMKit must run first or they fail on a null kit.
 */
package com.valvotra.xiaoxiao.util;

import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContactService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 和阿里IM交互的util
 */
public enum IMUtil {

    /**
     * 枚举内部的对象
     */
    Instant;


    /**
     * Null until init or setiMKit is called; every blacklist call reads it through getIMKit().
     */
    private YWIMKit iMKit;

    @Status
    private String imStatus;

    public static final String IM_STATUS_OFFLINE = "OFF:LINE";
    public static final String IM_STATUS_ONLINE = "ON:LINE";

    @StringDef({IM_STATUS_OFFLINE, IM_STATUS_ONLINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    IMUtil() {
        // Every instance starts offline until setImStatus changes it.
        imStatus = IM_STATUS_OFFLINE;
    }

    /**
     * 初始化和阿里IM的关系
     *
     * @param userId 要登录的userId
     */
    public void init(@NonNull String userId) {
        // Replaces any kit from an earlier init, so calling it again switches to the new userId.
        iMKit = YWAPI.getIMKitInstance(userId, "YOUR_IM_APP_KEY");
        //开启黑名单功能
        IYWContactService contactService = getIMKit().getContactService();
        IYWContactService.enableBlackList();
    }

    public YWIMKit getIMKit() {
        return iMKit;
    }

    public void setiMKit(YWIMKit iMKit) {
        this.iMKit = iMKit;
    }

    public String getImStatus() {
        return imStatus;
    }

    public void setImStatus(@Status String imStatus) {
        this.imStatus = imStatus;
    }


    /**
     * 判断当前联系人是否已经被加入到黑名单中
     *
     * @return false 没有  true 已经加入到黑名单中
     */
    public boolean isBlackContact(String contactId) {
        // Uses the same app key string as init, so the query refers to the same app's contact
        // list.
        return getIMKit().getContactService().isBlackContact(contactId, "YOUR_IM_APP_KEY");
    }

    /**
     * 将这个联系人从黑名单中移出
     */
    public void removeBlackContact(String contactId) {
        // The null callback means success or failure of the removal is not reported back; the same
        // holds for addBlackContact.
        getIMKit().getContactService().removeBlackContact(contactId, "YOUR_IM_APP_KEY", null);
    }

    /**
     * 将这个联系人添加到黑名单中
     */
    public void addBlackContact(String contactId) {
        getIMKit().getContactService().addBlackContact(contactId, "YOUR_IM_APP_KEY", null);
    }
}
