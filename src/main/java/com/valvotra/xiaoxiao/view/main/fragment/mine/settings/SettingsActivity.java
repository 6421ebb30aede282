/*
 * Settings menu with five entries. Three of them open other screens: the user-agreement web page,
 * message-prompt settings and password reset. The other two end this activity with a result code
 * for the caller: RESULT_OUT at once, and RESULT_LOG_OUT only after the user confirms in a dialog.
 */
package com.valvotra.xiaoxiao.view.main.fragment.mine.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarActivity;
import com.valvotra.xiaoxiao.view.main.fragment.home.OpenWeb;

public class SettingsActivity extends ActionBarActivity implements View.OnClickListener {


    /**
     * Custom result codes, 4112 and 4128 in decimal. They differ from RESULT_OK (-1) and
     * RESULT_CANCELED (0), so the caller can tell them apart.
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
        TextView change_password = (TextView) findViewById(R.id.setting_change_password);
        TextView out = (TextView) findViewById(R.id.setting_out);
        TextView log_out = (TextView) findViewById(R.id.setting_log_out);
        TextView message_prompt = (TextView) findViewById(R.id.setting_message_prompt);
        TextView user_agreement = (TextView) findViewById(R.id.setting_user_agreement);
        change_password.setOnClickListener(this);
        log_out.setOnClickListener(this);
        out.setOnClickListener(this);
        message_prompt.setOnClickListener(this);
        user_agreement.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.setting_user_agreement:
                OpenWeb.intentOpenWeb(context, "http://www.app.example/marketing/userAgreement");
                break;
            case R.id.setting_message_prompt:
                Intent intent = new Intent(context, PromptSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_change_password:
                //重设密码
                Intent changePassWordIntent = new Intent(context, ResetPasswordActivity.class);
                startActivity(changePassWordIntent);
                break;
            case R.id.setting_log_out:

                // Arguments are the cancel label, the done label and the prompt message. The first
                // listener only closes the dialog, and the second performs the logout result.
                showDialog2(R.string.cancel, R.string.done, R.string.logout_prompt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The result must be set before finish so the caller receives
                        // RESULT_LOG_OUT rather than the default.
                        setResult(RESULT_LOG_OUT);
                        finish();
                    }
                });

                break;
            case R.id.setting_out:
                // Unlike logout, this exit needs no confirmation.
                setResult(RESULT_OUT);
                finish();
                break;
            default:

                break;
        }

    }
}
