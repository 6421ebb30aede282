/*
 * Carries one comment on a date: who wrote it, its text, the date it belongs to, and whether it
 * replies to another user, with that user's id and name.
 */
package com.valvotra.chuge.model.date;

public class DateRespComment {
    /**
     * User ids here are Strings, unlike the int user id in DateProcess.
     */
    private String commentUserId;
    private String commentContent;
    private String dateId;
    /**
     * isReply is a String rather than a boolean; nothing in this class ties its value to whether
     * repliedUserId and repliedUserName are filled.
     */
    private String isReply;
    private String repliedUserId;
    private String repliedUserName;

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
