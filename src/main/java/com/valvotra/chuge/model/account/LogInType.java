/*
 * Defines three string constants that name login kinds, plus an empty nested annotation type,
 * LoginType, with no members.
 */
package com.valvotra.chuge.model.account;

public class LogInType {

    public @interface LoginType {
    }

    public static final String LOGIN_T_ACCOUNT = "inner";
    public static final String LOGIN_T_QQ = "qq";
    public static final String LOGIN_T_WECHAT = "wechat";

}
