/*
 * Untyped RxJava Action1 that casts each emitted item to BaseResp and passes it to
 * PersonalPresenter.onReportResult; an item of another type throws ClassCastException.
 */
package com.valvotra.chuge.ui.people.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class PersonalPresenterBaseRespCallback implements Action1 {

    private final PersonalPresenter presenter;

    private PersonalPresenterBaseRespCallback(PersonalPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PersonalPresenter presenter) {
        return new PersonalPresenterBaseRespCallback(presenter);
    }

    @Override
    public void call(Object result) {
        presenter.onReportResult((BaseResp) result);
    }
}
