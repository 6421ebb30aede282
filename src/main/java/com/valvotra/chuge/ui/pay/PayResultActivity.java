/*
 * Shows the outcome of a date payment from the date id, pay type and result passed in the intent,
 * and sets a title, an optional prompt and a button label to match. The button's action is chosen
 * by its label text: 重试 finishes, 确定 opens the follow-up screen for the pay type, and any other
 * label opens that screen and then finishes this one. A successful invite payment also calls
 * YTChattingActivity.initInvite as soon as the screen is created.
 */
package com.valvotra.chuge.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.date.detail.DateDetailActivity;
import com.valvotra.chuge.ui.date.send.PushDateActivity;
import com.valvotra.chuge.ui.main.message.YTChattingActivity;
import com.valvotra.chuge.ui.main.message.invite.InviteActivity;

public class PayResultActivity extends ActionBarMvpActivity<PayResultMvp, PayResultPresenter> implements View.OnClickListener, PayResultMvp {
    /**
     * Intent extra key for the result. The PYA_RESULT_* strings are its allowed values and are
     * listed in the Result StringDef.
     */
    public static final String PAY_RESULT = "payResult";
    public static final String PYA_RESULT_SUCCESS = "success";
    public static final String PYA_RESULT_FAIL = "fail";
    public static final String PYA_RESULT_UNKOWN = "unKnow";
    public static final String DATE_ID = "dateId";
    private Button btn_next;
    private TextView tv_prompt;

    private String dateId;
    private String payResult;
    private String payType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("支付结果");
        tv_title = (TextView) findViewById(R.id.pay_result_tv_result);
        tv_prompt = (TextView) findViewById(R.id.pay_result_tv_send_date_prompt);
        btn_next = (Button) findViewById(R.id.pay_result_button);
        assert btn_next != null;
        btn_next.setOnClickListener(this);

        // Without the DATE_ID and PAY_RESULT extras the screen closes at once.
        if (!dealIntent()) {
            finish();
        } else {
            // A result value other than the three constants leaves the layout's default title and
            // button text.
            switch (payResult) {
                case PYA_RESULT_SUCCESS:
                    tv_title.setText("支付成功");
                    btn_next.setText("查看约会详情");
                    tv_prompt.setVisibility(View.VISIBLE);
                    // The success text depends on the pay type. An invite keeps the prompt view
                    // visible without setting its text, and relabels the button.
                    switch (payType) {
                        case PayDateActivity.PAY_TYPE_PUSH_DATE:
                            tv_prompt.setText(R.string.push_date_pay_success);
                            break;
                        case PayDateActivity.PAY_TYPE_REGISTER_DATE:
                            tv_prompt.setText("报名成功");
                            break;
                        case PayDateActivity.PAY_TYPE_INVITE_DATE:
                            btn_next.setText("查看私邀状态");
                            YTChattingActivity.initInvite("01");
                            break;
                    }
                    break;
                case PYA_RESULT_FAIL:
                    tv_title.setText("支付失败");
                    btn_next.setText("重试");
                    break;
                case PYA_RESULT_UNKOWN:
                    tv_title.setText("支付结果确认中，您可以在约会列表中查看支付状态");
                    btn_next.setText("确定");
                    break;
            }
        }

    }

    /**
     * Returns true when both DATE_ID and PAY_RESULT exist. The pay type is read but not required.
     */
    private boolean dealIntent() {
        Intent intent = getIntent();
        boolean hasParams = false;
        if (intent.hasExtra(DATE_ID) && intent.hasExtra(PAY_RESULT)) {
            dateId = intent.getStringExtra(DATE_ID);
            payType = intent.getStringExtra(PayDateActivity.PAY_TYPE);
            payResult = intent.getStringExtra(PAY_RESULT);
            hasParams = true;
        }
        return hasParams;
    }

    /**
     * PayDateActivity calls this for every outcome. The pay type is forwarded under
     * PayDateActivity's PAY_TYPE key.
     */
    public static void intentPayResult(Context context, String dateId, @PayDateActivity.PayType String payType, @Result String result) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra(DATE_ID, dateId);
        intent.putExtra(PayDateActivity.PAY_TYPE, payType);
        intent.putExtra(PAY_RESULT, result);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pay_result);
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
    public PayResultPresenter initPresenter() {
        return new PayResultPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_result_button:
                // These branches compare the label set in onCreate, so changing those strings
                // changes the behaviour. Both success labels reach the last branch, which opens
                // the screen for the pay type and then finishes.
                if (btn_next.getText().toString().equals("重试")) {
                    finish();
                } else if (btn_next.getText().toString().equals("确定")) {
                    // Pending result: opens the follow-up screen through the payResultFinishIntent
                    // variants and does not finish this screen.
                    switch (payType) {
                        case PayDateActivity.PAY_TYPE_REGISTER_DATE:
                            DateDetailActivity.intentDateDetail(context, dateId);
                            break;
                        case PayDateActivity.PAY_TYPE_PUSH_DATE:
                            PushDateActivity.payResultFinishIntent(context, dateId);
                            break;
                        case PayDateActivity.PAY_TYPE_INVITE_DATE:
                            InviteActivity.payResultFinishIntent(context, dateId);
                            break;
                    }

                } else {
                    switch (payType) {
                        case PayDateActivity.PAY_TYPE_REGISTER_DATE:
                            DateDetailActivity.intentDateDetail(context, dateId);
                            break;
                        case PayDateActivity.PAY_TYPE_PUSH_DATE:
                            PushDateActivity.payResultIntent(context, dateId);
                            break;
                        case PayDateActivity.PAY_TYPE_INVITE_DATE:
                            InviteActivity.payResultIntent(context, dateId);
                            break;
                    }
                    finish();
                }
                break;
        }
    }

    /**
     * Allowed strings for the result argument of intentPayResult.
     */
    @StringDef({PYA_RESULT_UNKOWN, PYA_RESULT_SUCCESS, PYA_RESULT_FAIL})
    public @interface Result {
    }
}
