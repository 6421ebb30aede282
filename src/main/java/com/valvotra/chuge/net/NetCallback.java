package com.valvotra.chuge.net;

/**
 * The callback that ErrorActionFactory takes: the same as RequestCallback.
 */
public class NetCallback extends RequestCallback {
}
