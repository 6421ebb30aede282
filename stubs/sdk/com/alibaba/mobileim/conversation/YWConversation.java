// Stand-in for the IM SDK's YWConversation: a conversation of the kit's user, with its messages, pinning and
// unread count. Its message sender stores a message and, in a one-to-one conversation, delivers it to the
// other user's kit (see IYWConversationService).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class YWConversation {
    public interface YWMessageSender {
        void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback);
    }

    protected final IYWConversationService service;
    private final String id;
    private final YWConversationType type;
    final List<YWMessage> messages = new ArrayList<>();
    boolean top;
    protected int unread;
    protected long time = System.currentTimeMillis();
    protected String content = "";

    protected YWConversation(IYWConversationService service, String id, YWConversationType type) {
        this.service = service;
        this.id = id;
        this.type = type;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public String getConversationId() {
        return id;
    }

    public Object getConversationBody() {
        return null;
    }

    public YWMessage getLastestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public boolean isTop() {
        return top;
    }

    public YWMessageSender getMessageSender() {
        return new YWMessageSender() {
            @Override
            public void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback) {
                service.send(YWConversation.this, message, callback);
            }
        };
    }

    public int getUnreadCount() {
        return unread;
    }

    /** Stand-in internals: what the list shows and sorts by. */
    public List<YWMessage> getMessages() {
        return messages;
    }

    public String getLatestContent() {
        return content;
    }

    public long getLatestTime() {
        return time;
    }

    void add(YWMessage message) {
        messages.add(message);
        content = message.getSummary();
        time = message.time;
    }
}
