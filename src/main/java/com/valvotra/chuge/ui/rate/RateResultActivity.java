/*
 * Shows the user's accumulated credit after rating and offers two ways on to date detail screens,
 * finishing itself after either one. The credit arrives as an int extra; without it, the screen
 * closes at once through onBackPressed.
 */
package com.valvotra.chuge.ui.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ThemeActivity;
import com.valvotra.chuge.ui.date.detail.DateDetailActivity;

import java.util.Locale;

public class RateResultActivity extends ThemeActivity implements View.OnClickListener {

    /**
     * The extra under this key holds the credit value shown on screen.
     */
    public static final String CREDIT_ID = "creditId";

    private int credit = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_result);
        if(doIntent()){
            TextView textView = (TextView) findViewById(R.id.rate_tv_result);
            assert textView != null;
            // For example, a credit of 12 is shown as "当前累计信用12".
            textView.setText(String.format(Locale.CHINA, "当前累计信用%d", credit));
            TextView ok = (TextView) findViewById(R.id.rate_tv_ok);
            assert ok != null;
            ok.setOnClickListener(this);
            Button button = (Button) findViewById(R.id.rate_btn_detail);
            assert button != null;
            button.setOnClickListener(this);
        } else {
            onBackPressed();
        }
    }

    /**
     * Returns true only when the extra is present; an extra with the value 0 still counts as
     * present.
     */
    private boolean doIntent() {
        boolean can = false;
        Intent intent = getIntent();
        if(intent.hasExtra(CREDIT_ID)){
            can = true;
            credit = intent.getIntExtra(CREDIT_ID, 0);
        }
        return can;
    }

    public static void intentRateResult(Context context, int creditId){
        Intent intent = new Intent(context, RateResultActivity.class);
        intent.putExtra(CREDIT_ID, creditId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_tv_ok:
                // Both buttons open another screen and then finish, so this result screen does not
                // stay on the back stack.
                DateDetailActivity.intentDateDetail(context);
                finish();
                break;
            case R.id.rate_btn_detail:
                DateDetailActivity.intentRateList(context);
                finish();
                break;
            default:
                break;
        }
    }
}
