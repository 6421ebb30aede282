/*
 * Dialog for the new-player red packet with two panels: type 1 invites the user to claim or
 * register, and type 2 shows the amount received. showDialog shows the dialog first, then switches
 * which panel and button are visible. The type-1 button runs a two-step flow held in firstShow:
 * the first press swaps the texts to a register prompt, and the second calls the StartRegister
 * listener and closes. The type-2 button opens the wallet screen and closes.
 */
package com.valvotra.chuge.ui.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.NoviceRedPackets;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.ui.account.wallet.MyWalletActivity;

import java.util.Locale;

public class NoviceRedPacketsDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Type values for showDialog; any other value shows the dialog without touching the panels.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    private RelativeLayout rl_1;
    private RelativeLayout rl_2;
    private TextView tv_amount_1;
    private TextView tv_prompt_1;
    private TextView tv_amount_2;
    private Button btn_1;
    private Button btn_2;
    /**
     * May be null, in which case the register step only dismisses the dialog.
     */
    private NoviceRedPacketsHelper.StartRegister listener;

    /**
     * Starts true and turns false on the first button press, so later showings of this same
     * instance open straight at the register step.
     */
    private boolean firstShow = true;

    public void setListener(NoviceRedPacketsHelper.StartRegister listener) {
        this.listener = listener;
    }

    public NoviceRedPacketsDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_novice_red_packets);
        initView();
    }

    private void initView() {
        ImageButton ib = findViewById(R.id.novice_dialog_ib_cancel);
        rl_1 = findViewById(R.id.novice_dialog_rl_1);
        rl_2 = findViewById(R.id.novice_dialog_rl_2);
        tv_amount_1 = findViewById(R.id.novice_dialog_tv_amount_1);
        tv_prompt_1 = findViewById(R.id.novice_dialog_tv_prompt_1);
        tv_amount_2 = findViewById(R.id.novice_dialog_tv_amount_2);
        btn_1 = findViewById(R.id.novice_dialog_btn_1);
        btn_2 = findViewById(R.id.novice_dialog_btn_2);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        ib.setOnClickListener(this);
        setWidth();
        setGravity(Gravity.CENTER);
    }

    public void showDialog(int type, @Nullable Object data) {
        // show comes first because Dialog.show runs onCreate on the first call, and onCreate looks
        // up the views the panel methods change.
        show();
        switch (type) {
            case TYPE_1:
                show_1();
                break;
            case TYPE_2:
                show_2((NoviceRedPackets) data);
                break;
        }
    }

    public void show_1() {
        rl_1.setVisibility(View.VISIBLE);
        rl_2.setVisibility(View.GONE);
        btn_2.setVisibility(View.GONE);
        btn_1.setVisibility(View.VISIBLE);
        // The type-1 panel shows a fixed label here; an actual amount appears only in show_2.
        tv_amount_1.setText("随机金额");
        if (firstShow) {
            tv_prompt_1.setText("甜酱送新玩家红包啦");
            btn_1.setText("立即领取");
        } else {
            tv_prompt_1.setText("您当前未注册，\n注册后领取吧！");
            btn_1.setText("立即注册");
        }
    }

    /**
     * 弹框注册成功，领取红包
     * @param data
     */
    public void show_2(NoviceRedPackets data) {
        // For type 2, data must be non-null; the amount comes from getRedAmt, and toPlainString
        // writes it without an exponent.
        rl_1.setVisibility(View.GONE);
        rl_2.setVisibility(View.VISIBLE);
        btn_1.setVisibility(View.GONE);
        btn_2.setVisibility(View.VISIBLE);
        tv_amount_2.setText(String.format(Locale.CANADA, "已领取￥ %s", data.getRedAmt().toPlainString())); // 带小数点钱数
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.novice_dialog_ib_cancel:
                dismiss();
                break;
            case R.id.novice_dialog_btn_1:
                // The first press only redraws the same panel with the register texts and keeps
                // the dialog open.
                if (firstShow) {
                    firstShow = false;
                    show_1();
                } else {
                    if (listener != null) {
                        listener.startClick();
                    }
                    dismiss();
                }
                break;
            case R.id.novice_dialog_btn_2:
                // Opens the wallet with the dialog's context, then closes the dialog.
                getContext().startActivity(new Intent(getContext(), MyWalletActivity.class));
                dismiss();
                break;
        }
    }
}
