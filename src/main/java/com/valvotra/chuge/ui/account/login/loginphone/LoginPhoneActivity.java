/*
 * Screen for binding a phone number: the user requests an SMS code, then enters that code and a
 * password twice. The code button checks the number and asks the presenter to send a code. The
 * presenter answers with codeSent, which starts a countdown that locks the button. The next button
 * checks the passwords, hashes one with MD5 and submits a BindPhone. On success the presenter
 * calls resetSuccess, which hides the keyboard and leaves the screen. The countdown timer is
 * shared state: it is cancelled before being replaced and again in onDestroy.
 */
package com.valvotra.chuge.ui.account.login.loginphone;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.BindPhone;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.util.Md5Util;
import com.valvotra.chuge.util.PhoneNumberValidator;
import com.valvotra.chuge.util.ToastUtil;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class LoginPhoneActivity extends ActionBarMvpActivity<LoginPhoneMvpView, LoginPhonePresenter>
        implements View.OnClickListener, LoginPhoneMvpView {

    private EditText et_phone, et_code, et_password, et_password_confirm;
    private Button btn_code, btn_next;
    /**
     * Holds the number last read from the phone field; it is overwritten on each code request and
     * on each submit.
     */
    private String phoneNum;
    /**
     * Null until the first code is sent; afterwards it holds the latest countdown.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("绑定手机");
        initView();
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.login_phone_et_phone);
        et_code = (EditText) findViewById(R.id.login_phone_et_code);
        et_password = (EditText) findViewById(R.id.login_phone_et_password);
        et_password_confirm = (EditText) findViewById(R.id.login_phone_et_password_confirm);
        btn_code = (Button) findViewById(R.id.login_phone_btn_code);
        btn_next = (Button) findViewById(R.id.login_phone_btn_next);
        btn_next.setOnClickListener(this);
        btn_code.setOnClickListener(this);
    }

    @Override
    public LoginPhonePresenter initPresenter() {
        return new LoginPhonePresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login_phone);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_phone_btn_code:
                // The input is trimmed first so surrounding spaces don't fail validation. An
                // invalid number sends nothing and shows no message.
                phoneNum = et_phone.getText().toString().trim();
                if (PhoneNumberValidator.isValidPhoneOrTel(phoneNum)) {
                    presenter.sendCode(phoneNum);
                }
                break;

            case R.id.login_phone_btn_next:
                resetPassword();
                break;

            default:
                break;
        }
    }

    @Override
    public void codeSent(int codeIntervalSecond) {
        // Cancel any running countdown first so that two timers don't both write the button label
        // and enabled state.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        btn_code.setBackgroundResource(R.drawable.btn_background_color_a2a_left_radius_16dp);
        // The total time is in milliseconds, with one tick per second; for example, 60 seconds
        // gives 60000 ms.
        countDownTimer = new CountDownTimer(codeIntervalSecond * 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick and re-enabled only in onFinish, which
                // blocks repeat requests during the wait.
                btn_code.setEnabled(false);
                // Integer division rounds the remaining time down, so 59400 ms is shown as 59.
                btn_code.setText(String.format(Locale.CHINA,getContext().getString(R.string.resend_time),millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btn_code.setText(R.string.register_get_code);
                btn_code.setEnabled(true);
                btn_code.setBackgroundResource(R.drawable.btn_background_color_6eb_left_radius_16dp);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void resetSuccess() {
        // Hide the keyboard before leaving the screen.
        hintInputWindows();
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks no longer touch this activity's views once it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    private void resetPassword() {
        String password = et_password.getText().toString().trim();
        String passwordConfirm = et_password_confirm.getText().toString().trim();
        // Both fields must be non-empty; otherwise the else branch shows a toast and nothing is
        // sent.
        if (!password.isEmpty() && !passwordConfirm.isEmpty()) {
            if (password.length() < 6 && passwordConfirm.length() < 6) {
                ToastUtil.showShortToastResource(R.string.password_to_short);
                return;
            }
            if (!password.equals(passwordConfirm)) {
                ToastUtil.showShortToastResource(R.string.password_not_equal);
                return;
            }
            String passwordMd5;
            // Only the MD5 hash is sent. If MD5 is unavailable, the error is logged and no request
            // is made.
            try {
                passwordMd5 = Md5Util.md5(password);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("password exception", "postUserInfo: password md5 error");
                return;
            }

            // The number is read again at submit, so any edit made after requesting the code is
            // what gets sent. It is checked with validatePhone, a different check from the one on
            // the code button.
            phoneNum = et_phone.getText().toString().trim();
            if (PhoneNumberValidator.validatePhone(phoneNum)) {
                String code = et_code.getText().toString().trim();
                // An empty code stops the submit with a toast.
                if (!code.isEmpty()) {
                    BindPhone bindPhone = new BindPhone(phoneNum, passwordMd5, code);
                    presenter.submitBindPhone(bindPhone);
                } else {
                    ToastUtil.showShortToastResource(R.string.please_input_verification_code);
                }
            }

        } else {
            ToastUtil.showShortToastResource(R.string.password_cnot_empty);
        }
    }
}
