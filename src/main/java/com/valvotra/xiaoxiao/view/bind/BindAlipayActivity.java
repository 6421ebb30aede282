/*
 * Lets the user bind or unbind an Alipay account. It starts through intentBindActiviy with the
 * current real name and email. When both are non-empty it shows the bound state, with an unbind
 * link and a button that only goes back; otherwise it shows inputs for account, name and
 * verification code. Requesting a code and binding both validate the inputs, build a
 * BindAlipayBody and pass it to the presenter. Success callbacks start a resend countdown or ask
 * for fresh bind info, which boundAlipay writes into name and email before redrawing.
 */
package com.valvotra.xiaoxiao.view.bind;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.model.BindAlipayBody;
import com.valvotra.xiaoxiao.model.SearchBindResult;
import com.valvotra.xiaoxiao.util.ToastUtil;

import java.util.Locale;

/**
 * 绑定
 */
public class BindAlipayActivity extends ActionBarMvpActivity<BindAlipayMvp, BindAlipayPresenter>
        implements View.OnClickListener, BindAlipayMvp {

    /**
     * Extra keys written by intentBindActiviy and read back by doIntent.
     */
    public static final String INTENT_ALIPAY_REAL_NAME = "name";
    public static final String INTENT_ALIPAY_EMAIL = "email";

    private TextView tv_unbind, tv_prompt, tv_account;
    private LinearLayout ll_bindInfo;
    private EditText et_account, et_name, et_code;
    private Button btn_code, btn_action;

    /**
     * Starts empty, so refreshView shows the unbound form when an extra is missing.
     */
    private String email = "";
    private String name = "";

    /**
     * Resend countdown on the code button; kept so it can be cancelled before restarting and on
     * destroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle(getString(R.string.bind_alipay));

        // Must run before initView, because the refreshView call inside initView reads name and
        // email.
        doIntent();

        initView();

        setListener();

    }

    private void doIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(INTENT_ALIPAY_REAL_NAME))
                name = intent.getStringExtra(INTENT_ALIPAY_REAL_NAME);
            if (intent.hasExtra(INTENT_ALIPAY_EMAIL))
                email = intent.getStringExtra(INTENT_ALIPAY_EMAIL);
        }
    }

    private void initView() {
        tv_unbind = (TextView) findViewById(R.id.bind_alipay_tv_unbind);
        tv_prompt = (TextView) findViewById(R.id.bind_alipay_tv_prompt);
        tv_account = (TextView) findViewById(R.id.bind_alipay_tv_account);

        ll_bindInfo = (LinearLayout) findViewById(R.id.bind_alipay_ll_bindInfo);

        et_account = (EditText) findViewById(R.id.bind_alipay_et_account);
        et_name = (EditText) findViewById(R.id.bind_alipay_et_name);
        et_code = (EditText) findViewById(R.id.bind_alipay_et_code);

        btn_code = (Button) findViewById(R.id.bind_alipay_btn_code);
        btn_action = (Button) findViewById(R.id.bind_alipay_btn_action);

        refreshView();

    }

    private void refreshView() {

        assert tv_prompt != null;
        assert tv_account != null;

        // Bound only when both are non-empty. For example, an email with an empty name still shows
        // the input form.
        if (!name.isEmpty() && !email.isEmpty()) {
            //已绑定
            tv_unbind.setVisibility(View.VISIBLE);
            ll_bindInfo.setVisibility(View.GONE);
            tv_prompt.setText(R.string.alipay_is_bound);
            // Fills the alipay_account_format string with the bound email.
            tv_account.setText(String.format(getString(R.string.alipay_account_format), email));
            btn_action.setText(R.string.bind_go_home);
        } else {
            tv_unbind.setVisibility(View.GONE);
            ll_bindInfo.setVisibility(View.VISIBLE);
            tv_prompt.setText(R.string.bind_alipay_bind_prompt);
            tv_account.setText(R.string.bind_alipay_account_prompt);
            btn_action.setText(R.string.bind_now);
        }
    }

    private void setListener() {
        tv_unbind.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        btn_action.setOnClickListener(this);
    }

    @Override
    public BindAlipayPresenter initPresenter() {
        return new BindAlipayPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_account_bind_alipay);
    }

    public static void intentBindActiviy(Context context, String name, String email) {
        Intent intent = new Intent(context, BindAlipayActivity.class);
        intent.putExtra(INTENT_ALIPAY_EMAIL, email);
        intent.putExtra(INTENT_ALIPAY_REAL_NAME, name);
        context.startActivity(intent);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_alipay_tv_unbind:
                unbindAccount();
                break;
            case R.id.bind_alipay_btn_code:
                getBindCode();
                break;
            case R.id.bind_alipay_btn_action:
                // The button label acts as the state flag. Only the bind_now text, set by the
                // unbound branch of refreshView, starts binding; the bound-state label makes the
                // tap go back.
                if (btn_action.getText().equals(getString(R.string.bind_now))) {
                    bindAccount();
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    private void getBindCode() {
        // Requesting a code needs the account and name but not the code itself, so false is
        // passed.
        if (checkInput(false)) {
            String email = et_account.getText().toString().trim();
            String name = et_name.getText().toString().trim();

            BindAlipayBody body = new BindAlipayBody();
            body.setAlipayEmail(email);
            body.setAlipayRealName(name);
            presenter.requestBindCode(body);
        }
    }

    /**
     * 校验输入, hasCode 为 true 时同时校验验证码
     */
    private boolean checkInput(boolean hasCode) {
        // Fields are checked in the order account, name, then code, and only the first missing one
        // is toasted. The result is true only when every required field is non-blank after
        // trimming.
        boolean flag = false;
        String email = et_account.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (email.isEmpty()) {
            ToastUtil.showToast(getString(R.string.please_input_alipay_account));
        } else if (name.isEmpty()) {
            ToastUtil.showToast(getString(R.string.plase_input_alipay_real_name));
        } else if (hasCode && code.isEmpty()) {
            ToastUtil.showToast(R.string.please_input_verification_code);
        } else {
            flag = true;
        }
        return flag;
    }

    private void bindAccount() {
        // Binding also needs the code typed by the user, so true is passed.
        if (checkInput(true)) {
            String email = et_account.getText().toString().trim();
            String name = et_name.getText().toString().trim();
            String code = et_code.getText().toString().trim();

            BindAlipayBody body = new BindAlipayBody();
            body.setAlipayEmail(email);
            body.setAlipayRealName(name);
            body.setValidateCode(code);

            presenter.bindAlipay(body);
        }
    }

    private void unbindAccount() {
        // The first listener only closes the dialog. The second asks the presenter to unbind, and
        // unbindAccountSuccess then fetches fresh info.
        showDialog2(R.string.cancel, R.string.done, R.string.dialog_unbind, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.unbindAlipay();
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    public void getBindCodeSuccess(int time) {
        // Cancels any running countdown so two timers never write to the same button.
        if (countDownTimer != null) countDownTimer.cancel();
        // time is taken as seconds. For example, 60 gives a 60000 ms timer that ticks once per
        // second.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_code != null) {
                    btn_code.setEnabled(false);
                    // Shows whole seconds left, rounded down: 59500 ms left prints 59.
                    btn_code.setText(String.format(Locale.CHINA,
                            getContext().getString(R.string.resend_time)
                            , millisUntilFinished / 1000)
                    );
                }
            }

            @Override
            public void onFinish() {
                // The view may already be gone, so the button is checked before it is re-enabled.
                if (btn_code != null) {
                    btn_code.setText(R.string.register_get_code);
                    btn_code.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it cannot touch the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void bindAccountSuccess() {
        // Instead of changing the screen directly, this fetches bind info again, and boundAlipay
        // redraws from what comes back.
        presenter.refreshBindInfo();
    }

    @Override
    public void unbindAccountSuccess() {
        presenter.refreshBindInfo();
    }

    @Override
    public void boundAlipay(SearchBindResult searchBindResult) {
        // Replaces the values read from the intent. An empty email or name after unbinding makes
        // refreshView switch back to the input form.
        email = searchBindResult.getAlipayEmail();
        name = searchBindResult.getAlipayRealName();
        refreshView();
    }
}
