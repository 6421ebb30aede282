/*
 * Describes one account transaction: its modify type, description, amount, the current balance and
 * frozen total, the date category, creation time and transaction number. It may also carry a
 * nested short date summary with a date ID, or a withdrawal record alongside the withdrawCash
 * flag. The two nested static classes are plain holders read through getShortDateDetail and
 * getWithdrawCashDetail.
 */
package com.valvotra.xiaoxiao.model;

import java.math.BigDecimal;

public class MoneyDetail {
  private String modifyType;
  private String description;
  /**
   * Amounts are BigDecimal so decimals stay exact; compare with compareTo, since equals treats 1.0
   * and 1.00 as different.
   */
  private BigDecimal txnAmt;
  private BigDecimal currentBalanceAmt;
  private BigDecimal frozenTotalAmt;
  private String dateCategory;
  /**
   * createTime is a long and reads 0 when unset.
   */
  private long createTime;
  private String transactionalNumber;
  /**
   * shortDateDetail and withdrawCashDetail are null until set, so readers check them before use.
   */
  private ShortDateDetailBean shortDateDetail;
  private String dateId;
  /**
   * withdrawCash is a primitive boolean that defaults to false; nothing here ties it to whether
   * withdrawCashDetail is null, so the two must be checked separately.
   */
  private boolean withdrawCash;
  private WithdrawCashDetailBean withdrawCashDetail;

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

  /**
   * Summary of the date linked to a transaction: its amount, guarantee amount, the poster's head
   * photo, content and expected gender.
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
   * Record of a withdrawal: amount, type, the channel user account, status, apply and estimated
   * times, and its own transaction number.
   */
  public static class WithdrawCashDetailBean {
    /**
     * Unlike the outer BigDecimal txnAmt, this amount is a primitive int, so it holds no fraction
     * and defaults to 0; a value such as 12.5 cannot be stored in it.
     */
    private int txnAmt;
    private String txnType;
    private String channelUserAccount;
    private String status;
    /**
     * applyTime and estimatedTime are longs that read 0 when unset.
     */
    private long applyTime;
    private long estimatedTime;
    /**
     * This transaction number is separate from the outer one, and nothing here checks that the two
     * match.
     */
    private String transactionalNumber;

    public int getTxnAmt() {
      return txnAmt;
    }

    public void setTxnAmt(int txnAmt) {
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
