/*
 * Holds one comment on a dynamic: its text, the dynamic ID, the commenting user's ID and, for a
 * reply, the replied-to user's ID and name. It has the same shape as DateRespComment except for
 * the names of the two ID fields.
 */
package com.valvotra.xiaoxiao.model;

public class DyRespComment {

  /** 评论信息 */  private String commentContent;
  /** 动态ID */  private String dynamicId;
  /** 评论者用户ID*/  private String userId;
  /** 是否回复 */  private String isReply;
  /** 被回复者的用户id*/  private String repliedUserId;
  /** 被回复者的用户名*/  private String repliedUserName;

  public String getCommentContent() {
    return commentContent;
  }

  public void setCommentContent(String commentContent) {
    this.commentContent = commentContent;
  }

  public String getDynamicId() {
    return dynamicId;
  }

  public void setDynamicId(String dynamicId) {
    this.dynamicId = dynamicId;
  }

  /**
   * isReply is a String, not a boolean, so it is compared as text and is null until set.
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

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
