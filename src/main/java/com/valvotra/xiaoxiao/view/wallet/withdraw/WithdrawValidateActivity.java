/*
 * Runs the second withdrawal step. It takes the amount passed by intentValidate, requests a
 * verification code on open and on demand, and submits the amount together with the typed code.
 * The presenter drives the screen through withdrawInvalidate, which starts a countdown that locks
 * the resend button, and withdrawSuccess, which opens the wallet. The one countdownTimer field is
 * cancelled whenever a new countdown starts and in onDestroy.
 */
package com.valvotra.xiaoxiao.view.wallet.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.view.wallet.MyWalletActivity;

import java.math.BigDecimal;
import java.util.Locale;

public class WithdrawValidateActivity extends ActionBarMvpActivity<WithdrawValidateMvp, WithdrawValidatePresenter> implements View.OnClickListener, WithdrawValidateMvp {
    public static final String MONEY = "money";
    private Button btn_code;
    private EditText et_code;
    private BigDecimal money;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("提现验证");
        // Without the money extra the screen closes before initView runs, so no code request is
        // sent.
        if (doIntent())
            initView();
        else
            onBackPressed();
    }

    private boolean doIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(MONEY)) {
            // The cast matches intentValidate, which stores the BigDecimal as a Serializable extra
            // under MONEY.
            money = (BigDecimal) intent.getSerializableExtra(MONEY);
            return true;
        } else {
            return false;
        }
    }

    private void initView() {
        et_code = ((EditText) findViewById(R.id.withdraw_validate_et_code));
        btn_code = ((Button) findViewById(R.id.withdraw_validate_btn_code));
        Button btn_withdraw=((Button) findViewById(R.id.withdraw_validate_btn_withdraw));
        btn_code.setOnClickListener(this);
        assert btn_withdraw!=null;
        btn_withdraw.setOnClickListener(this);
        // A code is requested as soon as the screen opens, and the button below requests it again.
        presenter.sendCode(money);

    }


    @Override
    public WithdrawValidatePresenter initPresenter() {
        return new WithdrawValidatePresenter();
    }

    /**
     * Call this to open the screen: it puts the amount under MONEY, which doIntent requires.
     */
    public static void intentValidate(Context context, BigDecimal money) {
        Intent intent = new Intent(context, WithdrawValidateActivity.class);
        intent.putExtra(MONEY, money);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_withdraw_validate);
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
        switch (v.getId()){
            case R.id.withdraw_validate_btn_code:
                presenter.sendCode(money);
                break;
            case R.id.withdraw_validate_btn_withdraw:
                // Only emptiness is checked here, so any non-blank code goes to the presenter with
                // the amount.
                String code = et_code.getText().toString().trim();
                if (code.isEmpty()){
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                presenter.withdraw(money, code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a running countdown from calling back into the button after the
        // activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void withdrawInvalidate(int second) {
        // The old timer is cancelled first, so two countdowns never write to the same button.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // second is in seconds and ticks come once per second. For 60, the timer runs 60000 ms and
        // the label counts down from about 59, because millisUntilFinished / 1000 rounds down.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_code != null) {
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
    public void withdrawSuccess() {
        ToastUtil.showToast("操作成功，提现将在48小时之内到账");
        MyWalletActivity.intentMyWallet(context);
        // finish removes this verification screen after the wallet screen is opened.
        finish();
    }
}
