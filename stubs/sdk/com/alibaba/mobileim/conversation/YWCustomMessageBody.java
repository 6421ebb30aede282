// Stand-in for the IM SDK's YWCustomMessageBody: an app-defined message (content is the app's own text).
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {
    public YWCustomMessageBody() {
        super(null, "[自定义消息]");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
