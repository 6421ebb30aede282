/*
 * Drives wallet payment and the related lookups for a date: starting a wallet payment for a
 * registration id, verifying the code that follows, loading a meeting profile and checking phone
 * binding. Each public method builds an Action1 that passes the parsed response to a private
 * handler, pairs it with an HttpErrorHandler-built error action, and fires the request through
 * Network.INSTANT. Each handler compares the response state string and reports to mvpView. Every
 * call into mvpView is guarded, since it may be null when the response arrives. A "200" result
 * from payByWallet leads to inputWalletCode, and checkWalletCode then reports the final outcome.
 */
package com.valvotra.chuge.ui.pay;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.date.MeetingProfile;
import com.valvotra.chuge.model.pay.PayValidateCode;
import com.valvotra.chuge.model.pay.PaymentInfo;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import java.util.HashMap;

import rx.functions.Action1;

public class PayDatePresenter extends BasePresenter<PayDateMvp> {

    public void payByWallet(String registeId){


        // Success path only: the response is handed to onWalletPayInfo, and request errors go to
        // exceptionAction instead.
        Action1 success = new Action1<PaymentInfo>() {

            @Override
            public void call(PaymentInfo paymentInfo) {
                onWalletPayInfo(paymentInfo);
            }
        };

        Action1<Throwable>exceptionAction = new HttpErrorHandler().createErrorHandler(new RequestCallback(){
            @Override
            public void onFinish(){
                super.onFinish();
            }
        });
        HashMap<String,String> map = new HashMap<>();
        // The request parameters carry the registration id under the key "registeId".
        map.put("registeId",registeId);
        Network.INSTANT.walletPay("walletPay",map,success,exceptionAction);
    }

    private void onWalletPayInfo(PaymentInfo paymentInfo) {
        String status = paymentInfo.getState();
        // getState must not be null, because equals is called on it. Any state other than "200",
        // such as "500", goes to getWalletCodeFail with the server's description.
        if (status.equals("200")) {
            if (mvpView != null) {
                mvpView.inputWalletCode();
            }
        } else {
            if (mvpView != null) {
                mvpView.getWalletCodeFail(paymentInfo.getDescription());
            }
        }
    }


    public void checkWalletCode(PayValidateCode validateCode){

        Action1 success = new Action1<BaseResp>() {

            @Override
            public void call(BaseResp baseResp) {
                onWalletPayResult(baseResp);
            }
        };

        Action1<Throwable> exceptionAction = new HttpErrorHandler().createErrorHandler(new RequestCallback(){
            @Override
            public void onFinish(){
                super.onFinish();
            }
        });

        // Unlike payByWallet, the whole PayValidateCode object is passed as the request argument
        // rather than a parameter map.
        Network.INSTANT.checkWalletCode("checkWalletValidateCode",validateCode,success,exceptionAction);
    }

    private void onWalletPayResult(BaseResp baseResp) {
        String status = baseResp.getState();
        // "200" means the code was accepted and the payment succeeded. Every other state reports
        // walletPayFail with the server's description.
        if (status.equals("200")) {
            if (mvpView != null) {
                mvpView.walletPaySuccess();
            }
        } else {
            if (mvpView != null) {
                mvpView.walletPayFail(baseResp.getDescription());
            }
        }
    }

    /**
     * 获取约会信息
     */
    public void loadMeetingProfile(final String meetingId){
        Action1 success = new Action1<MeetingProfile>(){

            @Override
            public void call(MeetingProfile meetingProfile) {
                onMeetingProfile(meetingProfile);
            }
        };
        // No RequestCallback is given here, unlike the wallet calls.
        Action1<Throwable> exce = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.getMeetingProfile("meetingProfile",meetingId,success,exce);
    }

    private void onMeetingProfile(MeetingProfile meetingProfile) {
        String status = meetingProfile.getState();
        // This endpoint signals success with "20000", not the "200" used by the other handlers in
        // this class.
        if (status.equals("20000")) {
            if (mvpView != null) {
                mvpView.getMeetingProfile(meetingProfile);
            }
        }else {
            // The toast is shown even when no view is attached, and it comes before the view is
            // told of the failure.
            ToastUtil.showShortToast(meetingProfile.getDescription());
            if (mvpView != null) {
                mvpView.getMeetingProfileFail();
            }
        }
    }


    public void checkBindStatus(){
        Action1 checkBinding = new Action1<BaseResp>(){
            @Override
            public void call(BaseResp baseResp) {
                onBindCheck(baseResp);
            }
        };

        Action1<Throwable> exceptionAction = new HttpErrorHandler().createErrorHandler(null);

        Network.INSTANT.checkBindOrNot("checkPhoneBind",checkBinding,exceptionAction);
    }

    private void onBindCheck(BaseResp checkBinding) {
        // Only "200" yields intentBind(true). "201" and any other state yield false, and a null
        // state would throw inside the string switch.
        switch (checkBinding.getState()){
            case "200":
                if(mvpView!=null){
                    mvpView.intentBind(true);
                }
                break;
            case "201":
                if(mvpView!=null){
                    mvpView.intentBind(false);
                }
                break;
            default:
                if(mvpView!=null){
                    mvpView.intentBind(false);
                }
                break;
        }
    }
}
