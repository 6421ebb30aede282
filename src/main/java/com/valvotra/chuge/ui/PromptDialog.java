/*
 * Prompt dialog with an icon, a message and one or two buttons, configured through chained setters
 * before show. The setters only store values; show calls the base show first, which on its first
 * call runs onCreate to inflate the layout and find the views, and then copies the stored values
 * into them according to the button type. Values changed after show appear only on the next show.
 */
package com.valvotra.chuge.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;

public class PromptDialog extends BaseDialog {

    /**
     * TYPE_ONE shows only the left button, TYPE_TWO both buttons, TYPE_ONE_RIGHT only the right
     * button plus the cancel icon.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_ONE_RIGHT = 3;

    /**
     * Lets lint restrict setButtonType to the three constants.
     */
    @IntDef({TYPE_ONE, TYPE_TWO, TYPE_ONE_RIGHT})
    @interface Type {}

    private int type = TYPE_TWO;

    private TextView tv_message;
    private Button btn_left;
    private Button btn_right;
    private ImageButton ib_cancel;
    private ImageView iv_icon;

    public PromptDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_simple);
        ib_cancel = (ImageButton) findViewById(R.id.dialog_prompt_ib_cancel);
        iv_icon = (ImageView) findViewById(R.id.dialog_prompt_icon);
        tv_message = (TextView) findViewById(R.id.dialog_prompt_tv_prompt);
        btn_left = (Button) findViewById(R.id.dialog_prompt_btn_left);
        btn_right = (Button) findViewById(R.id.dialog_prompt_btn_right);
        // The cancel icon only dismisses; it is visible only in the TYPE_ONE_RIGHT layout.
        ib_cancel.setOnClickListener(this::onCancelClick);
    }

    final void onCancelClick(View view) {
        dismiss();
    }

    @DrawableRes
    int res = 0;
    private CharSequence message;
    private CharSequence left;
    private DialogInterface.OnClickListener leftListener;
    private CharSequence right;
    private DialogInterface.OnClickListener rightListener;


    public PromptDialog setPromptIcon(@DrawableRes int res) {
        this.res = res;
        return this;
    }

    public PromptDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public PromptDialog setLeftButton(CharSequence left, DialogInterface.OnClickListener
            listener) {
        this.left = left;
        this.leftListener = listener;
        return this;
    }

    public PromptDialog setRightButton(CharSequence right, DialogInterface.OnClickListener
            listener) {
        this.right = right;
        this.rightListener = listener;
        return this;
    }

    /**
     * Fills the same fields as setLeftButton; both single-button layouts read this text and
     * listener, even TYPE_ONE_RIGHT, which shows them on the right button.
     */
    public PromptDialog setSingleButton(CharSequence left, DialogInterface.OnClickListener
            listener) {
        this.left = left;
        this.leftListener = listener;
        return this;
    }

    public PromptDialog setButtonType(@Type int type) {
        this.type = type;
        return this;
    }

    /**
     * Two-button layout: the left button gets the left text and listener, the right button the
     * right ones.
     */
    private void resetDialog() {
        ib_cancel.setVisibility(View.GONE);
        iv_icon.setImageResource(res);
        tv_message.setText(message);
        btn_right.setVisibility(View.VISIBLE);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setText(left);
        btn_right.setText(right);
        btn_left.setOnClickListener(this::onLeftClick);
        btn_right.setOnClickListener(this::onRightClick);
    }

    /**
     * A set listener gets this dialog and 0 as which and must dismiss the dialog itself if needed;
     * with no listener the click dismisses.
     */
    final void onLeftClick(View view) {
        if (leftListener != null) leftListener.onClick(this, 0);
        else dismiss();
    }

    final void onRightClick(View view) {
        if (rightListener != null) rightListener.onClick(this, 0);
        else dismiss();
    }

    /**
     * With left true only the left button shows; otherwise the right button shows the left text
     * and the cancel icon appears.
     */
    private void resetSingleDialog(boolean left) {
        iv_icon.setImageResource(res);
        tv_message.setText(message);
        if (left) {
            ib_cancel.setVisibility(View.GONE);
            btn_right.setVisibility(View.GONE);
            btn_left.setVisibility(View.VISIBLE);
            btn_left.setText(this.left);
            btn_left.setOnClickListener(this::onSingleLeftClick);
        } else {
            ib_cancel.setVisibility(View.VISIBLE);
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText(this.left);
            btn_right.setOnClickListener(this::onSingleRightClick);
        }

    }

    final void onSingleLeftClick(View view) {
        if (leftListener != null) leftListener.onClick(this, 0);
        else dismiss();
    }


    final void onSingleRightClick(View view) {
        if (leftListener != null) leftListener.onClick(this, 0);
        else dismiss();
    }

    @Override
    public void show() {
        // super.show comes first because the views are found in onCreate, which the first show
        // runs; resetting before it would reach unset fields.
        super.show();
        switch (type) {
            case TYPE_ONE:
                resetSingleDialog(true);
                break;
            case TYPE_ONE_RIGHT:
                resetSingleDialog(false);
                break;
            case TYPE_TWO:
                resetDialog();
                break;
        }
    }
}
