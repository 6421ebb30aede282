/*
 * Data holder for one comment: the commenting user's id, gender, birth value, nickname and head
 * photo, an optional replied-to user, a replied flag, an anonymous marker, the comment time and
 * the text. It has no logic, and each getter returns the field as last set. Unset int and long
 * fields read as 0, the boolean as false, and strings as null. DateDetail keeps a list of these as
 * its comment list.
 */
package com.valvotra.chuge.model.comment;

/**
 * 评论信息
 */
public class CommentInfo {

    //评论人用户id
    private int commentUserId;
    //评论人性别
    private String commentUserGender;
    //评论人生日
    private long commentUserBirth;
    //评论人昵称
    private String commentUserNickName;
    //评论人头像
    private String commentUserHead;
    //被回复人用户id
    private int repliedUserId;
    //被回复人昵称
    private String repliedUserNickName;
    //是否有回复
    private boolean replied;
    //匿名
    private String anonymous;
    //评论时间
    private long commentTime;
    //评论内容
    private String commentContent;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * User ids are int here, while ComplainProcess holds a long and PushComplain and ReportModel
     * hold strings, so ids passed between these models need converting.
     */
    public int getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(int commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserGender() {
        return commentUserGender;
    }

    public void setCommentUserGender(String commentUserGender) {
        this.commentUserGender = commentUserGender;
    }

    /**
     * Birth is a plain long with no unit or range enforced here; it reads 0 when never set.
     */
    public long getCommentUserBirth() {
        return commentUserBirth;
    }

    public void setCommentUserBirth(long commentUserBirth) {
        this.commentUserBirth = commentUserBirth;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentUserNickName() {
        return commentUserNickName;
    }

    public void setCommentUserNickName(String commentUserNickName) {
        this.commentUserNickName = commentUserNickName;
    }

    public String getCommentUserHead() {
        return commentUserHead;
    }

    public void setCommentUserHead(String commentUserHead) {
        this.commentUserHead = commentUserHead;
    }

    /**
     * Reads 0 when no replied-to user was set, so an unset value cannot be told apart from an id
     * of 0.
     */
    public int getRepliedUserId() {
        return repliedUserId;
    }

    public void setRepliedUserId(int repliedUserId) {
        this.repliedUserId = repliedUserId;
    }

    public String getRepliedUserNickName() {
        return repliedUserNickName;
    }

    public void setRepliedUserNickName(String repliedUserNickName) {
        this.repliedUserNickName = repliedUserNickName;
    }

    /**
     * This flag is set independently of repliedUserId and repliedUserNickName, and nothing here
     * keeps it in step with them.
     */
    public boolean isReplied() {
        return replied;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    /**
     * Anonymous is held as a String rather than a boolean, so callers compare against the text
     * values the producer sends; it is null if never set.
     */
    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }
}
