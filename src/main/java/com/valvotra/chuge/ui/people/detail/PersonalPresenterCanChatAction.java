/*
 * Untyped RxJava Action1 that casts each emitted item to CanChatResp and hands it to
 * PersonalPresenter.onCheckCanChatResult; an item of any other type throws ClassCastException.
 */
package com.valvotra.chuge.ui.people.detail;

import com.valvotra.chuge.model.account.CanChatResp;

import rx.functions.Action1;

final class PersonalPresenterCanChatAction implements Action1 {

    private final PersonalPresenter presenter;

    private PersonalPresenterCanChatAction(PersonalPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PersonalPresenter presenter) {
        return new PersonalPresenterCanChatAction(presenter);
    }

    @Override
    public void call(Object result) {
        presenter.onCheckCanChatResult((CanChatResp) result);
    }
}
