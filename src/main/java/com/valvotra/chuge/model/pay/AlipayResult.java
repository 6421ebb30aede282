package com.valvotra.chuge.model.pay;

/** The Alipay SDK result passed back to the server. */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
