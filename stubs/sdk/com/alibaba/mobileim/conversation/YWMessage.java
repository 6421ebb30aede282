// Stand-in for the IM SDK's YWMessage. Sub types: 0 text, 8 position, 66 custom, 65 local system notice (shown
// only to its own user).
package com.alibaba.mobileim.conversation;

public class YWMessage {
    public static final int TEXT = 0, GEO = 8, LOCAL_SYSTEM = 65, CUSTOM = 66;

    final int subType;
    final YWMessageBody body;
    String author, conversationId;
    long time;
    boolean read;
    YWMessage original;

    YWMessage(int subType, YWMessageBody body) {
        this.subType = subType;
        this.body = body;
    }

    public int getSubType() {
        return subType;
    }

    public YWMessageBody getMessageBody() {
        return body;
    }

    public String getAuthorUserId() {
        return author;
    }

    public String getAuthorId() {
        return author;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** Stand-in internals: the text lists and notifications show. */
    public String getSummary() {
        return subType == TEXT || subType == LOCAL_SYSTEM ? body.content : body.summary;
    }

    /** Stand-in internals: whether the other user has had this (own) message on screen. */
    public boolean isRead() {
        return read;
    }

    YWMessage copy() {
        YWMessage copy = new YWMessage(subType, body);
        copy.author = author;
        copy.time = time;
        copy.original = this;
        return copy;
    }
}
