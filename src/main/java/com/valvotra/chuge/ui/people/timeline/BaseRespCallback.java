package com.valvotra.chuge.ui.people.timeline;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

/**
 * Hand-written lambda for rx.functions.Action1<BaseResp>
 * call method of this Action1 is TimelinePresenter.onSoundListened(BaseResp)
 * <p>
 * This class provide a static method 'of', which can create an instance of current class.
 */
final class BaseRespCallback implements Action1<BaseResp> {
    /**
     * Strong reference: the presenter stays reachable while this callback is referenced.
     */
    private final TimelinePresenter presenter;

    private BaseRespCallback(TimelinePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<BaseResp> of(TimelinePresenter presenter) {
        return new BaseRespCallback(presenter);
    }

    /**
     * Every BaseResp received here goes to onSoundListened, whatever request produced it.
     */
    @Override
    public void call(BaseResp baseResp) {
        presenter.onSoundListened(baseResp);
    }
}
