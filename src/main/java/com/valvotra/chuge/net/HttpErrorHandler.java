package com.valvotra.chuge.net;

import android.util.Log;

import com.valvotra.chuge.util.ToastUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;
import rx.functions.Action1;

/**
 * Turns a failed request into a toast (network failures only; other errors are logged), then lets the caller finish through its callback (which
 * may be null).
 */
public class HttpErrorHandler {
    private static final String TAG = "HttpErrorHandler";

    public Action1<Throwable> createErrorHandler(final RequestCallback callback) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "request failed", throwable);
                if (throwable instanceof SocketTimeoutException) {
                    ToastUtil.showShortToast("网络连接超时，请稍后重试");
                } else if (throwable instanceof HttpException) {
                    ToastUtil.showShortToast("服务器异常（" + ((HttpException) throwable).code() + "）");
                } else if (throwable instanceof IOException) {
                    ToastUtil.showShortToast("网络连接失败，请检查网络");
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
    }
}
