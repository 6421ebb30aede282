/*
 * Holds the app's single instant-messaging kit and wraps its contact blacklist operations. init
 * must run first with the signed-in user id. It creates the kit, turns on blacklist support,
 * starts a blacklist sync and sends taps on a user's avatar in chat to PersonalActivity. The
 * blacklist methods reach the kit through getIMKit with no null check, so calling them before
 * init, or after setiMKit(null), fails. imStatus is a separate string flag, starting at
 * IM_STATUS_OFFLINE, that callers set and read.
 */
package com.valvotra.chuge.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;

/**
 * 即时通讯云的处理工具类
 */

public enum IMUtil {

    Instant;

    public static final String IM_STATUS_ONLINE = "ON:LINE";

    public static final String IM_STATUS_OFFLINE = "OFF:LINE";

    private YWIMKit iMKit;
    private String imStatus = IM_STATUS_OFFLINE;

    public void init(@NonNull final String userid) {

        iMKit = YWAPI.getIMKitInstance(userid, "YOUR_IM_APP_KEY");


        // 开启黑名单的管理功能
        if (getIMKit() != null) {
            getIMKit().getContactService();
            // Blacklist support is switched on before the sync and before the listener is set up;
            // syncBlackContacts gets a null callback, so its result is never observed.
            IYWContactService.enableBlackList();
            //获取黑名单列表
            getIMKit().getContactService().syncBlackContacts(null);

            //设置用户头像的点击监听
            getIMKit().getContactService().setContactHeadClickListener(new IYWContactHeadClickListener() {
                @Override
                public void onUserHeadClick(Fragment fragment, YWConversation ywConversation, String s, String s1, boolean b) {
                    // Opens PersonalActivity with the listener's first String argument; taps on
                    // group and custom avatars do nothing.
                    PersonalActivity.showPeopleInfo(fragment.getContext(), s);

                }

                @Override
                public void onTribeHeadClick(Fragment fragment, YWConversation ywConversation, long l) {

                }

                @Override
                public void onCustomHeadClick(Fragment fragment, YWConversation ywConversation) {

                }
            });


        }


    }


    /***
     * 判断是否在黑名单中
     */
    public boolean isBlackContact(String id) {

        // Returns false without querying when the conversation service is null; otherwise the
        // contact service gives the answer.
        if (getIMKit().getConversationService() == null)
            return false;

        return getIMKit().getContactService().isBlackContact(id, "YOUR_IM_APP_KEY");


    }

    /**
     * 移出黑名单
     */
    public void removeBlackContact(String id) {
        removeBlackContact(id, null);
    }

    /**
     * 移出黑名单
     */
    public void removeBlackContact(String id, IWxCallback callback) {
        getIMKit().getContactService().removeBlackContact(id, "YOUR_IM_APP_KEY", callback);
    }

    /**
     * 添加到黑名单
     */
    public void addBlackContact(String id) {
        addBlackContact(id, null);
    }

    /**
     * 添加到黑名单
     */
    public void addBlackContact(String id, IWxCallback callback) {
        getIMKit().getContactService().addBlackContact(id, "YOUR_IM_APP_KEY", callback);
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

    /**
     * Status declares no constraint, so any string is stored here, not just the two constants.
     */
    public void setImStatus(@Status String imStatus) {
        this.imStatus = imStatus;
    }

    public @interface Status {
    }

}
