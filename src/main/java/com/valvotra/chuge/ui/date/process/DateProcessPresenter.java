/*
 * Loads a date process and sends sign-in requests through Network.INSTANT, then reports the
 * results to the view. Success actions route back into handleProcess or handleSigninResult, and
 * errors go through HttpErrorHandler. The view may be null, so every call to it is checked first.
 */
package com.valvotra.chuge.ui.date.process;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.PostSignin;
import com.valvotra.chuge.model.date.DateProcess;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;

import rx.functions.Action1;

public class DateProcessPresenter extends BasePresenter<DateProcessMvp>{


    public void loadProcess(String processId) {
        Action1 success = PresenterProcessLoadAction.create(this);

        // On a load error, onFinish gives the view the same failure callback it gets for a bad
        // state code.
        Action1<Throwable> error =  new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (view != null){
                    view.loadingProcessFail();
                }
            }
        });

        Network.INSTANT.getDateProcess("getDateProcess", processId, success,error);
    }

    /**
     * Any other state counts as a failure; getState() must not return null, because equals is
     * called on it.
     */
    void handleProcess(DateProcess process){
        // "20090" is the state code of a successfully loaded process
        if (process.getState().equals("20090")){
            if (view != null){
                view.loadingProcess(process);
            }
        }else {
            if (view != null){
                view.loadingProcessFail();
            }
        }
    }

    public void signin(PostSignin signin,boolean isPayer) {
        Action1 success = PresenterSigninResultAction.create(this);

        // With a null callback, a failed sign-in produces no call on the view.
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(null);

        // isPayer picks which of the two sign-in endpoints gets the same request body.
        if (isPayer){
            Network.INSTANT.payerSignin("payerSignin", signin, success,error);
        }else {
            Network.INSTANT.incomerSignin("incomerSignin", signin, success,error);
        }
    }

    /**
     * Every response that reaches here counts as success; its content is not read.
     */
    void handleSigninResult(BaseResp resp){
        if (view != null){
            view.signinSuccess();
        }
    }
}
