// Stand-in for the IM SDK's YWMessageBody: a message's content and the summary lists and notifications show.
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
    String content, summary;

    YWMessageBody(String content, String summary) {
        this.content = content;
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }
}
