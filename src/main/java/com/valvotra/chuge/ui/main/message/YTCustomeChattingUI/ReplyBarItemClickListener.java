package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import android.view.View;

import com.alibaba.mobileim.conversation.YWConversation;

/**
 * Holds only the conversation and calls the static sendGreeting, so no
 * operation instance is needed.
 */
final class ReplyBarItemClickListener implements View.OnClickListener {

    private final YWConversation conversation;

    private ReplyBarItemClickListener(YWConversation conversation) {
        this.conversation = conversation;
    }

    public static View.OnClickListener create(YWConversation conversation) {
        return new ReplyBarItemClickListener(conversation);
    }

    @Override
    public void onClick(View v) {
        YTChattingPageOperation.sendGreeting(conversation, v);
    }
}
