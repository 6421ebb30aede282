/*
 * Holds one comment posted on a date: its text, the date ID, the commenting user's ID and, when
 * the comment answers someone, the replied-to user's ID and name. All six fields are Strings with
 * matching getters and setters and no checks.
 */
package com.valvotra.xiaoxiao.model;

public class DateRespComment {

  /** 评论信息 */  private String commentContent;
  /** 约会ID */  private String dateId;
  /** 评论者用户ID*/  private String commentUserId;
  /** 是否回复 */  private String isReply;
  /** 被回复者的用户id*/  private String repliedUserId;
  /** 被回复者的用户名*/  private String repliedUserName;

  public String getCommentContent() {
    return commentContent;
  }

  public void setCommentContent(String commentContent) {
    this.commentContent = commentContent;
  }

  public String getDateId() {
    return dateId;
  }

  public void setDateId(String dateId) {
    this.dateId = dateId;
  }

  /**
   * isReply is text rather than a boolean, so any test on it compares strings, and it stays null
   * until setIsReply is called.
   */
  public String getIsReply() {
    return isReply;
  }

  public void setIsReply(String isReply) {
    this.isReply = isReply;
  }

  public String getRepliedUserId() {
    return repliedUserId;
  }

  public void setRepliedUserId(String repliedUserId) {
    this.repliedUserId = repliedUserId;
  }

  public String getRepliedUserName() {
    return repliedUserName;
  }

  public void setRepliedUserName(String repliedUserName) {
    this.repliedUserName = repliedUserName;
  }

  public String getCommentUserId() {
    return commentUserId;
  }

  public void setCommentUserId(String commentUserId) {
    this.commentUserId = commentUserId;
  }
}
