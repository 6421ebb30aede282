// Stand-in for the IM SDK's YWContactFactory. There is no IM profile server: a contact's show name is the
// remark its user was given here, if any.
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
