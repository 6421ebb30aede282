/*
 * Carries a new comment on a face board entry: the text, the entry's detail id, a reply marker,
 * and the replied user's id and name, all as Strings with plain getters and setters.
 */
package com.valvotra.chuge.model.face;

public class FaceCommentBody {

    /**
     * commentContent : string
     * detailId : string
     * isReply : string
     * repliedUserId : string
     * repliedUserName : string
     */

    private String commentContent;
    /**
     * Refers to the entry by detailId, and unlike DyRespComment there is no userId field.
     */
    private String detailId;
    /**
     * isReply is text rather than a boolean, so whatever string is given is stored, with no check
     * against repliedUserId or repliedUserName.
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

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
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
}
