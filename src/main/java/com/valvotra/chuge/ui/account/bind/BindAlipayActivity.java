/*
 * Binds or unbinds an Alipay account. It is opened through intentBindActiviy with the current name
 * and email. If either is empty, it shows an entry form (account, real name, SMS code) with a bind
 * button; otherwise it shows the bound account, an unbind link and a go-home button. Code, bind
 * and unbind requests go to the presenter. Each bind or unbind success reloads the bind status,
 * which arrives in boundAlipay, replaces name and email and calls refreshView, so the screen
 * switches mode in place. A code request starts a countdown on the code button, which onDestroy
 * cancels.
 */
package com.valvotra.chuge.ui.account.bind;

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

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.BindAlipayBody;
import com.valvotra.chuge.model.account.SearchBindResult;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.util.ToastUtil;

import java.util.Locale;

public class BindAlipayActivity extends ActionBarMvpActivity<BindAlipayMvp, BindAlipayPresenter> implements View.OnClickListener, BindAlipayMvp {
    public static final String INTENT_ALIPAY_REAL_NAME = "name";
    public static final String INTENT_ALIPAY_EMAIL = "email";
    private TextView tv_unbind;
    private LinearLayout ll_bindInfo;//填写的地方，绑定则不显示
    private TextView tv_prompt;//显示：支付宝已绑定、填写支付宝绑定提示信息
    private TextView tv_account;//显示已绑定的账号或填写提示
    private EditText et_account;
    private EditText et_name;
    private EditText et_code;
    private Button btn_code;
    private Button btn_action;

    private CountDownTimer countDownTimer;
    /**
     * Both start empty, so the screen is in bind mode unless the intent supplies both values.
     */
    private String email = "";
    private String name = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle(getString(R.string.bind_alipay));
        doIntent();
        initView();
        setListener();
    }

    private void doIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(INTENT_ALIPAY_REAL_NAME)) {
                name = intent.getStringExtra(INTENT_ALIPAY_REAL_NAME);
            }

            if (intent.hasExtra(INTENT_ALIPAY_EMAIL)) {
                email = intent.getStringExtra(INTENT_ALIPAY_EMAIL);
            }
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
        // Both values must be non-empty to count as bound; for example a name with an empty email
        // still shows the entry form.
        if (name.isEmpty() || email.isEmpty()) {
            tv_unbind.setVisibility(View.GONE);
            ll_bindInfo.setVisibility(View.VISIBLE);

            tv_prompt.setText(R.string.bind_alipay_bind_prompt);
            tv_account.setText(R.string.bind_alipay_account_prompt);
            btn_action.setText(R.string.bind_now);
        } else {
            tv_unbind.setVisibility(View.VISIBLE);
            ll_bindInfo.setVisibility(View.GONE);

            tv_prompt.setText(R.string.alipay_is_bound);
            tv_account.setText(String.format(getString(R.string.alipay_account_format), email));
            btn_action.setText(R.string.bind_go_home);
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

    public static void intentBindActiviy(Context context, String alipayRealName, String email) {
        Intent intent = new Intent(context, BindAlipayActivity.class);
        intent.putExtra(INTENT_ALIPAY_EMAIL, email);
        intent.putExtra(INTENT_ALIPAY_REAL_NAME, alipayRealName);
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
                // The action is chosen from the label refreshView set: the bind_now text binds,
                // anything else goes back.
                if (btn_action.getText().equals(getString(R.string.bind_now))) {
                    bindAccount();
                } else {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    private void getBindCode() {
        // A code request checks only the account and name; the code field is required just for
        // binding.
        if (checkInput(false)) {
            String account = et_account.getText().toString().trim();
            // These locals shadow the fields, so the stored name and email change only when
            // boundAlipay runs.
            String name = et_name.getText().toString().trim();
            BindAlipayBody bindAlipayBody = new BindAlipayBody();
            bindAlipayBody.setAlipayEmail(account);
            bindAlipayBody.setAlipayRealName(name);
            presenter.getBindCode(bindAlipayBody);
        }
    }

    /**
     * 检查输入规范
     */
    private boolean checkInput(boolean isNeedCode) {
        // Checks run in order and only the first missing field is toasted; for example, an empty
        // account hides any problem with the name.
        boolean isOk = false;
        String account = et_account.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (account.isEmpty()) {
            ToastUtil.showShortToast(getString(R.string.please_input_alipay_account));
        } else if (name.isEmpty()) {
            ToastUtil.showShortToast(getString(R.string.plase_input_alipay_real_name));
        } else if (isNeedCode && code.isEmpty()) {
            ToastUtil.showShortToastResource(R.string.please_input_verification_code);
        } else {
            isOk = true;
        }
        return isOk;
    }

    private void bindAccount() {
        if (checkInput(true)) {
            String account = et_account.getText().toString().trim();
            String name = et_name.getText().toString().trim();
            String code = et_code.getText().toString().trim();
            BindAlipayBody bindAlipayBody = new BindAlipayBody();
            bindAlipayBody.setAlipayEmail(account);
            bindAlipayBody.setAlipayRealName(name);
            bindAlipayBody.setValidateCode(code);
            presenter.bindAccount(bindAlipayBody);
        }
    }

    private void unbindAccount() {
        // Unbinding needs confirmation: cancel just dismisses, done asks the presenter to unbind
        // and then dismisses.
        showDialog2(R.string.cancel, R.string.done, R.string.dialog_unbind,
                (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                    presenter.unbindAccount();
                    dialog.dismiss();
                });
    }

    @Override
    public void getBindCodeSuccess(int expireIn) {
        // Any running countdown is stopped first so two timers never write to the button.
        if (countDownTimer != null) countDownTimer.cancel();
        // expireIn is in seconds and is multiplied as an int; for example 60 gives a 60000 ms
        // timer ticking once per second.
        countDownTimer = new CountDownTimer(expireIn * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_code != null) {
                    // The button stays disabled while ticking and shows the remaining whole
                    // seconds; onFinish restores its text and enables it.
                    btn_code.setEnabled(false);
                    btn_code.setText(String.format(Locale.CHINA, getContext().getString(R.string.resend_time), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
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
        // Cancelling stops ticks from reaching the button after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void bindAccountSuccess() {
        // After binding, the status is fetched again rather than assumed; the answer reaches
        // boundAlipay.
        presenter.loadBindResult();
    }

    @Override
    public void unbindAccountSuccess() {
        presenter.loadBindResult();
    }

    @Override
    public void boundAlipay(SearchBindResult searchBindResult) {
        // Taking both values from the server lets refreshView pick the mode, so an unbind that
        // returns empty values brings the form back.
        email = searchBindResult.getAlipayEmail();
        name = searchBindResult.getAlipayRealName();
        refreshView();
    }
}
