// Stand-in for the IM SDK's app-defined conversation, whose content, time and unread count the app sets.
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;

public class CustomConversation extends YWConversation {
    public static final String ID_PREFIX = "custom";

    public class ConversationModel {
        public void setUnReadCount(int count) {
            service.setUnread(CustomConversation.this, count);
        }
    }

    public CustomConversation(IYWConversationService service, String id) {
        super(service, id, YWConversationType.Custom);
    }

    public ConversationModel getConversationModel() {
        return new ConversationModel();
    }
}
