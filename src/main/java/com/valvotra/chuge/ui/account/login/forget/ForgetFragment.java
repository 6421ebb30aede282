/*
 * Implements the forget-password step: the user enters a phone number, requests a verification
 * code, then submits the number with that code. Button presses go to ForgetPresenter, which
 * reports back through the ForgetMvpView methods. codeSent starts a resend countdown on the code
 * button. verificationOk and notRegister forward to the host activity through ForgetNextListener.
 * phoneNum holds the number last taken from the field, and that is what forgetNext receives.
 */
package com.valvotra.chuge.ui.account.login.forget;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.VerificationPost;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.util.PhoneNumberValidator;
import com.valvotra.chuge.util.ToastUtil;

import java.util.Locale;

public class ForgetFragment extends BaseMvpFragment<ForgetMvpView, ForgetPresenter> implements View.OnClickListener, ForgetMvpView {


    private Button btn_next;
    private Button btn_code;
    private EditText et_phone, et_code;
    /**
     * At most one countdown runs at a time: codeSent cancels the previous timer before starting
     * another, and onDestroyView cancels it.
     */
    CountDownTimer countDownTimer;

    private ForgetNextListener nextListener;
    private String phoneNum;


    /**
     * The host activity must implement this; otherwise onAttach throws a ClassCastException that
     * names the context.
     */
    public interface ForgetNextListener {
        //点击下一步
        void forgetNext(String phone);

        //手机号码未注册
        void notRegisterPrompt();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            nextListener = (ForgetNextListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ForgetNextListener");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the shared verification layout with its protocol text hidden.
        View view = inflater.inflate(R.layout.fragment_verification_merge, container, false);
        btn_next = (Button) view.findViewById(R.id.verification_btn_next);
        btn_code = (Button) view.findViewById(R.id.verification_btn_code);
        et_phone = (EditText) view.findViewById(R.id.verification_et_phone);
        et_code = (EditText) view.findViewById(R.id.verification_et_code);
        view.findViewById(R.id.verification_tv_protocol).setVisibility(View.GONE);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btn_next.setOnClickListener(this);
        btn_code.setOnClickListener(this);
    }


    @Override
    public ForgetPresenter initPresenter() {
        return new ForgetPresenter();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        hintInputWindows();
        switch (v.getId()) {
            case R.id.verification_btn_code:
                // Kept in phoneNum; this is the number the code is requested for.
                phoneNum = et_phone.getText().toString().trim();
                // No new request can be made during a countdown, because the code button stays
                // disabled until onFinish.
                if (PhoneNumberValidator.isValidMobile(phoneNum)) {
                    presenter.requestVerificationCode(phoneNum);
                }
                break;
            case R.id.verification_btn_next:
                //调用检查验证码接口
                VerificationPost post = getPost();
                // getPost returns null when the number is invalid or the code is empty, and then
                // nothing is sent.
                if (post != null) {
                    presenter.verifyCode(post);
                }
                break;
        }
    }

    /**
     * The verify request is built only when the number is valid and the code is non-empty. This
     * method shows a toast only for the empty code; phoneNum is updated only when a post is built.
     */
    private VerificationPost getPost() {
        VerificationPost post = null;

        // The post carries the field's current text, which is also kept in phoneNum.
        String phone = et_phone.getText().toString().trim();
        if (PhoneNumberValidator.isValidMobile(phone)) {
            String code = et_code.getText().toString().trim();
            if (!code.isEmpty()) {
                phoneNum = phone;
                post = new VerificationPost(phoneNum, code);
            } else {
                ToastUtil.showShortToastResource(R.string.please_input_verification_code);
            }
        }
        return post;
    }

    /**
     * 验证码已发送
     */
    @Override
    public void codeSent(int integer) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        btn_code.setBackgroundResource(R.drawable.btn_background_color_a2a_left_radius_16dp);
        // The presenter gives the length in seconds; for example, 60 gives 60000 ms ticking every
        // 1000 ms. The label shows the remaining whole seconds, and onFinish restores the button's
        // text, enabled state and background.
        countDownTimer = new CountDownTimer(integer * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_code.setEnabled(false);
                btn_code.setText(String.format(Locale.CHINA, getContext().getString(R.string.resend_time), millisUntilFinished / 1000));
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
    public void onDestroyView() {
        // Cancelled before the view goes, because onTick and onFinish use btn_code and
        // getContext().
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * 验证成功,跳入重置页面
     */
    @Override
    public void verificationOk() {
        hintInputWindows();
        if (nextListener != null) {
            // phoneNum is the number sent with the last verification.
            nextListener.forgetNext(phoneNum);
        }

    }

    @Override
    public void notRegister() {
        hintInputWindows();
        if (nextListener != null) {
            nextListener.notRegisterPrompt();
        }
    }


}
