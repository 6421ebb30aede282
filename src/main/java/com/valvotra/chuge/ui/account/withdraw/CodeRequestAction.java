/*
 * Wraps WithdrawValidatePresenter as an RxJava Action1 for the code request reply, passing each
 * response straight to onCodeRequested.
 */
package com.valvotra.chuge.ui.account.withdraw;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class CodeRequestAction implements Action1<BaseResp>
{
    private final WithdrawValidatePresenter presenter;

    private CodeRequestAction(WithdrawValidatePresenter presenter)
    {
        this.presenter = presenter;
    }

    /**
     * Factory used by requestCode, since the constructor is private.
     */
    public static Action1<BaseResp> create(WithdrawValidatePresenter presenter)
    {
        return new CodeRequestAction(presenter);
    }

    @Override
    public void call(BaseResp response)
    {
        presenter.onCodeRequested(response);
    }
}
