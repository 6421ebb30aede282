package com.valvotra.chuge.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS settings of the API client: the platform's defaults.
 */
class SslConfig {
    static HostnameVerifier hostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    static SSLSocketFactory socketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
