/*
 * Adapts the IM SDK's peer-to-peer push callback to ImManager: create pairs an ImManager with a
 * conversation service, and each pushed message batch goes to onSingleChatMessage together with
 * that service and the sending contact.
 */
package com.valvotra.chuge.util;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;

import java.util.List;

final class ConversationPushListener implements IYWP2PPushListener {
    private final ImManager helper;
    private final IYWConversationService conversationService;

    private ConversationPushListener(ImManager helper, IYWConversationService conversationService) {
        this.helper = helper;
        this.conversationService = conversationService;
    }

    public static IYWP2PPushListener create(ImManager helper, IYWConversationService conversationService) {
        return new ConversationPushListener(helper, conversationService);
    }

    @Override
    public void onPushMessage(IYWContact iywContact, List list) {
        helper.onSingleChatMessage(conversationService, iywContact, list);
    }
}
