/*
 * Untyped RxJava Action1 that casts each emitted item to BaseResp and hands it to
 * PersonalPresenter.onManageBlackResult; an item of any other type throws ClassCastException.
 */
package com.valvotra.chuge.ui.people.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class PersonalPresenterBaseRespAction implements Action1 {

    private final PersonalPresenter presenter;

    private PersonalPresenterBaseRespAction(PersonalPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PersonalPresenter presenter) {
        return new PersonalPresenterBaseRespAction(presenter);
    }

    @Override
    public void call(Object result) {
        presenter.onManageBlackResult((BaseResp) result);
    }
}
