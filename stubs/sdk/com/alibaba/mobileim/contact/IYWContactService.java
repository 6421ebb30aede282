// Stand-in for the IM SDK's contact service: one user's remarks and black list, kept in this process (a sync
// has no server to sync with). A contact's profile shows its remark, else the nick the app server registered.
// While the black list is enabled, messages from a blacklisted user are dropped. Answers come on the main thread.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IYWContactService {
    private static boolean blackListEnabled;
    private final Set<String> blackList = new HashSet<>();
    private final Map<String, String> remarks = new HashMap<>();
    private IYWContactHeadClickListener headClickListener;

    public static void enableBlackList() {
        blackListEnabled = true;
    }

    public void syncBlackContacts(IWxCallback callback) {
        done(callback);
    }

    public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        headClickListener = listener;
    }

    public boolean isBlackContact(String userId, String appKey) {
        return blackList.contains(userId);
    }

    public void addBlackContact(String userId, String appKey, IWxCallback callback) {
        blackList.add(userId);
        done(callback);
    }

    public void removeBlackContact(String userId, String appKey, IWxCallback callback) {
        blackList.remove(userId);
        done(callback);
    }

    public void chgContactRemark(String userId, String appKey, String remark, IWxCallback callback) {
        remarks.put(userId, remark);
        done(callback);
    }

    public IYWContact getContactProfileInfo(String userId, String appKey) {
        String name = remarks.containsKey(userId) ? remarks.get(userId) : YWAPI.nick(userId);
        return name == null ? null : YWContactFactory.contact(userId, appKey, name);
    }

    /** Stand-in internals. */
    public IYWContactHeadClickListener getContactHeadClickListener() {
        return headClickListener;
    }

    /** Stand-in internals: whether a message from userId is dropped. */
    public boolean blocks(String userId) {
        return (blackListEnabled || AdviceBinder.advice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT,
                YWSDKGlobalConfig.class).enableBlackList()) && blackList.contains(userId);
    }

    private static void done(final IWxCallback callback) {
        if (callback != null) {
            YWAPI.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
