/*
 * Dialog about a guarantee amount whose background, prefix text and shown amount depend on the pay
 * side. setPaySide, and except for PROMPT also setMoney, must be called before show. The first
 * show runs onCreate, which inflates the views and calls initEvent, and show then calls initEvent
 * again, so a reused dialog picks up new values. When no listener is registered, yes and cancel
 * dismiss the dialog.
 */
package com.valvotra.chuge.ui.date;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvotra.chuge.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 保证金提示的dialog
 */
public class DialogNotice extends Dialog {

    private TextView dialog_money;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private Button dialog_true;
    private ImageButton dialog_cancel;
    private BigDecimal money; //金额
    private TextView dialog_moneyPrompt;
    private String paySide;
    private View dialog_ll_release;
    private View dialog_money_area;
    public static final String PROMPT = "PROMPT";
    public static final String PROMPT_GUARANTEE = "GUARANTEE";


    public void setNoOnclickListener(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }


    public DialogNotice(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_notice);
        // The dialog closes only through its own buttons, not by touching outside it.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();

    }

    /**
     * button点击事件
     */
    private void initEvent() {
        // paySide must be set: a switch on a null string throws NullPointerException.
        switch (paySide) {
            case PROMPT: //保证金说明的提示
                dialog_ll_release.setBackgroundResource(R.drawable.guarantee_description);
                dialog_money_area.setVisibility(View.INVISIBLE);
                break;
            case "0": //实付保证金
                dialog_ll_release.setBackgroundResource(R.drawable.guarantee_description);
                // stripTrailingZeros with toPlainString shows 50.00 as "50", not the "5E+1" that
                // toString would give after stripping.
                dialog_money.setText(money.stripTrailingZeros().toPlainString());
                dialog_moneyPrompt.setText("您需要支付保证金"); //金额的前缀
                dialog_money_area.setVisibility(View.VISIBLE);
                break;
            case PROMPT_GUARANTEE: //已付保证金文字提示
                dialog_ll_release.setBackgroundResource(R.drawable.guarantee_description);
                dialog_moneyPrompt.setText("已担保");
                dialog_money.setText(money.stripTrailingZeros().toPlainString());
                dialog_money_area.setVisibility(View.VISIBLE);
                break;
            default: //其他付法
                dialog_ll_release.setBackgroundResource(R.drawable.icon_other_pay);
                BigDecimal prompt;
                // Below 200 the amount shown is a quarter of money, rounded half-up to two places;
                // from 200 up it is fixed at 50. Example: 150 gives 37.50, shown as "37.5"; 120
                // shows "30".
                if (money.compareTo(new BigDecimal(200)) == -1) {
                    prompt = money.divide(new BigDecimal(4), 2, RoundingMode.HALF_UP);
                } else {
                    prompt = new BigDecimal(50);
                }
                dialog_money.setText(prompt.stripTrailingZeros().toPlainString());
                dialog_moneyPrompt.setText("您需要支付保证金");
                dialog_money_area.setVisibility(View.VISIBLE);
                break;
        }


        /*确认和取消按钮*/
        dialog_true.setOnClickListener(DialogNoticeFirstClickListener.create(this));
        dialog_cancel.setOnClickListener(DialogNoticeSecondClickListener.create(this));
    }

    /**
     * With a yes listener set, the dialog stays open unless that listener dismisses it.
     */
    final void onYesButtonClick(View v) {
        if (yesOnclickListener != null) {
            yesOnclickListener.onYesClick();
        } else {
            dismiss();
        }
    }

    final void onCancelButtonClick(View v) {
        if (noOnclickListener != null) {
            noOnclickListener.onNoClick();
        } else {
            dismiss();
        }
    }

    /**
     * 设置金额
     *
     * @param money 金额
     */
    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    /**
     * 设置p为PROMPT 则为提示，否侧为付款
     *
     * @param payside p
     */
    public void setPaySide(String payside) {
        // PROMPT, "0" and PROMPT_GUARANTEE each pick their own branch in initEvent. Any other
        // value selects the other-pay layout and its computed amount.
        this.paySide = payside;
    }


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
        super.show();
        initEvent();
    }

    /**
     * 点击yes
     */
    public interface onYesOnclickListener {
        void onYesClick();
    }

    /**
     * 点击Cancel
     */
    public interface onNoOnclickListener {
        void onNoClick();
    }
}
