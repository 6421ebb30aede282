/*
 * Bridges the IM SDK's unread-change callback to ImManager, which recomputes the unread count from
 * the conversation service this listener was created with.
 */
package com.valvotra.chuge.util;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;

final class ConversationUnreadListener implements IYWConversationUnreadChangeListener {
    private final ImManager helper;
    private final IYWConversationService conversationService;

    private ConversationUnreadListener(ImManager helper, IYWConversationService conversationService) {
        this.helper = helper;
        this.conversationService = conversationService;
    }

    public static IYWConversationUnreadChangeListener create(ImManager helper, IYWConversationService conversationService) {
        return new ConversationUnreadListener(helper, conversationService);
    }

    @Override
    public void onUnreadChange() {
        helper.updateUnreadCount(conversationService);
    }
}
