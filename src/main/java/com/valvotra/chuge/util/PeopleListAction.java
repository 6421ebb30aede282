/*
 * Stateless singleton RxJava action that casts each emitted item to PeopleList and passes it to
 * ImLoginCallback.handlePeopleList; items of any other type throw ClassCastException.
 */
package com.valvotra.chuge.util;

import com.valvotra.chuge.model.people.PeopleList;

import rx.functions.Action1;

final class PeopleListAction implements Action1 {
    private static final PeopleListAction INSTANCE = new PeopleListAction();

    private PeopleListAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ImLoginCallback.handlePeopleList(((PeopleList) o));
    }
}
