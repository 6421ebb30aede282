/*
 * Untyped RxJava Action1 that casts every emitted item to BaseResp and forwards it to
 * PersonalPresenter.onRemoveFansResult; a differently typed item throws ClassCastException.
 */
package com.valvotra.chuge.ui.people.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class PersonalPresenterBaseRespHandler implements Action1 {

    private final PersonalPresenter presenter;

    private PersonalPresenterBaseRespHandler(PersonalPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PersonalPresenter presenter) {
        return new PersonalPresenterBaseRespHandler(presenter);
    }

    @Override
    public void call(Object result) {
        presenter.onRemoveFansResult((BaseResp) result);
    }
}
