/*
 * First step of password recovery: it takes a phone number, requests a verification code and
 * checks the code the user types, on the same layout as registration. Clicks go to ForgetPresenter
 * through the presenter field. The presenter answers through the ForgetMvpView callbacks, which
 * either run a resend countdown on the code button or hand off to the host activity through
 * ForgetNextListener. phoneNum is shared state: it is written when a code is requested and when a
 * post passes validation, and read when verification succeeds. The host must implement
 * ForgetNextListener or attaching throws.
 */
package com.valvotra.xiaoxiao.view.login.forget;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseMvpFragment;
import com.valvotra.xiaoxiao.model.VerificationPost;
import com.valvotra.xiaoxiao.util.PhoneNumberValidator;
import com.valvotra.xiaoxiao.util.ToastUtil;

import java.util.Locale;

/**
 * 忘记密码第一步，输入手机号，获取验证码，和注册使用一样的界面
 */


public class ForgetFragment extends BaseMvpFragment<ForgetMvpView,ForgetPresenter> implements View.OnClickListener,ForgetMvpView{

    private Button btn_next,btn_code;
    private EditText et_phone,et_code;
    /**
     * Holds the number from the latest code request or validated post; verificationOk passes this
     * value to forgetNext.
     */
    private String phoneNum;
    private ForgetNextListener nextListener;
    /**
     * The single resend countdown; each codeSent replaces it and onDestroyView cancels it.
     */
    CountDownTimer countDownTimer;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time, with a readable message, when the host activity lacks
            // ForgetNextListener.
            nextListener = (ForgetNextListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ForgetNextListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_verification_merge,container,false);
        btn_next= (Button) view.findViewById(R.id.verification_btn_next);
        btn_code= (Button) view.findViewById(R.id.verification_btn_code);
        et_phone= (EditText) view.findViewById(R.id.verification_et_phone);
        et_code= (EditText) view.findViewById(R.id.verification_et_code);
        // The shared layout has a protocol line used by registration, so it is hidden for password
        // recovery.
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
        hintInputWindows();//隐藏软件盘
        switch (v.getId()){
            case R.id.verification_btn_next:
                //下一步，先验证验证码
                VerificationPost verificationPost=getPost();
                // getPost returns null when the phone or the code is rejected, and then no verify
                // request is sent.
                if(verificationPost!=null)
                presenter.verify(verificationPost);
                break;
            case R.id.verification_btn_code:
                //找回密码和注册不一样，需要验证手机号是否已经注册了
                phoneNum=et_phone.getText().toString().trim();
                if(PhoneNumberValidator.isPhoneNumber(phoneNum))
                    presenter.sendVerificationCode(phoneNum);
                break;
        }
    }

    //获取手机号和验证码
    private VerificationPost getPost(){
        VerificationPost verificationPost=null;
        String phone_num=et_phone.getText().toString().trim();
        // An invalid phone returns null before the code field is read.
        if(!PhoneNumberValidator.isPhoneNumber(phone_num))return verificationPost;
        String code=et_code.getText().toString().trim();
        // The code is trimmed, so a code made only of spaces counts as empty, shows a toast and
        // returns null.
        if(code.isEmpty()){
            ToastUtil.showToast(R.string.please_input_verification_code);
            return verificationPost;
        }
        // phoneNum is overwritten only after both fields pass, so a rejected post keeps the
        // earlier number.
        phoneNum=phone_num;
        verificationPost=new VerificationPost(phone_num,code);
        return verificationPost;
    }

    @Override
    public void codeSent(int time) {
        if(countDownTimer!=null) {//结束重新开始
            countDownTimer.cancel();
        }
        // Gives the code button its countdown background; onFinish restores the other drawable.
        btn_code.setBackgroundResource(R.drawable.btn_background_color_a2a_left_radius_16dp);
        // time is in seconds: codeSent(60) builds a 60000 ms timer that ticks every 1000 ms.
        countDownTimer=new CountDownTimer(1000*time,1000) {
            @Override
            public void onTick(long l) {
                // The button is disabled on every tick, so it stays locked and no second code
                // request can start during the countdown.
                btn_code.setEnabled(false);
                // Shows whole seconds left, truncated: with 45500 ms remaining it displays 45. The
                // fixed locale keeps the number format the same on every device.
                btn_code.setText(String.format(Locale.CHINA,getContext().
                        getString(R.string.resend_time),l/1000));
            }

            @Override
            public void onFinish() {
                // Restores the label, re-enables the button and resets the background so a new
                // code can be requested.
                btn_code.setText(R.string.register_get_code);
                btn_code.setEnabled(true);
                btn_code.setBackgroundResource(R.drawable.btn_background_color_6eb_left_radius_16dp);
            }
        };
        countDownTimer.start();
    }


    @Override
    public void onDestroyView() {
        // Cancelling here stops pending ticks and the finish callback from touching a button whose
        // view has been torn down.
        if(countDownTimer!=null)
            countDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void verificationOk() {
        hintInputWindows();
        if(nextListener!=null){
            nextListener.forgetNext(phoneNum);
        }
    }

    @Override
    public void notRegister() {
        hintInputWindows();
        if(nextListener!=null){
            nextListener.notRegisterPrompt();
        }
    }

    //进入下一步
    public interface ForgetNextListener{
        /**
         * Called after the code is verified, with the phone number stored in phoneNum.
         */
        void forgetNext(String phoneNum);
        /**
         * Called when the presenter reports that the number is not registered.
         */
        void notRegisterPrompt();
    }

}
