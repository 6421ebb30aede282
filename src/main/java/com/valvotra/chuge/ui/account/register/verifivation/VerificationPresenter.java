/*
 * Sends SMS codes and checks them through Network, mapping server state strings onto view
 * callbacks. The resend countdown grows with each send request (60s, then 120s, and so on). States
 * with no matching case show the server description in a toast; network errors use an
 * HttpErrorHandler with an empty callback. A successful bind also stores the login credentials and
 * starts the IM login.
 */
package com.valvotra.chuge.ui.account.register.verifivation;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.LoginSuccess;
import com.valvotra.chuge.model.account.QQWechatValidateBody;
import com.valvotra.chuge.model.account.VerificationPost;
import com.valvotra.chuge.model.account.VerificationResult;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ImManager;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import rx.functions.Action1;

public class VerificationPresenter extends BasePresenter<VerificationMvpView> {
    /**
     * Base countdown length in seconds, multiplied by sendCount.
     */
    private int resendIntervalSeconds = 60;
    /**
     * Never reset within a presenter instance, so the delay keeps growing for as long as the
     * presenter lives.
     */
    private int sendCount = 0;

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * 获取验证码
     */
    public void sendVerificationCode(String phoneNum) {
        // Incremented before the request, so a failed send still lengthens the next countdown; on
        // the third call the view gets 180 seconds.
        sendCount++;

        Action1 onSuccess = rst -> onCodeSent((BaseResp) rst);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
        });
        Network.INSTANT.getVerificationCode("register_request_code", phoneNum, onSuccess, onError);
    }

    /**
     * 获取到验证码
     */
    private void onCodeSent(BaseResp rst) {
        if (rst.getState().equals("20000")) {
            if (mvpView != null) {
                // For example, sendCount 2 gives 60 * 2 = 120 seconds.
                mvpView.codeSent(resendIntervalSeconds * sendCount);
            }
        } else {
            ToastUtil.showShortToast(rst.getDescription());
        }
    }

    /**
     * 验证验证码是否正确
     */
    public void checkVerificationCode(VerificationPost post) {
        Action1<VerificationResult> onSuccess = verificationResult -> onVerificationResult(verificationResult);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
        });
        Network.INSTANT.checkVerificationCode("register_verification_code", post, onSuccess, onError);
    }

    private void onVerificationResult(VerificationResult result) {
        switch (result.getState()) {
            // "20012" means the code is accepted and the user moves to the personal info step;
            // "20014" means the number is already registered.
            case "20012":
                if (mvpView != null) {
                    mvpView.verificationOk();
                }
                break;
            case "20014":
                if (mvpView != null) {
                    mvpView.isRegistered();
                }
                break;
            default:
                ToastUtil.showShortToast(result.getDescription());
                break;
        }
    }

    /**
     * 验证第三方登录绑定信息
     **/
    public void checkQqWechatCode(QQWechatValidateBody body) {
        Action1<LoginSuccess> verifySuccess = loginSuccess -> onBindResult(loginSuccess);
        Action1<Throwable> onErr = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
        });
        Network.INSTANT.checkQQWechatVerificationCode("checkQQWechatVerificationCode", body, verifySuccess, onErr);
    }

    /**
     * 第三方绑定结果
     */
    final void onBindResult(LoginSuccess loginSuccess) {
        switch (loginSuccess.getState()) {
            // "201" is routed like a verified code, so the host continues to personal info with
            // the login info attached; "200" logs the user in directly.
            case "201":
                if (mvpView!= null){
                    mvpView.verificationOk();
                }
                break;
            case "200":
                saveLoginSuccess(loginSuccess);
                if (mvpView != null) {
                    mvpView.isBindSuccess();
                }
                break;
            default:
                ToastUtil.showShortToast(loginSuccess.getDescription());
                break;
        }

    }

    /**
     * 保存用户信息
     */
    private void saveLoginSuccess(LoginSuccess info) {
        // The user id is turned into a string by concatenating it with an empty string.
        String userId = info.getUser().getUserId() + "";
        SharedPreferenceUtil.saveUserIdAndToken(userId, info.getToken());
        SharedPreferenceUtil.saveImCredentials(info.getOpenimUserId(), info.getOpenimPassword());
        // Gender comes from the server's user object here.
        SharedPreferenceUtil.setHeaderUrlAndGender(info.getRealUserHeadPhoto(), info.getUser().getGender());
        ImManager.getInstance().loginWithDefaultCallback();
    }
}
