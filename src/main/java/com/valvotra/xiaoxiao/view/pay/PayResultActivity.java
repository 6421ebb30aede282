/*
 * Shows the result of a payment started from PayDateActivity and sends the user onward.
 * intentPayResult packs the date id, pay type and result into an Intent. onCreate reads them back
 * through dealIntent and sets the heading, button label and prompt for that result. onClick then
 * picks its action from the button's current label, so the labels set in onCreate decide where the
 * button leads.
 */
package com.valvotra.xiaoxiao.view.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.view.date.DateDetailActivity;
import com.valvotra.xiaoxiao.view.date.PushDateActivity;

public class PayResultActivity extends ActionBarMvpActivity<PayResultMvp,PayResultPresenter> implements View.OnClickListener, PayResultMvp {

    //Intent Extra列表
    public static final String PAY_RESULT="payResult";
    public static final String DATE_ID="dateId";

    //支付结果常量列表
    public static final String PYA_RESULT_SUCCESS="success";
    public static final String PYA_RESULT_UNKOWN="unKnow";
    public static final String PYA_RESULT_FAIL="fail";

    //私有成员变量列表
    private String dateId;
    private TextView tv_prompt;
    private Button btn_next;
    private @Result String payResult;
    private @PayDateActivity.PayType String payType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("支付结果");
        // tv_title is not declared in this class; it holds the result heading.
        tv_title=(TextView)findViewById(R.id.pay_result_tv_result);
        tv_prompt=(TextView)findViewById(R.id.pay_result_tv_send_date_prompt);
        btn_next=(Button)findViewById(R.id.pay_result_button);
        assert btn_next != null;
        btn_next.setOnClickListener(this);
        // dealIntent needs the date id and the result; if either is missing, the screen finishes
        // without setting any text.
        if(dealIntent()){
            switch (payResult){
                case PYA_RESULT_SUCCESS:
                    tv_title.setText("支付成功");
                    btn_next.setText("查看见面详情");
                    tv_prompt.setVisibility(View.VISIBLE);
                    // Any pay type other than the two constants leaves the prompt with its layout
                    // text.
                    switch (payType){
                        case PayDateActivity.PAY_TYPE_PUSH_DATE:
                            tv_prompt.setText(R.string.push_date_pay_success);
                            break;
                        case PayDateActivity.PAY_TYPE_REGISTER_DATE:
                            tv_prompt.setText("报名成功");
                            break;
                    }
                    break;
                case PYA_RESULT_FAIL:
                    tv_title.setText("支付失败");
                    btn_next.setText("重试");
                    break;
                case PYA_RESULT_UNKOWN:
                    tv_title.setText("支付结果确认中，您可以在见面列表中查看支付状态");
                    btn_next.setText("确定");
                    break;
            }
        }else {
            finish();
        }
    }

    private boolean dealIntent() {
        Intent intent = getIntent();
        if( intent.hasExtra(DATE_ID) && intent.hasExtra(PAY_RESULT)){
            dateId=intent.getStringExtra(DATE_ID);
            // Reads the pay type under PayDateActivity's PAY_TYPE key, the same key
            // intentPayResult writes.
            payType= intent.getStringExtra(PayDateActivity.PAY_TYPE);
            payResult=intent.getStringExtra(PAY_RESULT);
            return true;
        }
        return false;
    }

    public static void intentPayResult(Context context, String dateId, @PayDateActivity.PayType String payType, @Result String payResult){
        Intent intent=new Intent(context,PayResultActivity.class);
        intent.putExtra(DATE_ID,dateId);
        intent.putExtra(PayDateActivity.PAY_TYPE,payType);
        intent.putExtra(PAY_RESULT,payResult);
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pay_result_button:
                // "重试" is the fail label; finishing alone brings back the pay screen, which did
                // not finish when it opened this one.
                if(btn_next.getText().toString().equals("重试"))
                {
                    finish();
                } else if(btn_next.getText().toString().equals("确定")){

                    switch (payType){
                        case PayDateActivity.PAY_TYPE_PUSH_DATE:
                            PushDateActivity.payResultFinishIntent(context,dateId);
                            break;
                        case PayDateActivity.PAY_TYPE_REGISTER_DATE:
                            DateDetailActivity.intentDateDetail(context,dateId);
                            break;
                    }
                } else {
                    // The remaining label belongs to the success result; after opening the screen
                    // for the pay type, this screen finishes.
                    switch (payType){
                        case PayDateActivity.PAY_TYPE_PUSH_DATE:
                            PushDateActivity.payResultIntent(context,dateId);
                            break;
                        case PayDateActivity.PAY_TYPE_REGISTER_DATE:
                            DateDetailActivity.intentDateDetail(context,dateId);
                            break;
                    }
                    finish();
                }
                break;
        }
    }
    
    /**
     * Limits payResult and intentPayResult's argument to the three result strings that onCreate
     * switches on.
     */
    @StringDef({PYA_RESULT_SUCCESS,PYA_RESULT_FAIL,PYA_RESULT_UNKOWN})
    public @interface Result{}
}
