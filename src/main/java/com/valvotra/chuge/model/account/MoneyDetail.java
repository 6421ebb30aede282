/*
 * Describes one balance change: its type, description, amount, a current balance and frozen total,
 * a category and id for a related date, a timestamp and a transaction number. Two nested beans
 * carry extra detail, ShortDateDetailBean for a date and WithdrawCashDetailBean for a cash
 * withdrawal, with the withdrawCash flag beside the latter. All members are plain fields with
 * getters and setters, so nothing keeps the flag, the nested beans or the amounts consistent with
 * each other.
 */
package com.valvotra.chuge.model.account;

import java.math.BigDecimal;

public class MoneyDetail {

    /**
     * modifyType and txnCode are free strings, and this class defines no constants for their
     * values.
     */
    private String modifyType;
    private String description;
    /**
     * The three amounts are BigDecimal and stay null until set, unlike the primitive long and
     * boolean fields, which default to 0 and false; a caller that adds or compares them must check
     * for null first.
     */
    private BigDecimal txnAmt;
    private BigDecimal currentBalanceAmt;
    private BigDecimal frozenTotalAmt;
    private String dateCategory;
    /**
     * A long with no unit recorded here; a missing value reads as 0 rather than null, so 0 cannot
     * be told apart from an absent time.
     */
    private long createTime;
    private String transactionalNumber;
    /**
     * dateId and dateCategory are strings, and dateCategory has the same text as the DATE_CATEGORY
     * key in BaseQueryParam.
     */
    private String dateId;
    private ShortDateDetailBean shortDateDetail;
    /**
     * Defaults to false and is stored separately from withdrawCashDetail, so the flag can be true
     * while the detail is null, or the reverse.
     */
    private boolean withdrawCash;
    private WithdrawCashDetailBean withdrawCashDetail;
    private String txnCode;

    public String getModifyType() {
        return modifyType;
    }

    public void setModifyType(String modifyType) {
        this.modifyType = modifyType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(BigDecimal txnAmt) {
        this.txnAmt = txnAmt;
    }

    public BigDecimal getCurrentBalanceAmt() {
        return currentBalanceAmt;
    }

    public void setCurrentBalanceAmt(BigDecimal currentBalanceAmt) {
        this.currentBalanceAmt = currentBalanceAmt;
    }

    public BigDecimal getFrozenTotalAmt() {
        return frozenTotalAmt;
    }

    public void setFrozenTotalAmt(BigDecimal frozenTotalAmt) {
        this.frozenTotalAmt = frozenTotalAmt;
    }

    public String getDateCategory() {
        return dateCategory;
    }

    public void setDateCategory(String dateCategory) {
        this.dateCategory = dateCategory;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTransactionalNumber() {
        return transactionalNumber;
    }

    public void setTransactionalNumber(String transactionalNumber) {
        this.transactionalNumber = transactionalNumber;
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public ShortDateDetailBean getShortDateDetail() {
        return shortDateDetail;
    }

    public void setShortDateDetail(ShortDateDetailBean shortDateDetail) {
        this.shortDateDetail = shortDateDetail;
    }

    /**
     * Named isWithdrawCash, not getWithdrawCash, following the bean convention for a primitive
     * boolean.
     */
    public boolean isWithdrawCash() {
        return withdrawCash;
    }

    public void setWithdrawCash(boolean withdrawCash) {
        this.withdrawCash = withdrawCash;
    }

    public WithdrawCashDetailBean getWithdrawCashDetail() {
        return withdrawCashDetail;
    }

    public void setWithdrawCashDetail(WithdrawCashDetailBean withdrawCashDetail) {
        this.withdrawCashDetail = withdrawCashDetail;
    }

    public String getTxnCode() {
        return txnCode;
    }

    public void setTxnCode(String txnCode) {
        this.txnCode = txnCode;
    }

    /**
     * Date detail where dateAmt and guaranteeAmt are BigDecimal and null until set, with the head
     * photo, content and expected gender held as strings.
     */
    public static class ShortDateDetailBean {

        private BigDecimal dateAmt;
        private BigDecimal guaranteeAmt;
        private String userHeadPhoto;
        private String dateContent;
        private String expectGender;

        public BigDecimal getDateAmt() {
            return dateAmt;
        }

        public void setDateAmt(BigDecimal dateAmt) {
            this.dateAmt = dateAmt;
        }

        public BigDecimal getGuaranteeAmt() {
            return guaranteeAmt;
        }

        public void setGuaranteeAmt(BigDecimal guaranteeAmt) {
            this.guaranteeAmt = guaranteeAmt;
        }

        public String getUserHeadPhoto() {
            return userHeadPhoto;
        }

        public void setUserHeadPhoto(String userHeadPhoto) {
            this.userHeadPhoto = userHeadPhoto;
        }

        public String getDateContent() {
            return dateContent;
        }

        public void setDateContent(String dateContent) {
            this.dateContent = dateContent;
        }

        public String getExpectGender() {
            return expectGender;
        }

        public void setExpectGender(String expectGender) {
            this.expectGender = expectGender;
        }
    }

    /**
     * Its txnAmt and transactionalNumber share names with the outer fields but are separate
     * values; nothing copies or compares them between the two levels.
     */
    public static class WithdrawCashDetailBean {

        private BigDecimal txnAmt;
        private String txnType;
        private String channelUserAccount;
        /**
         * status and txnType are free strings, with no constants for them defined here.
         */
        private String status;
        /**
         * applyTime and estimatedTime are primitive longs, so an absent value reads as 0; no unit
         * is stated in this class.
         */
        private long applyTime;
        private long estimatedTime;
        private String transactionalNumber;

        public BigDecimal getTxnAmt() {
            return txnAmt;
        }

        public void setTxnAmt(BigDecimal txnAmt) {
            this.txnAmt = txnAmt;
        }

        public String getTxnType() {
            return txnType;
        }

        public void setTxnType(String txnType) {
            this.txnType = txnType;
        }

        public String getChannelUserAccount() {
            return channelUserAccount;
        }

        public void setChannelUserAccount(String channelUserAccount) {
            this.channelUserAccount = channelUserAccount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(long applyTime) {
            this.applyTime = applyTime;
        }

        public long getEstimatedTime() {
            return estimatedTime;
        }

        public void setEstimatedTime(long estimatedTime) {
            this.estimatedTime = estimatedTime;
        }

        public String getTransactionalNumber() {
            return transactionalNumber;
        }

        public void setTransactionalNumber(String transactionalNumber) {
            this.transactionalNumber = transactionalNumber;
        }
    }
}
