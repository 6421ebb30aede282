package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import android.view.View;

import com.alibaba.mobileim.conversation.YWMessage;

/**
 * Captures a message and its text at creation and hands both to the operation's
 * onSecretAnswerClick on each click.
 */
final class CustomViewClickListener implements View.OnClickListener {

    private final YTChattingPageOperation operation;
    private final YWMessage message;
    private final String text;

    private CustomViewClickListener(YTChattingPageOperation operation, YWMessage message, String text) {
        this.operation = operation;
        this.message = message;
        this.text = text;
    }

    public static View.OnClickListener create(YTChattingPageOperation operation, YWMessage message, String text) {
        return new CustomViewClickListener(operation, message, text);
    }

    @Override
    public void onClick(View v) {
        operation.onSecretAnswerClick(message, text, v);
    }
}
