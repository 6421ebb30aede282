package com.valvotra.chuge.model.pay;

import com.valvotra.chuge.model.BaseResp;

/** Answer to a payment request: the signed Alipay order string. */
public class PaymentInfo extends BaseResp {
    private String paymentInfo;

    public String getPaymentInfo() {
        return paymentInfo;
    }
}
