/*
 * Shows a notice about the credit deposit for a date, with an optional amount area and two buttons
 * that call back through yes/no listeners. The background, prompt and amount come from paySide and
 * money. Both must be set before show(), because initEvent switches on paySide and reads money in
 * every case except PROMPT. initEvent runs inside onCreate on the first show and again after every
 * show(), so values changed between shows take effect. Either button dismisses only when no
 * listener is set.
 */
package com.valvotra.xiaoxiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 通知
 */
public class DialogNotice extends Dialog {

    private ImageButton dialog_cancel;
    private Button dialog_true;
    private TextView dialog_money;//钱
    private View dialog_ll_release;//约会
    private View dialog_money_area;//钱的区域
    private TextView dialog_moneyPrompt;//钱提示语
    private BigDecimal money;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private String paySide;//支付方

    //约会支付方定义
    public final static String PROMPT = "PROMPT";
    /**
     * PROMPT hides the amount, GUARANTEE shows the full amount with a guaranteed label, and "0"
     * asks for the full amount. Any other value asks for a computed deposit.
     */
    public final static String PROMPT_GUARANTEE = "GUARANTEE";

    public void setNoOnclickListener(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public DialogNotice(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_notice);
        // Taps outside are ignored, but back still cancels because the dialog stays cancelable.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initEvent() {
        //设置背景资源
        switch (paySide) {
            case PROMPT:
                dialog_ll_release.setBackgroundResource(R.drawable.guarantee_description);
                dialog_money_area.setVisibility(View.INVISIBLE);
                break;
            case "0":
                dialog_ll_release.setBackgroundResource(R.drawable.guarantee_description);
                // stripTrailingZeros().toPlainString() drops trailing zeros without using
                // scientific notation, so 100.00 shows "100" and 37.50 shows "37.5".
                dialog_money.setText(money.stripTrailingZeros().toPlainString());
                dialog_moneyPrompt.setText("您需要支付信用金");
                dialog_money_area.setVisibility(View.VISIBLE);
                break;
            case PROMPT_GUARANTEE:
                dialog_ll_release.setBackgroundResource(R.drawable.guarantee_description);
                dialog_moneyPrompt.setText("已担保");
                dialog_money.setText(money.stripTrailingZeros().toPlainString());
                dialog_money_area.setVisibility(View.VISIBLE);
                break;
            default:
                dialog_ll_release.setBackgroundResource(R.drawable.icon_other_pay);
                //计算并展示定金款
                BigDecimal deposit;
                // compareTo returns -1 only when money is below 200. For example, 150 gives 150/4
                // = 37.50, shown as "37.5", and 199 gives 49.75. Any amount of 200 or more is
                // capped at 50.
                if (money.compareTo(new BigDecimal(200)) == -1) {
                    deposit = money.divide(new BigDecimal(4), 2, RoundingMode.HALF_UP);
                } else {
                    deposit = new BigDecimal(50);
                }
                dialog_money.setText(deposit.stripTrailingZeros().toPlainString());
                dialog_moneyPrompt.setText("您需要支付信用金");
                dialog_money_area.setVisibility(View.VISIBLE);
                break;
        }

        dialog_true.setOnClickListener(this::yesClick);
        dialog_cancel.setOnClickListener(this::noClick);
    }

    /**
     * With a listener set, the dialog stays open, and the listener must dismiss it if needed.
     */
    final void yesClick(View v) {
        if (yesOnclickListener != null) {
            yesOnclickListener.onYesClick();
        } else {
            dismiss();
        }
    }

    final void noClick(View v) {
        if (noOnclickListener != null) {
            noOnclickListener.onNoClick();
        } else {
            dismiss();
        }
    }


    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public void setPaySide(String paySide) {
        this.paySide = paySide;
    }

    /**
     * Must run before initEvent, which writes to these views.
     */
    private void initView() {
        dialog_true = (Button) findViewById(R.id.dialog_true);
        dialog_cancel = (ImageButton) findViewById(R.id.dialog_img_cancel);
        dialog_money = (TextView) findViewById(R.id.dialog_money);
        dialog_moneyPrompt = (TextView) findViewById(R.id.dialog_money_Prefix_prompt);
        dialog_money_area = findViewById(R.id.dialog_money_area);
        dialog_ll_release = findViewById(R.id.dialog_ll_release);
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first call, so the views exist before initEvent
        // runs again here.
        super.show();
        initEvent();
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }
}
