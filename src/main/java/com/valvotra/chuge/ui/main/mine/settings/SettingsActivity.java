/*
 * Shows the settings menu and sends each row's click to its target: help and agreement pages in a
 * web view, the message-alert screen, the password-change flow, and two exits. The exits do
 * nothing themselves; they finish with RESULT_OUT or RESULT_LOG_OUT, so whichever activity started
 * this one for a result acts on them. Changing the password first asks the server whether a phone
 * is bound. It then opens the reset flow or the phone login screen.
 */
package com.valvotra.chuge.ui.main.mine.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.ui.account.login.loginphone.LoginPhoneActivity;
import com.valvotra.chuge.ui.features.OpenWebActivity;

import rx.functions.Action1;

public class SettingsActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Result codes handed back to the caller; their distinct values let it tell the plain exit row
     * from a confirmed logout.
     */
    public static final int RESULT_OUT = 0x1010;
    public static final int RESULT_LOG_OUT = 0x1020;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("设置");
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    private void initView() {
        TextView changePassword = (TextView) findViewById(R.id.setting_change_password);
        TextView out = (TextView) findViewById(R.id.setting_out);
        TextView logOut = (TextView) findViewById(R.id.setting_log_out);
        TextView messagePrompt = (TextView) findViewById(R.id.setting_message_prompt);
        TextView userAgreement = (TextView) findViewById(R.id.setting_user_agreement);
        changePassword.setOnClickListener(this);
        logOut.setOnClickListener(this);
        out.setOnClickListener(this);
        messagePrompt.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        findViewById(R.id.setting_user_answer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_user_answer:

                OpenWebActivity.intentOpenWeb(context,"http://www.app-help.example/h5/askAndAnswer.html");
                break;
            case R.id.setting_user_agreement:
                OpenWebActivity.intentOpenWeb(context,"http://www.app-home.example/marketing/userAgreement");
                break;
            case R.id.setting_message_prompt:
                startActivity(new Intent(context, PromptSettingsActivity.class));
                break;
            case R.id.setting_change_password:
                checkBindPhone();
                break;
            case R.id.setting_log_out:
                // Logout is confirmed in a two-button dialog. Cancelling only dismisses it, and
                // RESULT_LOG_OUT is set only on confirm.
                showDialog2(R.string.cancel, R.string.done, R.string.logout_prompt,
                        (dialog, which) -> dialog.dismiss(),
                        (dialog, which) -> {
                            dialog.dismiss();
                            setResult(RESULT_LOG_OUT);
                            finish();
                        });
                break;
            case R.id.setting_out:
                // Unlike logout, this exit needs no confirmation and finishes at once.
                setResult(RESULT_OUT);
                finish();
                break;
        }
    }


    public void checkBindPhone() {
        // Only state "200" leads to intentBind(true). "201" and every other state fall back to the
        // phone login screen, so an unexpected reply never opens the reset flow.
        Action1<BaseResp> onNext = (baseResp) -> {
            switch (baseResp.getState()) {
                case "200":
                    intentBind(true);
                    break;
                case "201":
                    intentBind(false);
                    break;
                default:
                    intentBind(false);
                    break;
            }
        };
        // Request failures go to the shared error handler instead of onNext, so neither screen
        // opens.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.checkBindOrNot("checkPhoneBind", onNext, onError);
    }

    /**
     * Opens ResetPasswordActivity when bound and LoginPhoneActivity otherwise. Neither is started
     * for a result, so this screen stays open underneath.
     */
    private void intentBind(boolean isBinded) {
        if (isBinded) {
            startActivity(new Intent(context, ResetPasswordActivity.class));
        } else {
            startActivity(new Intent(context, LoginPhoneActivity.class));
        }
    }
}
