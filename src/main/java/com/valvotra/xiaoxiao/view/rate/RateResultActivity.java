/*
 * Shows the total credit returned after a rating is submitted, then leads back into the date
 * screens. The credit arrives as an int intent extra; without it the screen backs out. Both
 * buttons start a DateDetailActivity entry point and finish this screen.
 */
package com.valvotra.xiaoxiao.view.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ThemeActivity;
import com.valvotra.xiaoxiao.view.date.DateDetailActivity;

import java.util.Locale;

public class RateResultActivity extends ThemeActivity implements View.OnClickListener {
    public static final String CREDIT_ID = "creditId";

    /**
     * Stays 0 unless the intent carries CREDIT_ID.
     */
    private int credit = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_result);
        if (doIntent()) {
            TextView textView = (TextView) findViewById(R.id.rate_tv_result);
            assert textView != null;
            // %d prints the int as is; credit 85 ends the text with "85".
            String result = String.format(Locale.CHINA, "当前累计信用%d", credit);
            textView.setText(result);
            TextView tv_ok = (TextView) findViewById(R.id.rate_tv_ok);
            assert tv_ok != null;
            tv_ok.setOnClickListener(this);
            Button btn_detail = (Button) findViewById(R.id.rate_btn_detail);
            assert btn_detail != null;
            btn_detail.setOnClickListener(this);
        } else {
            onBackPressed();
        }
    }

    private boolean doIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(CREDIT_ID)) {
            // The 0 default is never used, because hasExtra has already confirmed the key exists.
            credit = intent.getIntExtra(CREDIT_ID, 0);
            return true;
        }
        return false;
    }

    public static void intentRateResult(Context context, int credit) {
        Intent intent = new Intent(context, RateResultActivity.class);
        intent.putExtra(CREDIT_ID, credit);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_tv_ok:
                // Each branch finishes after starting the next screen, so back does not return to
                // this result.
                DateDetailActivity.intentDateDetail(context);
                finish();
                break;
            case R.id.rate_btn_detail:
                DateDetailActivity.intentRateList(context);
                finish();
                break;
        }
    }
}
