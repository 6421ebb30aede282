/*
 * Builds the RxJava error action for a request by handing the callback to a new HttpErrorHandler.
 */
package com.valvotra.chuge.net;

import rx.functions.Action1;

public class ErrorActionFactory {
    public Action1<Throwable> create(NetCallback callback) {
        return new HttpErrorHandler().createErrorHandler(callback);
    }
}
