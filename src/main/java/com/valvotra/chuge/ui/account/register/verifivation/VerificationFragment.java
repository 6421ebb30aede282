/*
 * Collects a phone number and an SMS code, either for normal registration or for binding a
 * QQ/WeChat login when an OtherLoginInfo arrives through newInstance; a non-null info selects bind
 * mode throughout. The get-code button validates the number and asks the presenter to send a code,
 * and the next button builds a VerificationPost for either the normal check or the bind check. The
 * presenter answers through the VerificationMvpView methods, which run a countdown on the code
 * button or hand off to the host through VerificationNextListener.
 */
package com.valvotra.chuge.ui.account.register.verifivation;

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

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.OtherLoginInfo;
import com.valvotra.chuge.model.account.QQWechatValidateBody;
import com.valvotra.chuge.model.account.VerificationPost;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.features.OpenWebActivity;
import com.valvotra.chuge.util.PhoneNumberValidator;
import com.valvotra.chuge.util.ToastUtil;

import java.util.Locale;

public class VerificationFragment extends BaseMvpFragment<VerificationMvpView, VerificationPresenter> implements View.OnClickListener, VerificationMvpView {
    /**
     * 电话
     */
    private EditText et_phoneNum;
    /**
     * 验证码
     */
    private EditText et_phoneCode;
    /**
     * 获取验证码按钮
     */
    private Button btn_getCode;
    /**
     * 下一步的按钮
     */
    private Button btn_next;
    /**
     * 协议
     */
    private TextView tv_protocol;
    /**
     * 第三方登录信息
     */
    private OtherLoginInfo info;
    private VerificationNextListener nextListener;
    public interface VerificationNextListener {
        /**
         *  跳转到下一个页面
         */
        void inputPersonalInfo(String phone,OtherLoginInfo info);

        /**
         * 手机号已被注册
         */
        void phoneIsRegistered();

        /**
         * 第三方登录绑定成功
         */
        void bindSuccess();
    }
    /**
     * Bundle key under which newInstance stores the third-party login info.
     */
    private static final String QQ_WECHAT_LOGIN = "Arguments";
    /**用户输入的手机号**/
    private String phoneNum;
    /**
     * A new timer replaces this one on each codeSent, and it is cancelled when the view is
     * destroyed.
     */
    CountDownTimer countDownTimer;


    /**
     *  新建实体类调的方法(QQ微信绑定跳转过来)
     */
    public static VerificationFragment newInstance(OtherLoginInfo info) {
        // When the fragment is created without this factory there are no arguments, so onCreate
        // sets info to null and the screen runs as plain registration.
        VerificationFragment fragment = new VerificationFragment();
        Bundle args = new Bundle();
        args.putParcelable(QQ_WECHAT_LOGIN, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Both the null check and the key check fall back to plain registration mode.
        if (arguments != null && arguments.containsKey(QQ_WECHAT_LOGIN)) {
            info = arguments.getParcelable(QQ_WECHAT_LOGIN);
        } else {
            info = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity receives every navigation event, so it must implement the
            // listener.
            nextListener = (VerificationNextListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement VerificationNextListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_verification_merge, container, false);
        et_phoneNum = (EditText) rootView.findViewById(R.id.verification_et_phone);
        et_phoneCode = (EditText) rootView.findViewById(R.id.verification_et_code);
        btn_getCode = (Button) rootView.findViewById(R.id.verification_btn_code);
        btn_next = (Button) rootView.findViewById(R.id.verification_btn_next);
        tv_protocol = (TextView) rootView.findViewById(R.id.verification_tv_protocol);
        String protocol = getContext().getString(R.string.register_protocol);
        String protocolHint = getContext().getString(R.string.register_protocol_bind);
        // The protocol text is parsed as HTML; bind mode shows a different string.
        tv_protocol.setText(Html.fromHtml(info != null ? protocolHint : protocol));
        if (info != null) {
            // In bind mode the phone hint is replaced to ask the user to bind a number.
            et_phoneNum.setHint("请绑定您的手机号码");
        }
        return rootView;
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

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 发送验证码
             **/
            case R.id.verification_btn_code:
                // Kept in phoneNum; getPost sets it again to the number it verifies.
                phoneNum = et_phoneNum.getText().toString().trim();
                // When the number fails validation, no request is made.
                boolean validatePhone = PhoneNumberValidator.validatePhone(phoneNum);
                if (validatePhone) {
                    presenter.sendVerificationCode(phoneNum);
                }
                break;
                 /**
                  * 点击下一步
                  * */
            case R.id.verification_btn_next:
                // getPost returns null when the phone is invalid or the code is empty, so nothing
                // is sent.
                VerificationPost post = getPost();
                if (post != null) {
                    if (info != null) {
                        // The bind check sends the third-party openId, with the login type used as
                        // appName, together with the phone number and code.
                        QQWechatValidateBody body = new QQWechatValidateBody();
                        body.setOpenId(info.getOpenId());
                        body.setAppName(info.getLoginType());
                        body.setPhoneNumber(post.getPhoneNumber());
                        body.setValidateCode(post.getValidateCode());
                        presenter.checkQqWechatCode(body);
                    } else {
                        presenter.checkVerificationCode(post);
                    }
                }
                break;
                    /**
                     * 查看协议
                     * **/
            case R.id.verification_tv_protocol:
                // Opens the user agreement in the in-app web page.
                OpenWebActivity.intentOpenWeb(getContext(), "http://www.app.example/marketing/userAgreement");
                break;
        }
    }

    /**
     * 验证码获取
     */
    private VerificationPost getPost() {
        // This local shadows the field; the field is assigned only when both inputs pass, so
        // verificationOk forwards the number that was checked.
        String phoneNum = et_phoneNum.getText().toString().trim();
        boolean validatePhone = PhoneNumberValidator.validatePhone(phoneNum);
        if (validatePhone) {
            String code = et_phoneCode.getText().toString().trim();
            // An empty code shows a toast, while an invalid phone returns null with no toast from
            // this method.
            if (!code.isEmpty()) {
                this.phoneNum = phoneNum;
                return new VerificationPost(phoneNum, code);
            } else {
                ToastUtil.showShortToastResource(R.string.please_input_verification_code);
            }
        }
        return null;
    }

    @Override
    public void codeSent(int countDownSecond) {
        // Cancels any running timer so two countdowns never write to the same button.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        btn_getCode.setBackgroundResource(R.drawable.btn_background_color_a2a_left_radius_16dp);

        // Total time is countDownSecond * 1000 ms with one-second ticks; for 120 the button counts
        // down from about 120, shown through the resend_time format.
        countDownTimer = new CountDownTimer(countDownSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Guards against a tick arriving when the button field is null.
                if (btn_getCode!= null) {
                    btn_getCode.setEnabled(false);
                    btn_getCode.setText(String.format(Locale.CHINA, getContext().getString(R.string.resend_time), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (btn_getCode!= null) {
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
        // Stops the ticks once the view is torn down.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void verificationOk() {
        hintInputWindows();
        // phoneNum may still be null if no number was ever accepted, so the hand-off is skipped in
        // that case.
        if (nextListener != null && phoneNum!= null){
            nextListener.inputPersonalInfo(phoneNum,info);
        }
    }

    @Override
    public void isRegistered() {
        hintInputWindows();
        if (nextListener != null){
            nextListener.phoneIsRegistered();
        }
    }

    @Override
    public void isBindSuccess() {
        // The toast is shown before the host is told, so it still appears if the host leaves this
        // screen.
        ToastUtil.showShortToast("登录成功");
        if (nextListener != null){
            nextListener.bindSuccess();
        }
    }


}
