/*
 * Request body for commenting on an audio post, which can also be a reply. When it is a reply, the
 * replied-to user's id and nickname go with the comment text.
 */
package com.valvotra.chuge.model.sound;

public class SoundCommentBody {

    /**
     * 语句ID
     */
    private String audioId;

    /**
     * 评论内容
     */
    private String commentContent;

    /**
     * 是否回复
     */
    private String isReply;

    /**
     * 被回复人id
     */
    private String repliedUserId;

    /**
     * 被回复人昵称
     */
    private String repliedUserName;

    /**
     * Comment text is stored exactly as given, with no length or empty check.
     */
    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getIsReply() {
        return isReply;
    }

    /**
     * isReply is a String rather than a boolean, so its accessor is getIsReply; the accepted
     * values are not enforced here.
     */
    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getRepliedUserId() {
        return repliedUserId;
    }

    /**
     * The replied-to id and name are independent fields; nothing here requires them to be set
     * together or ties them to isReply.
     */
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
