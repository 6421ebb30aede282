/*
 * One instance per sign-up request. create captures the presenter and the request body in final
 * fields, and call passes both on when the answer arrives.
 */
package com.valvotra.chuge.ui.date.detail;

import com.valvotra.chuge.model.date.CreateDateResult;
import com.valvotra.chuge.model.date.DateRegisterPost;

import rx.functions.Action1;

/**
 * Carries the sign-up request because the answer holds no amount. Both go to handleRegisterResult.
 */
final class CreateDateResultAction implements Action1 {
    private final DateDetailPresenter presenter;
    private final DateRegisterPost registerPost;

    private CreateDateResultAction(DateDetailPresenter presenter, DateRegisterPost registerPost) {
        this.presenter = presenter;
        this.registerPost = registerPost;
    }

    public static Action1 create(DateDetailPresenter presenter, DateRegisterPost registerPost) {
        return new CreateDateResultAction(presenter, registerPost);
    }

    public void call(Object result) {
        // The raw Action1 hands over an Object, and anything other than a CreateDateResult throws
        // ClassCastException here.
        presenter.handleRegisterResult(registerPost, (CreateDateResult) result);
    }
}
