/*
 * A message dialog with an icon and one or two buttons, configured through chained setters that
 * only store values. Nothing is written to the views until show(). There, after super.show() has
 * created the content, the stored icon, message, labels and listeners are applied according to
 * type. Because show() applies everything again each time, a setter changed between shows takes
 * effect on the next show. A button whose listener is null just dismisses the dialog.
 */
package com.valvotra.xiaoxiao.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;

public class PromptDialog extends BaseDialog {

    private ImageView iv_icon;
    private TextView tv_message;
    private Button btn_left;
    private Button btn_right;

    private CharSequence message;
    private CharSequence left;
    private DialogInterface.OnClickListener leftListener;
    private CharSequence right;
    private DialogInterface.OnClickListener rightListener;
    public static final int TYPE_ONE = 1;  //显示一个按钮
    public static final int TYPE_TWO = 2;  //显示两个按钮
    @IntDef(value = {TYPE_ONE, TYPE_TWO})
    @interface Type {
    }

    /**
     * Two buttons is the default when setButtonType is never called.
     */
    private int type = TYPE_TWO;
    @DrawableRes
    int res = 0;


    public PromptDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_simple);
        iv_icon = (ImageView) findViewById(R.id.dialog_prompt_icon);
        tv_message = (TextView) findViewById(R.id.dialog_prompt_tv_prompt);
        btn_left = (Button) findViewById(R.id.dialog_prompt_btn_left);
        btn_right = (Button) findViewById(R.id.dialog_prompt_btn_right);
    }

    public PromptDialog setPromptIcon(@DrawableRes int res) {
        this.res = res;
        return this;
    }

    public PromptDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public PromptDialog setLeftButton(CharSequence left, DialogInterface.OnClickListener listener) {
        this.left = left;
        leftListener = listener;
        return this;
    }

    public PromptDialog setRightButton(CharSequence right, DialogInterface.OnClickListener listener) {
        this.right = right;
        rightListener = listener;
        return this;
    }

    /**
     * Writes the same fields as setLeftButton, so whichever of the two was called last sets the
     * lone button's label and listener.
     */
    public PromptDialog setSingleButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.left = text;
        leftListener = listener;
        return this;
    }


    /**
     * @param type 弹框的类型
     * @return PromptDialog
     */
    public PromptDialog setButtonType(@Type int type) {
        this.type = type;
        return this;
    }

    private void resetDialog() {
        iv_icon.setImageResource(res);
        tv_message.setText(message);
        // Both visibilities are reset because an earlier single-button show may have hidden the
        // right button.
        btn_right.setVisibility(View.VISIBLE);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setText(left);
        btn_right.setText(right);
        btn_left.setOnClickListener(this::onLeftButtonClick);
        btn_right.setOnClickListener(this::onRightButtonClick);
    }

    final void onLeftButtonClick(View view) {
        if (leftListener != null) {
            // The listener receives this dialog and 0 as the which argument, and must dismiss the
            // dialog itself if it should close.
            leftListener.onClick(this, 0);
        }else {
            dismiss();
        }
    }

    final void onRightButtonClick(View view) {
        if (rightListener != null) {
            rightListener.onClick(this, 0);
        }else {
            dismiss();
        }
    }

    private void resetSingleDialog() {
        iv_icon.setImageResource(res);
        tv_message.setText(message);
        btn_right.setVisibility(View.GONE);
        btn_left.setText(left);
        btn_left.setOnClickListener(this::onSingleButtonClick);
    }

    final void onSingleButtonClick(View view){
        if (leftListener != null){
            leftListener.onClick(this, 0);
        }else {
            dismiss();
        }
    }

    @Override
    public void show() {
        // super.show() runs first so that onCreate has found the views before they are filled.
        super.show();
        // A type other than the two constants applies nothing to the views.
        switch (type) {
            case TYPE_ONE:
                resetSingleDialog();
                break;
            case TYPE_TWO:
                resetDialog();
                break;
        }
    }
}
