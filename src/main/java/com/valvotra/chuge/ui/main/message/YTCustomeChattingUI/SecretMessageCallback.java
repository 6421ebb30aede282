/*
 * Bridges an RxJava Action1 callback to YTChattingPageOperation. Each emitted value is cast to
 * SecretQuestionResult and passed to onSecretQuestionResult, together with the conversation
 * captured by create.
 */
package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import com.alibaba.mobileim.conversation.YWConversation;
import com.valvotra.chuge.model.chat.SecretQuestionResult;

import rx.functions.Action1;

final class SecretMessageCallback implements Action1 {

    private final YTChattingPageOperation operation;
    private final YWConversation conversation;

    private SecretMessageCallback(YTChattingPageOperation operation, YWConversation conversation) {
        this.operation = operation;
        this.conversation = conversation;
    }

    public static Action1 create(YTChattingPageOperation operation, YWConversation conversation) {
        return new SecretMessageCallback(operation, conversation);
    }

    @Override
    public void call(Object obj) {
        // The raw Action1 receives Object, so a value of any other type fails here with
        // ClassCastException.
        operation.onSecretQuestionResult(conversation, (SecretQuestionResult) obj);
    }
}
