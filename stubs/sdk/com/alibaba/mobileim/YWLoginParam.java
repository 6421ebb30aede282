// Stand-in for the IM SDK's YWLoginParam: the IM account to log in with.
package com.alibaba.mobileim;

public class YWLoginParam {
    public final String userId, password;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }
}
