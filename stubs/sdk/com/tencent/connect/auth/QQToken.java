// Stand-in for the QQ connect SDK's QQToken (never holds a session here).
package com.tencent.connect.auth;

public class QQToken {
}
