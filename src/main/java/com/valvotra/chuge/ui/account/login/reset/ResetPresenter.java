/*
 * Submits a password reset through Network and turns the reply into a view call or a toast.
 * ResetResponseAction routes each reply to handleResetResponse.
 */
package com.valvotra.chuge.ui.account.login.reset;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.PhonePassword;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class ResetPresenter extends BasePresenter<ResetMvpView> {

    public void submitPasswordReset(PhonePassword phonePassword){
        Action1 responseAction = ResetResponseAction.create(this);
        Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.resetPassword("RESET_PASSWORD",phonePassword,responseAction,errorAction);
    }

    void handleResetResponse(BaseResp resp){
        // Only state "20008" means success. view may be null after detachment, so it is checked
        // before the callback; any other state shows the server's description.
        if(resp.getState().equals("20008")){
            if(view != null){
                view.resetSuccess();
            }
        }else{
            ToastUtil.showShortToast(resp.getDescription());
        }
    }
}
