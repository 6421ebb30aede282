/*
 * Shows one date's details and lets the current user rate the other person in it. onCreate reads
 * the date id from the intent and either leaves the screen or builds the views and asks
 * DateRatePresenter to load the details. updateDetail fills the header, enables the rate button
 * and picks who is rated: if the current user sent the date, the chosen user is rated, otherwise
 * the sender is. The radio group keeps evaluateType current, and pushRate packs the typed text,
 * date id, rated user id and type into a RateBody for the presenter. On success evaluateSuccess
 * opens the result screen with the returned credit and closes this one.
 */
package com.valvotra.chuge.ui.rate.send;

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

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateDetail;
import com.valvotra.chuge.model.rate.RateBody;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.rate.RateResultActivity;
import com.valvotra.chuge.util.CategoryViewBinder;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.RoundImageView;

import java.util.Locale;

public class DateRateActivity extends ActionBarMvpActivity<DateRateMvp,
        DateRatePresenter> implements View.OnClickListener, DateRateMvp{
    /**
     * Holds the header views, all found under the activity's content root.
     */
    private DateHolder2 dateHolder;
    private CategoryViewBinder dateCategoryUtil;
    private EditText et_content;
    private RadioGroup rg_rate;
    private Button btn_rate;

    public final static String DATE_ID = "dateId";
    private String dateId;
    /**
     * Starts as "02", the same code the high radio button sets, so a rating sent without touching
     * the group uses "02".
     */
    private String evaluateType = "02";
    /**
     * Stays null until updateDetail runs; the rate button is disabled until then, so pushRate
     * cannot send it unset.
     */
    private String evaluatedUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("评价");
        // doIntent must run first because initView's listeners and loadDetail both rely on dateId
        // being set.
        if (doIntent()) {
            initView();
            presenter.loadDetail(dateId);
        } else {
            onBackPressed();
        }
    }

    private void initView() {
        dateHolder = new DateHolder2(findViewById(android.R.id.content));
        et_content = (EditText) findViewById(R.id.date_rate_et_content);
        rg_rate = (RadioGroup) findViewById(R.id.date_rate_rg_rate);
        btn_rate = (Button) findViewById(R.id.date_rate_btn_rate);
        assert  btn_rate != null;
        // Enabled only by updateDetail and disabled again by updateDetailFail.
        btn_rate.setEnabled(false);
        btn_rate.setOnClickListener(this);
        // Maps each radio button id to its code; any other id leaves evaluateType unchanged.
        rg_rate.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.date_rate_rb_low:
                    evaluateType = "00";
                    break;
                case R.id.date_rate_rb_middle:
                    evaluateType = "01";
                    break;
                case R.id.date_rate_rb_high:
                    evaluateType = "02";
                    break;
            }
        });
        dateCategoryUtil = new CategoryViewBinder();
    }

    private boolean doIntent() {
        Intent intent = getIntent();
        boolean ok = false;
        // A missing extra makes onCreate leave the screen instead of loading details for a null
        // id.
        if (intent != null && intent.hasExtra(DATE_ID)) {
            dateId = intent.getStringExtra(DATE_ID);
            ok = true;
        }
        return ok;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_date_rate);
    }

    /**
     * Starts this screen with the date id stored under DATE_ID, which doIntent requires.
     */
    public static void intentRate(Context context, String dateId) {
        Intent intent = new Intent(context, DateRateActivity.class);
        intent.putExtra(DATE_ID, dateId);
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
        if (v.getId() == R.id.date_rate_btn_rate) {
            pushRate();
        }
    }

    private void pushRate() {
        String content = et_content.getText().toString();
        // Only an empty string is rejected, so text made only of spaces is still sent.
        if (content.isEmpty()) {
            ToastUtil.showShortToast("请输入评价内容后再操作");
        } else {
            RateBody rateBody = new RateBody();
            rateBody.setContent(content);
            rateBody.setDateId(dateId);
            rateBody.setEvaluatedUserId(evaluatedUserId);
            rateBody.setEvaluateType(evaluateType);
            presenter.submitRate(rateBody);
        }
    }

    @Override
    public void updateDetail(DateDetail detail) {
        // Loading succeeded, so evaluatedUserId is about to be set and rating may proceed.
        btn_rate.setEnabled(true);
        GlideUtil.loadAvatar(context, detail.getSendUserHeadPhoto(), dateHolder.iconImage, true);
        dateHolder.contentText.setText(detail.getContent());
        GenderUtil.setGenderIcon(detail.getExpectGender(),
                dateHolder.hopeIcon);
        // stripTrailingZeros drops zero decimals (50.00 becomes 50, 12.50 becomes 12.5), and
        // toPlainString keeps 50 from printing in exponent form as 5E+1.
        dateHolder.moneyText.setText(String.format(Locale.CHINA,
                getString(R.string.yuan_1), detail.getDateAmt().stripTrailingZeros().toPlainString()));
        dateCategoryUtil.bindCategory(detail.getDateCategory(),
                dateHolder.categoryIcon, dateHolder.categoryText);
        // The stored user id is compared with the sender's id as strings; a match means the
        // current user sent the date and rates the chosen user instead.
        if (SharedPreferenceUtil.getUserId().equals(String.valueOf(detail.getSendUserId()))) {
            dateHolder.nameText.setText(detail.getChoseUserInfo().getUserNickName());
            evaluatedUserId = String.valueOf(detail.getChoseUserInfo().getUserId());
        } else {
            dateHolder.nameText.setText(detail.getSendUserNickName());
            evaluatedUserId = String.valueOf(detail.getSendUserId());
        }
    }

    @Override
    public void updateDetailFail() {
        btn_rate.setEnabled(false);
    }

    @Override
    public void evaluateSuccess(int credit) {
        RateResultActivity.intentRateResult(context, credit);
        finish();
    }

    /**
     * Looks up each header view once by id so updateDetail can set them directly.
     */
    class DateHolder2 {
        public TextView nameText;
        public TextView moneyText;
        public RoundImageView iconImage;
        public TextView contentText;
        public ImageView hopeIcon;
        public TextView categoryText;
        public ImageView categoryIcon;

        public DateHolder2(View itemView) {
            nameText = (TextView) itemView.findViewById(R.id.date_rate_name);
            moneyText = (TextView) itemView.findViewById(R.id.date_rate_tv_money);
            iconImage = (RoundImageView) itemView.findViewById(R.id.date_rate_riv_icon);
            contentText = (TextView) itemView.findViewById(R.id.date_rate_content);
            hopeIcon = (ImageView) itemView.findViewById(R.id.date_rate_hope);
            categoryText = (TextView) itemView.findViewById(R.id.date_rate_category);
            categoryIcon = (ImageView) itemView.findViewById(R.id.date_rate_category_icon);
        }
    }
}
