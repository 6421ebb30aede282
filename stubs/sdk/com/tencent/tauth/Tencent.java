// Stand-in for the QQ connect SDK's Tencent: QQ sign-in cannot be had here, so a login answers
// onError "QQ登录不可用" and no session is ever valid.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    public boolean isSessionValid() {
        return false;
    }

    public void login(Fragment fragment, String scope, IUiListener listener) {
        listener.onError(UiError.NOT_AVAILABLE);
    }

    public void setAccessToken(String token, String expiresIn) {
    }

    public void setOpenId(String openId) {
    }

    public QQToken getQQToken() {
        return token;
    }
}
