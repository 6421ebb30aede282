/*
 * Holds one comment on a dynamic as six Strings: the text, the dynamic's id, a reply marker, the
 * replied user's id and name, and a user id. Each value has a plain getter and setter with no
 * logic between them.
 */
package com.valvotra.chuge.model.dynamic;

public class DyRespComment {


    /**
     * commentContent : string
     * dynamicId : string
     * isReply : string
     * repliedUserId : string
     * repliedUserName : string
     * userId : string
     */

    private String commentContent;
    private String dynamicId;
    /**
     * isReply is text rather than a boolean, so any string is stored as given, and nothing here
     * ties it to repliedUserId or repliedUserName.
     */
    private String isReply;
    private String repliedUserId;
    private String repliedUserName;
    /**
     * Unlike FaceCommentBody, this class also carries a userId.
     */
    private String userId;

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
