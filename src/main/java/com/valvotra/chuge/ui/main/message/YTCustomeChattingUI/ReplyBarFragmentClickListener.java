/*
 * Adapts a reply-bar click into a call on YTChattingPageOperation. create stores the operation,
 * fragment and conversation in final fields, and each click passes those same three values, plus
 * the clicked view, to sendSecretFromReplyBar.
 */
package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.conversation.YWConversation;

/**
 * Captures a fragment and a conversation and forwards them to the operation's
 * sendSecretFromReplyBar on click. Instances come only from create.
 */
final class ReplyBarFragmentClickListener implements View.OnClickListener {

    private final YTChattingPageOperation operation;
    private final Fragment fragment;
    private final YWConversation conversation;

    private ReplyBarFragmentClickListener(YTChattingPageOperation operation, Fragment fragment, YWConversation conversation) {
        this.operation = operation;
        this.fragment = fragment;
        this.conversation = conversation;
    }

    public static View.OnClickListener create(YTChattingPageOperation operation, Fragment fragment, YWConversation conversation) {
        return new ReplyBarFragmentClickListener(operation, fragment, conversation);
    }

    @Override
    public void onClick(View v) {
        // Nothing is checked here, so whatever was captured, including null, reaches the operation
        // unchanged.
        operation.sendSecretFromReplyBar(fragment, conversation, v);
    }
}
