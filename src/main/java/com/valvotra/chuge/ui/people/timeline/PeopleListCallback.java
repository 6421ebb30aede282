package com.valvotra.chuge.ui.people.timeline;

import com.valvotra.chuge.model.people.PeopleList;

import rx.functions.Action1;

/**
 * Hand-written lambda for rx.functions.Action1<PeopleList>
 * call method of this Action1 is TimelinePresenter.onVisitorListLoaded(PeopleList)
 * <p>
 * This class provide a static method 'of', which can create an instance of current class.
 */
final class PeopleListCallback implements Action1<PeopleList> {
    /**
     * Strong reference: the presenter stays reachable while this callback is referenced.
     */
    private final TimelinePresenter presenter;

    private PeopleListCallback(TimelinePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static Action1<PeopleList> of(TimelinePresenter presenter) {
        return new PeopleListCallback(presenter);
    }

    @Override
    public void call(PeopleList peopleList) {
        presenter.onVisitorListLoaded(peopleList);
    }
}
