/*
 * Shows the finished payment-authentication screen and leaves it the same way from its button and
 * from the back key. btnNext brings the existing PayAuthenticationActivity back to the top with
 * single-top and clear-top flags and a "FINISH" extra, so that instance closes itself in
 * onNewIntent. This screen then finishes too.
 */
package com.valvotra.chuge.ui.account.authen;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarActivity;

public class AuthenticationResultActivity extends ActionBarActivity {
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_authencation_result);
        setCustomToolbar(null);
        setTitle("已完成支付认证");
        setBackVisible(false);
        // The back arrow is hidden because the back key is routed through btnNext below.
        iv_back.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.authentication_result_btn_next).setOnClickListener(v -> btnNext());
    }

    private void btnNext() {
        Intent intent = new Intent(context, PayAuthenticationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FINISH", "");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it cannot simply pop to the payment screen, which would leave
        // it open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btnNext();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
