// Stand-in for the IM SDK's YWContactFactory. A contact made here has no show name; profiles come from the
// contact service.
package com.alibaba.mobileim.contact;

public class YWContactFactory {
    public static IYWContact createAPPContact(String userId, String appKey) {
        return contact(userId, appKey, null);
    }

    static IYWContact contact(final String userId, final String appKey, final String showName) {
        return new IYWContact() {
            @Override
            public String getUserId() {
                return userId;
            }

            @Override
            public String getShowName() {
                return showName;
            }

            @Override
            public String getAppKey() {
                return appKey;
            }
        };
    }
}
