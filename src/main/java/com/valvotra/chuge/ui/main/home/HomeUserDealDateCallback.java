/*
 * Passes each value emitted to this RxJava action, cast to UserDealDate, on to
 * MeetingPresenter.handleDealDate. A value of any other type throws ClassCastException.
 */
package com.valvotra.chuge.ui.main.home;

import com.valvotra.chuge.model.date.UserDealDate;

import rx.functions.Action1;

final class HomeUserDealDateCallback implements Action1 {
    private final MeetingPresenter fragment;

    private HomeUserDealDateCallback(MeetingPresenter fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MeetingPresenter fragment) {
        return new HomeUserDealDateCallback(fragment);
    }

    @Override
    public void call(Object object) {
        fragment.handleDealDate((UserDealDate) object);
    }
}
