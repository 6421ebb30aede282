// Stand-in for the IM SDK's YWCustomConversationUpdateModel: the state to give an app-defined conversation.
package com.alibaba.mobileim.conversation;

public class YWCustomConversationUpdateModel {
    String identity, content;
    long lastestTime;
    int unreadCount;

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLastestTime(long lastestTime) {
        this.lastestTime = lastestTime;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
