// Stand-in for the QQ connect SDK's UiError.
package com.tencent.tauth;

public class UiError {
    /**
     * Package-private, and the QQ connect SDK's UiError has no such constant; in this stub,
     * Tencent.login answers every login with it.
     */
    static final UiError NOT_AVAILABLE = new UiError(-1, "QQ登录不可用", null);

    public final int errorCode;
    public final String errorMessage, errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
