/*
 * Runs the second withdraw step, where the amount passed from WithdrawActivity is confirmed with a
 * verification code. On open it reads the amount from the intent and at once asks
 * WithdrawValidatePresenter to send a code. The presenter answers through withdrawInvalidate,
 * which starts a resend countdown, and through withdrawSuccess once the withdrawal is accepted.
 * Without the amount extra, the screen closes itself.
 */
package com.valvotra.chuge.ui.account.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.account.wallet.MyWalletActivity;
import com.valvotra.chuge.util.ToastUtil;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 提现验证
 *
 */

public class WithdrawValidateActivity extends ActionBarMvpActivity<WithdrawValidateMvp, WithdrawValidatePresenter>
        implements View.OnClickListener, WithdrawValidateMvp
{
    public static final String MONEY = "money";

    private EditText et_code;
    private Button   btn_code;
    private CountDownTimer  countDownTimer;
    /**
     * Amount to withdraw, set only by doIntent and sent with every code request and with the final
     * withdrawal.
     */
    private BigDecimal money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("提现验证");
        // Views are bound only when the amount is present; otherwise onBackPressed leaves at once
        // and no request is sent.
        if (doIntent())
        {
            et_code = (EditText) findViewById(R.id.withdraw_validate_et_code);
            btn_code = (Button) findViewById(R.id.withdraw_validate_btn_code);
            Button btn_withdraw = (Button) findViewById(R.id.withdraw_validate_btn_withdraw);

            btn_code.setOnClickListener(this);
            assert btn_withdraw != null;
            btn_withdraw.setOnClickListener(this);
            presenter.requestCode(money);
        }
        else
        {
            onBackPressed();
        }
    }

    private boolean doIntent()
    {
        boolean result = false;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(MONEY))
        {
            // intentValidate writes the extra as a Serializable BigDecimal, so it is read back
            // with getSerializableExtra and cast.
            money = (BigDecimal) intent.getSerializableExtra(MONEY);
            result = true;
        }
        return result;
    }

    @Override
    public WithdrawValidatePresenter initPresenter()
    {
        return new WithdrawValidatePresenter();
    }

    /**
     * Entry point for other screens, packing the amount under MONEY so doIntent can find it.
     */
    public static void intentValidate(Context context, BigDecimal money)
    {
        Intent intent = new Intent(context, WithdrawValidateActivity.class);
        intent.putExtra(MONEY, money);
        context.startActivity(intent);
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_withdraw_validate);
    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    public void showLoading()
    {
    }

    @Override
    public void hideLoading()
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.withdraw_validate_btn_code:
                presenter.requestCode(money);
                break;
            case R.id.withdraw_validate_btn_withdraw:
                String code = et_code.getText().toString().trim();
                // An empty code is stopped here; any other text is sent trimmed, as typed.
                if (code.isEmpty())
                {
                    ToastUtil.showShortToast("请输入验证码");
                }
                else
                {
                    presenter.withdraw(money, code);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling keeps the timer from firing onTick after the screen is gone.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void withdrawInvalidate(int seconds)
    {
        // A new code request replaces any running countdown, so two timers never write to the
        // button at once.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(seconds * 1000, 1000)
        {

            @Override
            public void onTick(long millisUntilFinished)
            {
                if (btn_code != null)
                {
                    btn_code.setEnabled(false);
                    // Remaining seconds use integer division, so 59500 ms shows 59. The button
                    // stays disabled until onFinish restores its label and enables it.
                    String tip = String.format(Locale.CHINA, getContext().getString(R.string.resend_time), millisUntilFinished / 1000);
                    btn_code.setText(tip);
                }
            }

            @Override
            public void onFinish()
            {
                if (btn_code != null)
                {
                    btn_code.setText(R.string.register_get_code);
                    btn_code.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void withdrawSuccess()
    {
        ToastUtil.showShortToast("操作成功，提现将在48小时之内到账");
        // The wallet screen is opened and this one finished, so back does not return to the code
        // step.
        MyWalletActivity.intentMyWallet(context);
        finish();
    }
}
