package com.valvotra.chuge.net;

/**
 * Called by the error handler once a failed request has been reported.
 */
public class RequestCallback {
    public void onFinish() {
    }
}
