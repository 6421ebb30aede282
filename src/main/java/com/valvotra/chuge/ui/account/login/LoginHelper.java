/*
 * Static helpers that open the login screen and read the stored session. isLogin needs a stored
 * token and an IM status equal to "ON:LINE". isAccountReady needs a token and a header URL but
 * ignores the IM status.
 */
package com.valvotra.chuge.ui.account.login;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvotra.chuge.util.IMUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

public class LoginHelper  {


    /**
     * 跳转到登录界面
     */
    public static void start(Context context) {
        Intent intent=new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 得到登录状态
     */
    public static boolean isLogin() {
        Log.d("LoginHelper","isLogin: "+ (SharedPreferenceUtil.getToken() != null)+"`````"+ IMUtil.Instant.getImStatus());

        return SharedPreferenceUtil.getToken() != null && IMUtil.Instant.getImStatus().equals("ON:LINE");
    }
    /**
     * 判断本地信息是否已完备
     */
    public static boolean isAccountReady() {
        return SharedPreferenceUtil.getToken() != null && SharedPreferenceUtil.getHeaderUrl() != null;
    }
}
