/*
 * Sends the two withdraw requests: one asks the server to send a verification code for an amount,
 * and one submits the amount with that code. Each reply is turned into view calls. A state of
 * "200" counts as success, and any other state shows the server's description as a toast.
 */
package com.valvotra.chuge.ui.account.withdraw;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;

import rx.functions.Action1;

public class WithdrawValidatePresenter extends BasePresenter<WithdrawValidateMvp>
{
    /**
     * Doubled before each successful code request is reported, so countdowns run 60, 120, 240
     * seconds and onward for the life of this presenter.
     */
    private int resendSeconds = 30;

    public void requestCode(BigDecimal money)
    {
        Action1<BaseResp> success = CodeRequestAction.create(this);
        Action1<Throwable> fail = new HttpErrorHandler().createErrorHandler(null);
        HashMap<String, BigDecimal> params = new HashMap<>();
        params.put("withdrowAmt", money);
        Network.INSTANT.withdrawValidate("withdrawValidate", params, success, fail);
    }

    final void onCodeRequested(BaseResp response)
    {
        if (response.getState().equals("200"))
        {
            if (view != null)
            {
                // When no view is attached, neither the doubling nor the countdown happens.
                resendSeconds = resendSeconds * 2;
                view.withdrawInvalidate(resendSeconds);
            }
        }
        else
        {
            ToastUtil.showShortToast(response.getDescription());
        }
    }

    public void withdraw(BigDecimal money, String code)
    {
        Action1<BaseResp> success = WithdrawResultAction.create(this);
        Action1<Throwable> fail = new HttpErrorHandler().createErrorHandler(null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("withdrowAmt", money);
        params.put("validateCode", code);
        Network.INSTANT.withdrawCash("withdrawCash", params, success, fail);
    }

    void onWithdrawResult(BaseResp response)
    {
        if (response.getState().equals("200"))
        {
            if (view != null)
            {
                view.withdrawSuccess();
            }
        }
        else
        {
            ToastUtil.showShortToast(response.getDescription());
        }
    }
}
