/*
 * Response with the live state of one date between its two sides: end time, status, the other
 * side's id, whether the current user pays, a payer deadline, each side's UserDateProcess, the
 * amount, evaluation flags, both nicknames and a complaint flag. It has no logic; every field is
 * set and read through its accessor.
 */
package com.valvotra.xiaoxiao.model;

import java.math.BigDecimal;

public class DateProcess extends BaseResp{

    /**
     * 约会结束时间
     */
    private long dateEndTime;
    /**
     * 约会当前状态
     */
    private String dateStatus;
    /**
     * 另一方用户id
     */
    private int otherSideUserId;
    /**
     * 参与方是否是付款方
     */
    private boolean paySide;
    /**
     * 付款方完成支付倒计时
     */
    private int payerSignEndTime;
    /**
     * 当前用户签到状态
     */
    private UserDateProcess dateProcess;
    /**
     * 另一方签到状态
     */
    private UserDateProcess otherSideDateProcess;
    /**
     * 约会金额
     */
    private BigDecimal dateAmt;
    /**
     * 约会结束用户是否评价收款方
     */
     private boolean payeeEva;
    /**
     * 约会结束用户是否评价付款方
     */
    private boolean payerEva;
    /**
     * 付款方昵称
     */
    private String payerNickname;
    /**
     * 收款方昵称
     */
    private String payeeNickname;
    /**
     * 处理中是否有举报
     */
    private boolean haveComplain;

    /**
     * A primitive long, so it reads 0 until set.
     */
    public long getDateEndTime() {
        return dateEndTime;
    }

    public void setDateEndTime(long dateEndTime) {
        this.dateEndTime = dateEndTime;
    }

    public String getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(String dateStatus) {
        this.dateStatus = dateStatus;
    }

    public int getOtherSideUserId() {
        return otherSideUserId;
    }

    public void setOtherSideUserId(int otherSideUserId) {
        this.otherSideUserId = otherSideUserId;
    }

    /**
     * Reads false until set, which is the same value as an explicit not-payer, so the two cannot
     * be told apart here.
     */
    public boolean isPaySide() {
        return paySide;
    }

    public void setPaySide(boolean paySide) {
        this.paySide = paySide;
    }

    /**
     * An int rather than a long like dateEndTime, so it cannot hold values above
     * Integer.MAX_VALUE.
     */
    public int getPayerSignEndTime() {
        return payerSignEndTime;
    }

    public void setPayerSignEndTime(int payerSignEndTime) {
        this.payerSignEndTime = payerSignEndTime;
    }

    /**
     * Returns the current user's record; getOtherSideDateProcess returns the other side's, and
     * either can be null.
     */
    public UserDateProcess getDateProcess() {
        return dateProcess;
    }

    public void setDateProcess(UserDateProcess dateProcess) {
        this.dateProcess = dateProcess;
    }

    public UserDateProcess getOtherSideDateProcess() {
        return otherSideDateProcess;
    }

    public void setOtherSideDateProcess(UserDateProcess otherSideDateProcess) {
        this.otherSideDateProcess = otherSideDateProcess;
    }

    /**
     * Null until set, since BigDecimal is an object rather than a primitive.
     */
    public BigDecimal getDateAmt() {
        return dateAmt;
    }

    public void setDateAmt(BigDecimal dateAmt) {
        this.dateAmt = dateAmt;
    }

    /**
     * This flag and payerEva are separate primitives, each reading false until set.
     */
    public boolean isPayeeEva() {
        return payeeEva;
    }

    public void setPayeeEva(boolean payeeEva) {
        this.payeeEva = payeeEva;
    }

    public boolean isPayerEva() {
        return payerEva;
    }

    public void setPayerEva(boolean payerEva) {
        this.payerEva = payerEva;
    }

    public String getPayerNickname() {
        return payerNickname;
    }

    public void setPayerNickname(String payerNickname) {
        this.payerNickname = payerNickname;
    }

    public String getPayeeNickname() {
        return payeeNickname;
    }

    public void setPayeeNickname(String payeeNickname) {
        this.payeeNickname = payeeNickname;
    }

    /**
     * Reads false until set, so a missing value looks like having no complaint.
     */
    public boolean isHaveComplain() {
        return haveComplain;
    }

    public void setHaveComplain(boolean haveComplain) {
        this.haveComplain = haveComplain;
    }
}
