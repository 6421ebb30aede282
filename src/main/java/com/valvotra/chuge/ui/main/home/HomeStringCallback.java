package com.valvotra.chuge.ui.main.home;

import rx.functions.Action1;

/**
 * Casts each emitted value to String for MeetingPresenter.handleCachedDateCategory; any other type throws
 * ClassCastException.
 */
final class HomeStringCallback implements Action1 {
    private final MeetingPresenter fragment;

    private HomeStringCallback(MeetingPresenter fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MeetingPresenter fragment) {
        return new HomeStringCallback(fragment);
    }

    @Override
    public void call(Object object) {
        fragment.handleCachedDateCategory((String) object);
    }
}
