/*
 * Lets the signed-in user rate the other person in a date and submit the rating. onCreate reads
 * the date id from the launching intent, builds the views, then asks the presenter to load the
 * date detail; updateDetail fills the header and works out whose rating this is. The radio group
 * keeps evaluateType current, and the button makes pushRate pack text, date id, rated user and
 * type into a RateBody for the presenter. On success the presenter calls evaluateSuccess, which
 * opens the result screen with the returned credit and closes this one.
 */
package com.valvotra.xiaoxiao.view.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.model.DateDetail;
import com.valvotra.xiaoxiao.model.RateBody;
import com.valvotra.xiaoxiao.util.DateCategoryUtil;
import com.valvotra.xiaoxiao.util.GenderUtil;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.widget.RoundImageView;

import java.util.Locale;

public class DateRateActivity extends ActionBarMvpActivity<DateRateMvp, DateRatePresenter> implements View.OnClickListener, DateRateMvp {
    public static final String DATE_ID = "dateId";

    private String dateId;
    /**
     * Starts as "02", so a submit made without touching the radio group sends that code.
     */
    private String evaluateType = "02";
    /**
     * Stays null until updateDetail runs; the rate button stays disabled until then so it is never
     * sent empty.
     */
    private String evaluatedUserId;

    private DateHolder2 dateHolder;

    private EditText et_content;
    private RadioGroup rg_rate;
    private Button btn_rate;
    private DateCategoryUtil dateCategoryUtil;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("评价");
        // Without a date id nothing is loaded and the screen backs out; initView is skipped too,
        // so the view fields stay null on that path.
        if (doIntent()) {
            initView();
            presenter.loadDetail(dateId);
        } else {
            onBackPressed();
        }
    }

    private void initView() {
        // The holder searches from android.R.id.content, the root of this activity's inflated
        // layout, so all header views must be in activity_date_rate.
        dateHolder = new DateHolder2(findViewById(android.R.id.content));
        et_content = (EditText) findViewById(R.id.date_rate_et_content);
        rg_rate = (RadioGroup) findViewById(R.id.date_rate_rg_rate);
        btn_rate = (Button) findViewById(R.id.date_rate_btn_rate);
        assert btn_rate != null;
        // Enabled only in updateDetail, because evaluatedUserId is not known before the detail
        // arrives.
        btn_rate.setEnabled(false);
        btn_rate.setOnClickListener(this);
        // Evaluate type codes: "02" high, "01" middle, "00" low
        rg_rate.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.date_rate_rb_high:
                    evaluateType = "02";
                    break;
                case R.id.date_rate_rb_low:
                    evaluateType = "00";
                    break;
                case R.id.date_rate_rb_middle:
                    evaluateType = "01";
                    break;
            }
        });
        // Must exist before the presenter answers, since updateDetail uses it; that is why
        // initView runs before loadDetail.
        dateCategoryUtil = new DateCategoryUtil();
    }

    private boolean doIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(DATE_ID)) {
            dateId = intent.getStringExtra(DATE_ID);
            return true;
        }
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_date_rate);
    }

    /**
     * Pairs with doIntent: the id is stored under DATE_ID, the key doIntent checks for.
     */
    public static void intentRate(Context context, String dateId) {
        Intent intent = new Intent(context, DateRateActivity.class);
        intent.putExtra(DateRateActivity.DATE_ID, dateId);
        context.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("", false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public DateRatePresenter initPresenter() {
        return new DateRatePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_rate_btn_rate:
                pushRate();
                break;
        }
    }

    /**
     * Only an empty string is rejected; whitespace-only text such as "  " passes isEmpty and is
     * sent as it is.
     */
    private void pushRate() {
        String content = et_content.getText().toString();
        if (content.isEmpty()) {
            ToastUtil.showToast("请输入评价内容后再操作");
            return;
        }
        RateBody rateBody = new RateBody();
        rateBody.setContent(content);
        rateBody.setDateId(dateId);
        rateBody.setEvaluatedUserId(evaluatedUserId);
        rateBody.setEvaluateType(evaluateType);
        // The presenter reports back through evaluateSuccess; no other field is reset here, so a
        // second tap sends the same body again.
        presenter.evaluate(rateBody);
    }

    @Override
    public void updateDetail(DateDetail dateDetail) {
        btn_rate.setEnabled(true);
        ImageLoader2.load(context, dateDetail.getSendUserHeadPhoto(), dateHolder.iconView, true);
        dateHolder.contentView.setText(dateDetail.getContent());
        dateHolder.hopeView.setText(GenderUtil.getGenderText(dateDetail.getExpectGender()));
        // stripTrailingZeros drops trailing zeros and toPlainString stops exponent form: 100.00
        // gives "100", not "1E+2", and 12.50 gives "12.5", which fills the single placeholder in
        // yuan_1.
        dateHolder.moneyView.setText(String.format(Locale.CHINA, getString(R.string.yuan_1), dateDetail.getDateAmt().stripTrailingZeros().toPlainString()));

        dateCategoryUtil.bind(dateDetail.getDateCategory(), dateHolder.categoryIconView, dateHolder.categoryView);
        // Ids are compared as strings. If the signed-in user sent the date, the person rated is
        // the chosen user; otherwise it is the sender. Example: session id "7" and sender 7 means
        // the chosen user's name is shown and their id is rated.
        if (UserSession.getUserId().equals(String.valueOf(dateDetail.getSendUserId()))) {
            dateHolder.nameView.setText(dateDetail.getChoseUserInfo().getUserNickName());
            evaluatedUserId = String.valueOf(dateDetail.getChoseUserInfo().getUserId());
        } else {
            dateHolder.nameView.setText(dateDetail.getSendUserNickName());
            evaluatedUserId = String.valueOf(dateDetail.getSendUserId());
        }
    }

    @Override
    public void updateDetailFail() {
        // Keeps the button off after a failed load, so no RateBody is built without a rated user.
        btn_rate.setEnabled(false);
    }

    @Override
    public void evaluateSuccess(int credit) {
        RateResultActivity.intentRateResult(context, credit);
        // Finishing here means back from the result screen does not return to the filled-in form.
        finish();
    }

    /**
     * Inner class holding the header views of the date being rated, looked up once and filled in
     * updateDetail.
     */
    class DateHolder2 {
        public TextView nameView;
        public TextView moneyView;
        public RoundImageView iconView;
        public TextView contentView;
        public TextView hopeView;
        public TextView categoryView;
        public ImageView categoryIconView;

        public DateHolder2(View view) {
            nameView = (TextView) view.findViewById(R.id.date_rate_name);
            moneyView = (TextView) view.findViewById(R.id.date_rate_tv_money);
            iconView = (RoundImageView) view.findViewById(R.id.date_rate_riv_icon);
            contentView = (TextView) view.findViewById(R.id.date_rate_content);
            hopeView = (TextView) view.findViewById(R.id.date_rate_hope);
            categoryView = (TextView) view.findViewById(R.id.date_rate_category);
            categoryIconView = (ImageView) view.findViewById(R.id.date_rate_category_icon);
        }
    }

}
