/*
 * Sends verification-code and phone-binding requests through Network and turns each reply into a
 * view call or a toast. Each request registers a response action that calls back
 * handleCodeResponse or handleBindResponse. Both handlers check view first, because it may be null
 * after detachment.
 */
package com.valvotra.chuge.ui.account.login.loginphone;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.BindPhone;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class LoginPhonePresenter extends BasePresenter<LoginPhoneMvpView> {

    private int codeInterval = 60;
    /**
     * Counts code requests over this presenter's life and scales the resend wait.
     */
    private int requestCount = 0;
    public void sendCode(String phoneNum){
        requestCount++;
        Action1 responseAction = CodeResponseAction.create(this);
        Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {

        });
        Network.INSTANT.getVerificationCode("bind_phone_request_code",phoneNum,responseAction,errorAction);
    }

    final void handleCodeResponse(BaseResp resp){
        // Only state "20000" counts as sent; any other state shows the server's description.
        if(resp.getState().equals("20000")){
            if(view != null){
                // The wait grows with each request; the third request, for example, gives 60 × 3 =
                // 180 seconds.
                view.codeSent(codeInterval * requestCount);
            }
        }else{
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    public void submitBindPhone(BindPhone bindPhone){
        Action1 responseAction = BindResponseAction.create(this);
        Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.bindPhone("",bindPhone,responseAction,errorAction);
    }

    void handleBindResponse(BaseResp resp){
        // Binding succeeds only on state "200".
        if(resp.getState().equals("200")){
            if(view != null){
                view.resetSuccess();
            }
        }else{
            ToastUtil.showShortToast(resp.getDescription());
        }
    }
}
