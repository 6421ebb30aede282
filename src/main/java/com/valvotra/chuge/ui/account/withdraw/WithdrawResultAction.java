/*
 * Wraps WithdrawValidatePresenter as an RxJava Action1 for the withdraw reply, passing each
 * response straight to onWithdrawResult, which chooses between success and an error toast.
 */
package com.valvotra.chuge.ui.account.withdraw;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class WithdrawResultAction implements Action1<BaseResp>
{
    private final WithdrawValidatePresenter presenter;

    private WithdrawResultAction(WithdrawValidatePresenter presenter)
    {
        this.presenter = presenter;
    }

    public static Action1<BaseResp> create(WithdrawValidatePresenter presenter)
    {
        return new WithdrawResultAction(presenter);
    }

    @Override
    public void call(BaseResp response)
    {
        presenter.onWithdrawResult(response);
    }
}
