/*
 * Request body that carries a payment proof code, an order amount and a date registration id. Each
 * field has a plain getter and setter with no checks.
 */
package com.valvotra.chuge.model.pay;

import java.math.BigDecimal;

public class PayRequest {

    /**
     * 此参数提交的是从支付宝获取到的付款成功凭证
     */
    private String alipayReturnCode;
    /**
     * 订单金额
     */
    private BigDecimal dateAmt;
    /**
     * 约会id
     */
    private String dateRegisteId;


    public String getAlipayReturnCode() {
        return alipayReturnCode;
    }

    public void setAlipayReturnCode(String alipayReturnCode) {
        this.alipayReturnCode = alipayReturnCode;
    }

    public BigDecimal getDateAmt() {
        return dateAmt;
    }

    /**
     * The amount is stored as given, so null, a negative value or any scale is kept unchanged.
     */
    public void setDateAmt(BigDecimal dateAmt) {
        this.dateAmt = dateAmt;
    }

    public String getDateRegisteId() {
        return dateRegisteId;
    }

    public void setDateRegisteId(String dateRegisteId) {
        this.dateRegisteId = dateRegisteId;
    }
}
