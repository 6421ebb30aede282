package com.valvotra.chuge.ui.date.detail;

import com.valvotra.chuge.model.account.CanChatResp;

import rx.functions.Action1;

/**
 * Routes the can-chat answer to handleCanChatResult. The raw cast expects a CanChatResp.
 */
final class CanChatRespAction implements Action1 {
    private final DateDetailPresenter presenter;

    private CanChatRespAction(DateDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DateDetailPresenter presenter) {
        return new CanChatRespAction(presenter);
    }

    public void call(Object result) {
        presenter.handleCanChatResult((CanChatResp) result);
    }
}
