/*
 * Runs the phone-verification step of registration. A presenter does the requests and reports back
 * through VerificationMvpView. A code request calls sendCode only for a number PhoneUtil accepts,
 * and codeSent then starts a countdown that locks the code button. Next builds a VerificationPost
 * with getPost and submits it. Success passes phoneNum to the host's inputPersonalInfo, which the
 * host provides by being cast to VerificationNextListener in onAttach. An already-registered
 * number goes to phoneIsRegistered instead. The countdown timer is replaced on each codeSent and
 * cancelled in onDestroyView.
 */
package com.valvotra.xiaoxiao.view.register.verifivation;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseMvpFragment;
import com.valvotra.xiaoxiao.model.VerificationPost;
import com.valvotra.xiaoxiao.util.PhoneUtil;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.view.main.fragment.home.OpenWeb;

import java.util.Locale;

public class VerificationFragment extends BaseMvpFragment<VerificationMvpView, VerificationPresenter> implements View.OnClickListener, VerificationMvpView {

    private EditText et_phoneNum, et_phoneCode;
    private Button btn_getCode, btn_next;
    private TextView tv_protocol;
    private VerificationNextListener nextListener;
    /**
     * Holds the one running countdown; codeSent cancels the old timer before making a new one, so
     * two timers never write to the button.
     */
    CountDownTimer countDownTimer;
    /**
     * Written both by a code request and by a successful getPost, so it holds whichever of those
     * ran last.
     */
    private String phoneNum;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            nextListener = (VerificationNextListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement VerificationNextListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification_merge, container, false);
        et_phoneNum = (EditText) view.findViewById(R.id.verification_et_phone);
        et_phoneCode = (EditText) view.findViewById(R.id.verification_et_code);
        btn_getCode = (Button) view.findViewById(R.id.verification_btn_code);
        btn_next = (Button) view.findViewById(R.id.verification_btn_next);
        tv_protocol = (TextView) view.findViewById(R.id.verification_tv_protocol);
        String text = getContext().getString(R.string.register_protocol);
        // The protocol string holds markup, which Html.fromHtml renders as styled text.
        tv_protocol.setText(Html.fromHtml(text));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_next.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
    }

    @Override
    public VerificationPresenter initPresenter() {
        return new VerificationPresenter();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_btn_code:
                // The trimmed number is stored in phoneNum; getPost stores the number it verifies.
                phoneNum = et_phoneNum.getText().toString().trim();
                // An invalid number sends nothing and shows no message from this method.
                if (PhoneUtil.isValid(phoneNum)) presenter.sendCode(phoneNum);
                break;
            case R.id.verification_btn_next:
                VerificationPost post = getPost();
                // getPost returns null whenever input is missing or invalid, and then nothing is
                // submitted.
                if (post != null) presenter.submit(post);
                break;
            case R.id.verification_tv_protocol:
                // Opens the user agreement page through OpenWeb.
                OpenWeb.intentOpenWeb(getContext(), "http://www.company.example/marketing/userAgreement");
                break;
        }
    }

    /**
     * Returns a post only when the number passes PhoneUtil and the code is non-empty. An empty
     * code shows a toast, while an invalid number returns null silently.
     */
    private VerificationPost getPost() {
        String num = et_phoneNum.getText().toString().trim();
        if (PhoneUtil.isValid(num)) {
            String code = et_phoneCode.getText().toString().trim();
            if (!code.isEmpty()) {
                phoneNum = num;
                return new VerificationPost(num, code);
            } else {
                ToastUtil.showToast(R.string.please_input_verification_code);
            }
        }
        return null;
    }

    @Override
    public void codeSent(int seconds) {
        if (countDownTimer != null) countDownTimer.cancel();
        btn_getCode.setBackgroundResource(R.drawable.btn_background_color_a2a_left_radius_16dp);
        // The duration is seconds converted to milliseconds, ticking once a second; for example,
        // 60 gives a 60000 ms countdown.
        countDownTimer = new CountDownTimer(1000 * seconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_getCode != null) {
                    btn_getCode.setEnabled(false);
                    // Integer division truncates the remaining time, so 4999 ms left shows as 4.
                    String format = String.format(Locale.CHINA, getContext().getString(R.string.resend_time), millisUntilFinished / 1000);
                    btn_getCode.setText(format);
                }

            }

            @Override
            public void onFinish() {
                // onFinish re-enables the button and restores its label and background so another
                // code can be requested.
                if (btn_getCode != null) {
                    btn_getCode.setText(R.string.register_get_code);
                    btn_getCode.setEnabled(true);
                    btn_getCode.setBackgroundResource(R.drawable.btn_background_color_6eb_left_radius_16dp);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is destroyed stops later ticks from calling getContext or
        // touching the button after the view is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void verificationOk() {
        hintInputWindows();
        // phoneNum is the number the last post verified.
        if (nextListener != null && phoneNum != null) nextListener.inputPersonalInfo(phoneNum);
    }

    @Override
    public void isRegistered() {
        hintInputWindows();
        // Unlike verificationOk, this needs no phone number.
        if (nextListener != null) nextListener.phoneIsRegistered();
    }

    public interface VerificationNextListener {
        void inputPersonalInfo(String phoneNum);

        void phoneIsRegistered();
    }
}
