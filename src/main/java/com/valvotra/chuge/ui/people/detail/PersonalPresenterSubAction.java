/*
 * Untyped RxJava Action1 that casts each item to BaseResp and passes it to the RemarkNameCallback
 * given at creation; items of other types throw ClassCastException.
 */
package com.valvotra.chuge.ui.people.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class PersonalPresenterSubAction implements Action1 {

    private final RemarkNameCallback callback;

    private PersonalPresenterSubAction(RemarkNameCallback callback) {
        this.callback = callback;
    }

    public static Action1 create(RemarkNameCallback callback) {
        return new PersonalPresenterSubAction(callback);
    }

    @Override
    public void call(Object result) {
        callback.onRemarkNameResult((BaseResp) result);
    }
}
