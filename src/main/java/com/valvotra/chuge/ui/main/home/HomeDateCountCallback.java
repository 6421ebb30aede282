/*
 * Passes each value emitted to this RxJava action, cast to DateCount, on to
 * MeetingPresenter.handleDateCount. A value of any other type throws ClassCastException.
 */
package com.valvotra.chuge.ui.main.home;

import com.valvotra.chuge.bean.DateCount;

import rx.functions.Action1;

final class HomeDateCountCallback implements Action1 {
    private final MeetingPresenter fragment;

    private HomeDateCountCallback(MeetingPresenter fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MeetingPresenter fragment) {
        return new HomeDateCountCallback(fragment);
    }

    @Override
    public void call(Object object) {
        fragment.handleDateCount((DateCount) object);
    }
}
