/*
 * Sends the forget-password code request and the code check through Network.INSTANT. It turns each
 * response state into a call on the attached ForgetMvpView and skips the call when no view is
 * attached.
 */
package com.valvotra.chuge.ui.account.login.forget;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.VerificationPost;
import com.valvotra.chuge.model.account.VerificationResult;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class ForgetPresenter extends BasePresenter<ForgetMvpView> {

    private int resendInterval = 60;
    /**
     * Counts the requests made by this presenter and is never reset. It grows before the response
     * arrives, even if the request fails.
     */
    private int sendCount = 0;


    public void requestVerificationCode(String phoneNum) {
        sendCount++;
        Action1<BaseResp> successAction = this::onCodeResponse;
        Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
        });

        Network.INSTANT.forget("forget_password_request_code", phoneNum, successAction, errorAction);
    }

    /**
     * 处理code响应的结果
     */
    private void onCodeResponse(BaseResp baseResp) {
        // The countdown is resendInterval times sendCount seconds, so the third request gives 60 *
        // 3 = 180. Any state other than "20000" only toasts the description.
        if (baseResp.getState().equals("20000")) {
            if (view != null) {
                view.codeSent(resendInterval * sendCount);
            }
        } else {
            ToastUtil.showShortToast(baseResp.getDescription());
        }
    }

    /**
     * 验证验证码
     *
     * @param post 验证码参数
     */
    public void verifyCode(VerificationPost post) {
        Action1<VerificationResult> successAction = this::onVerifyResult;
        Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
        });

        Network.INSTANT.checkVerificationCode("forget_password_verification_code", post, successAction, errorAction);


    }

    /**
     * 处理验证码结果
     */
    private void onVerifyResult(VerificationResult result) {
        // "20012" reports the number as not registered and "20014" as verified. Any other state
        // only shows the description, and the user stays on the forget screen.
        switch (result.getState()) {
            case "20012":
                if (view != null) {
                    view.notRegister();
                }
                break;
            case "20014":
                if (view != null) {
                    view.verificationOk();
                }
                break;
            default:
                ToastUtil.showShortToast(result.getDescription());
                break;
        }
    }


}
