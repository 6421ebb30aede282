/*
 * Shows the four-step progress of one date between a paying side and a receiving side, and lets
 * the user act on each step. The date id arrives as an intent extra. Each onResume,
 * pull-to-refresh or successful sign-in asks the presenter for a DateProcess, which comes back
 * through loadingProcess. That method stores it in a field, resets the four step holders and
 * rebuilds them through the payer or payee branch, chosen by isPaySide and the status string,
 * while two CountDownTimers drive the bottom countdown and the step-2 clock. Clicks open the
 * complaint, map, rating and location screens, and a sign-in posts a PostSignin through the
 * presenter.
 */
package com.valvotra.chuge.ui.date.process;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.PostSignin;
import com.valvotra.chuge.model.date.DateProcess;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.complain.SendComplainActivity;
import com.valvotra.chuge.ui.complain.detail.ComplainDetailActivity;
import com.valvotra.chuge.ui.features.LocationActivity;
import com.valvotra.chuge.ui.features.MapActivity;
import com.valvotra.chuge.ui.rate.send.DateRateActivity;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.DrawCenterTextView;
import com.valvotra.chuge.widget.TimeLayout;

import java.util.Locale;

/**
 * Acts as the MVP view for DateProcessPresenter, as its own swipe-refresh listener and as the
 * single click listener for every step button, so onClick has to tell the senders apart by view
 * id.
 */
public class DateProcessActivity extends ActionBarMvpActivity<DateProcessMvp, DateProcessPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, DateProcessMvp {

    /**
     * Extra key written by intentDateProcess and read by doIntent; when it is absent the activity
     * backs out instead of building its views.
     */
    public final static String INTENT_DATE_ID = "dateId";
    /**
     * Request code handed to LocationActivity and checked again in onActivityResult before a
     * picked place is used for a sign-in.
     */
    private final static int GET_LOCATION = 0x1c;

    private SwipeRefreshLayout refreshLayout;

    /**
     * The four holders search the same content root; each looks up its own step's ids, so they
     * only group widget lookups and their reset defaults.
     */
    private Step1Holder step1Holder;
    private Step2Holder step2Holder;
    private Step3Holder step3Holder;
    private Step4Holder step4Holder;
    private DrawCenterTextView tv_appeal;
    private TextView tv_protocol;
    private TextView tv_timePrompt;
    private LinearLayout ll_bottomTime;
    private TimeLayout time_days;
    private TimeLayout time_hrs;
    private TimeLayout time_min;
    private TimeLayout time_sec;

    /**
     * Last process delivered by the presenter; it is null until the first successful load, so
     * click handlers and sign-in callbacks that read it rely on a load having finished first.
     */
    private DateProcess dateProcess;
    /**
     * Stays null when the intent lacks the extra or carries a null value; loadProcess then skips
     * the presenter call entirely.
     */
    private String dateId;
    /**
     * At most one bottom timer and one step-2 timer run at a time: each setter cancels the
     * previous instance before replacing it, and onDestroy cancels both so that no later tick
     * writes into views of a destroyed activity.
     */
    private CountDownTimer bottomCountDownTimer;
    private CountDownTimer step2CountDownTimer;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_date_process);
    }

    /**
     * The toolbar and title are set before the intent check; when the date id is missing, initView
     * never runs, which leaves every view field null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle(getString(R.string.meet_process));
        if (doIntent())
            initView();
        else
            onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (bottomCountDownTimer != null)
            bottomCountDownTimer.cancel();
        if (step2CountDownTimer != null)
            step2CountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Returns true whenever the extra key is present, even if its value is null, in which case
     * dateId stays null and loadProcess never calls the presenter.
     */
    private boolean doIntent() {
        boolean reply = false;
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_DATE_ID)) {
            reply = true;
            dateId = intent.getStringExtra(INTENT_DATE_ID);
        }
        return reply;
    }

    /**
     * Looks up every widget once, gives the four bottom countdown cells their unit labels, and
     * routes the step buttons, both location-detail links, the appeal text and the refresh gesture
     * to this activity. Step 3 gets no listener.
     */
    private void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.date_process_refresh);

        step1Holder = new Step1Holder(findViewById(android.R.id.content));
        step2Holder = new Step2Holder(findViewById(android.R.id.content));
        step3Holder = new Step3Holder(findViewById(android.R.id.content));
        step4Holder = new Step4Holder(findViewById(android.R.id.content));
        tv_appeal = (DrawCenterTextView) findViewById(R.id.date_process_dctv_appeal);
        tv_protocol = (TextView) findViewById(R.id.date_process_tv_meeting_protocol);
        tv_timePrompt = (TextView) findViewById(R.id.date_process_tv_time_prompt);
        ll_bottomTime = (LinearLayout) findViewById(R.id.date_process_ll_bottom_time);
        time_days = (TimeLayout) findViewById(R.id.date_process_time_day);
        time_hrs = (TimeLayout) findViewById(R.id.date_process_time_hrs);
        time_min = (TimeLayout) findViewById(R.id.date_process_time_min);
        time_sec = (TimeLayout) findViewById(R.id.date_process_time_sec);

        // Only the unit labels are fixed here; setBottomTimes later writes just the numbers into
        // these cells on each tick.
        time_days.setUnit("天");
        time_hrs.setUnit("时");
        time_min.setUnit("分");
        time_sec.setUnit("秒");

        step1Holder.actionButton.setOnClickListener(this);
        step1Holder.locationDetail.setOnClickListener(this);
        step2Holder.actionButton.setOnClickListener(this);
        step2Holder.locationDetail.setOnClickListener(this);
        step4Holder.actionButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        tv_appeal.setOnClickListener(this);
    }

    /**
     * Reloads on every resume, so coming back from the rating, complaint, map or location screens
     * shows the current status. Android delivers onActivityResult before onResume, so a map-based
     * sign-in has already been requested when this reload starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadProcess();
    }

    /**
     * Starts this screen for one date; the id is the only input the activity reads from its
     * intent.
     */
    public static void intentDateProcess(Context context, String dateId) {
        Intent intent = new Intent(context, DateProcessActivity.class);
        intent.putExtra(INTENT_DATE_ID, dateId);
        context.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Left empty: loading is shown only by the swipe-refresh spinner, which loadingProcess and
     * loadingProcessFail switch off.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public DateProcessPresenter initPresenter() {
        return new DateProcessPresenter();
    }

    /**
     * The field must be assigned before setProcessStatus runs, because showProtocol and both side
     * branches read this.dateProcess rather than the parameter.
     */
    @Override
    public void loadingProcess(DateProcess dateProcess) {
        this.dateProcess = dateProcess;
        refreshLayout.setRefreshing(false);
        setProcessStatus(dateProcess);
    }

    /**
     * Only stops the spinner; the previously loaded process and its layout stay on screen
     * unchanged.
     */
    @Override
    public void loadingProcessFail() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * A successful sign-in triggers a full reload so the step icons, titles and timers reflect the
     * new server state.
     */
    @Override
    public void signinSuccess() {
        loadProcess();
    }

    private void loadProcess() {
        if (dateId != null)
            presenter.loadProcess(dateId);
    }

    /**
     * Every load starts from the holders' reset state, so each status branch only switches on what
     * it needs. The bottom prompt and countdown row are made visible here and hidden again only by
     * isStatus05.
     */
    public void setProcessStatus(DateProcess process) {
        showProtocol();
        step1Holder.reset();
        step2Holder.reset();
        step3Holder.reset();
        step4Holder.reset();
        tv_timePrompt.setVisibility(View.VISIBLE);
        ll_bottomTime.setVisibility(View.VISIBLE);
        if (process.isPaySide())//付款方
            iIsPayer();
        else
            iIsIncome();
    }

    //展示约会通知
    private void showProtocol() {
        // The protocol format receives the payer and payee nicknames three times in alternation,
        // six arguments in all; the placeholders in the string resource decide which of them
        // appear.
        String payerName = dateProcess.getPayerNickname();
        String payeeName = dateProcess.getPayeeNickname();
        String format = getString(R.string.date_process_protocol);
        String protocol = String.format(Locale.CHINA, format, payerName, payeeName, payerName, payeeName, payerName, payeeName);
        tv_protocol.setText(protocol);
    }

    //我是付款方
    private void iIsPayer() {
        // Builds the payer's view: step 1 tracks the other side's sign-in and step 2 the payer's
        // own, the reverse of iIsIncome. A status string outside the handled cases leaves the
        // holders in their reset state.
        String status = dateProcess.getDateStatus();
        // Default step-2 prompt; status 02 replaces it with a string resource, and the other cases
        // keep this text.
        step2Holder.timePrompt.setText("自动签到倒计时");
        switch (status) {
            // The payer's step-2 sign-in button is shown but disabled, the complaint button is
            // shown on step 1, and the bottom countdown runs on getDateEndTime.
            case "02":
                step1Holder.title.setText(R.string.waite_other_sign_in);
                step1Holder.actionButton.setText(R.string.i_want_complain);
                step1Holder.actionButton.setBackgroundResource(R.drawable.btn_background_color_f9a);
                step1Holder.actionButton.setVisibility(View.VISIBLE);
                step2Holder.title.setText(R.string.i_am_at_sign_in_location);
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                step2Holder.timePrompt.setText(R.string.sign_in_last_time);
                step2Holder.actionButton.setVisibility(View.VISIBLE);
                step2Holder.actionButton.setEnabled(false);
                tv_timePrompt.setText(R.string.meet_over_count_down);
                setBottomTimes(dateProcess.getDateEndTime());
                if (!SharedPreferenceUtil.isPaymentEnabled())//如果没有显示过付款方提示框
                    openDialog1();
                break;
            // Both sign-in icons are lit, step 1 shows the other side's address and time, and the
            // payer's sign-in button is enabled. The step-2 clock and the bottom countdown both
            // count down getPayerSignEndTime.
            case "03":
                step1Holder.iconPoint.setImageResource(R.drawable.icon_signin_on);
                step2Holder.iconPoint.setImageResource(R.drawable.icon_signin_on);
                step1Holder.title.setText(R.string.other_sign_in_end);
                step1Holder.margin.setVisibility(View.VISIBLE);
                step1Holder.locationText.setText(dateProcess.getOtherSideDateProcess().getAddress());
                step1Holder.locationLayout.setVisibility(View.VISIBLE);
                step1Holder.actionButton.setText(R.string.i_want_complain);
                step1Holder.actionButton.setBackgroundResource(R.drawable.btn_background_color_f9a);
                step1Holder.actionButton.setVisibility(View.VISIBLE);
                step1Holder.time.setText(DateUtil.formatMonthDayLine(dateProcess.getOtherSideDateProcess().getOperateTime()));
                step1Holder.time.setVisibility(View.VISIBLE);
                step2Holder.title.setText(R.string.i_am_at_sign_in_location);
                step2Holder.timeText.setTextColor(getResources().getColor(R.color.text_color_51c));
                // This formatted clock shows only until the step-2 timer's first tick overwrites
                // the same TextView.
                step2Holder.timeText.setText(DateUtil.formatClock(dateProcess.getPayerSignEndTime()));
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                step2Holder.actionButton.setVisibility(View.VISIBLE);
                step2Holder.actionButton.setEnabled(true);
                setStep2Time(dateProcess.getPayerSignEndTime());
                tv_timePrompt.setText(R.string.sign_in_last_time);
                setBottomTimes(dateProcess.getPayerSignEndTime());
                break;
            // 04 and 05 share one layout. A null process on either side is shown as a system
            // sign-in with no location link and an empty time, so only non-null processes are
            // dereferenced. 05 then applies isStatus05 on top.
            case "04":
            case "05":
                // In this branch the flag tests the other side's process, which is what step 1
                // shows for the payer.
                boolean isMissIncomeProcess = dateProcess.getOtherSideDateProcess() == null;
                step1Holder.iconPoint.setImageResource(R.drawable.icon_signin_on);
                step1Holder.title.setText(isMissIncomeProcess ? R.string.sys_sign_in : R.string.other_sign_in_end);
                step1Holder.margin.setVisibility(View.VISIBLE);
                step1Holder.locationText.setText(isMissIncomeProcess ? "系统签到" : dateProcess.getOtherSideDateProcess().getAddress());
                step1Holder.locationDetail.setVisibility(isMissIncomeProcess ? View.GONE : View.VISIBLE);
                step1Holder.locationLayout.setVisibility(View.VISIBLE);
                step1Holder.time.setVisibility(View.VISIBLE);
                step1Holder.time.setText(isMissIncomeProcess ? "" : DateUtil.formatMonthDayLine(dateProcess.getOtherSideDateProcess().getOperateTime()));
                // Tests the payer's own process, which fills step 2 and also supplies step 3's
                // time.
                boolean isMissPayerProce = dateProcess.getDateProcess() == null;
                step2Holder.iconPoint.setImageResource(R.drawable.icon_signin_on);
                step2Holder.title.setText(isMissPayerProce ? R.string.sys_sign_in : R.string.i_am_at_sign_in_location);
                step2Holder.locationLayout.setVisibility(View.VISIBLE);
                step2Holder.margin.setVisibility(View.VISIBLE);
                step2Holder.locationText.setText(isMissPayerProce ? "系统签到" : dateProcess.getDateProcess().getAddress());
                step2Holder.locationDetail.setVisibility(isMissPayerProce ? View.GONE : View.VISIBLE);
                step2Holder.time.setVisibility(View.VISIBLE);
                step2Holder.time.setText(isMissPayerProce ? "" : DateUtil.formatMonthDayLine(dateProcess.getDateProcess().getOperateTime()));
                step3Holder.iconPoint.setImageResource(R.drawable.icon_meet_on);
                step3Holder.time.setVisibility(View.VISIBLE);
                step3Holder.time.setText(isMissPayerProce ? "" : DateUtil.formatMonthDayLine(dateProcess.getDateProcess().getOperateTime()));
                // Enabled before the rating check, which can disable the button again.
                step4Holder.actionButton.setEnabled(true);
                tv_timePrompt.setText(R.string.auto_good_rate_count_down);
                setBottomTimes(dateProcess.getDateEndTime());
                // Once the payer has rated, the button is disabled and relabelled.
                // Step4Holder.reset does not restore the text, so the label stays until another
                // branch sets one.
                if (dateProcess.isPayerEva()) {
                    step4Holder.iconPoint.setImageResource(R.drawable.icon_evaluation_on);
                    step4Holder.actionButton.setEnabled(false);
                    step4Holder.actionButton.setText(R.string.is_rated);
                } else {
                    step4Holder.actionButton.setEnabled(true);
                }
                // For 05 the rating button is overridden again by isStatus05 whatever isPayerEva
                // returned.
                if (status.equals("05"))
                    isStatus05();
                break;
            // Shows the appeal banner and a disabled, grey complaint button. The step-2 timer is
            // cancelled so the fixed sign-end clock written below is not replaced by ticks.
            case "06":
                tv_appeal.setText(R.string.meet_complain_stop);
                tv_appeal.setVisibility(View.VISIBLE);
                step1Holder.actionButton.setBackgroundResource(R.drawable.btn_background_color_dcd);
                step1Holder.actionButton.setText(R.string.i_want_complain);
                step1Holder.actionButton.setEnabled(false);
                step1Holder.actionButton.setVisibility(View.VISIBLE);
                step2Holder.title.setText(R.string.i_am_at_sign_in_location);
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                if (step2CountDownTimer != null)
                    step2CountDownTimer.cancel();
                step2Holder.timeText.setText(DateUtil.formatClock(dateProcess.getPayerSignEndTime()));
                // With no other-side process, step 1 keeps the waiting title and the case ends
                // before reading an address.
                if (dateProcess.getOtherSideDateProcess() == null) {
                    step1Holder.title.setText(R.string.waite_other_sign_in);
                    break;
                }
                step1Holder.title.setText(R.string.other_sign_in_end);
                step1Holder.locationText.setText(dateProcess.getOtherSideDateProcess().getAddress());
                step1Holder.locationLayout.setVisibility(View.VISIBLE);
                step1Holder.time.setVisibility(View.VISIBLE);
                step1Holder.time.setText(DateUtil.formatMonthDayLine(dateProcess.getOtherSideDateProcess().getOperateTime()));
                break;
        }
    }

    //付款方未收款收提示框
    private void openDialog1() {
        // Single-button prompt. The preference flag is written only in its confirm callback, so
        // until it is confirmed the prompt is offered again on every load in payer status 02.
        showSinglePromptDialog(R.string.done, R.string.fu_Details_message, DateProcessActivity::onOpenDialog1Confirm);
    }

    /**
     * Static, so it touches only the preference store and the dialog it is given; it marks the
     * payer prompt as shown.
     */
    static void onOpenDialog1Confirm(DialogInterface dialog, int which) {
        SharedPreferenceUtil.setPaymentEnabled(true);
        dialog.dismiss();
    }

    //收款方未收款收提示框
    private void openDialog2() {
        // Same pattern as openDialog1, but guarded by the payee's own preference flag and shown
        // from payee status 02.
        showSinglePromptDialog(R.string.done, R.string.shou_Details_message, DateProcessActivity::onOpenDialog2Confirm);
    }

    /**
     * Marks the payee prompt as shown so iIsIncome skips it on later loads.
     */
    static void onOpenDialog2Confirm(DialogInterface dialog, int which) {
        SharedPreferenceUtil.setReceiptEnabled(true);
        dialog.dismiss();
    }

    //约会结束,未评价跟已评论的处理
    private void isStatus05() {
        // Final-state overrides applied after the 04/05 layout: the rating button becomes a
        // disabled completion label whether or not the user has rated, and the bottom prompt and
        // countdown row are hidden. The appeal banner is shown only if the process reports a
        // complaint.
        step4Holder.iconPoint.setImageResource(R.drawable.icon_evaluation_on);
        step4Holder.actionButton.setEnabled(false);
        step4Holder.actionButton.setText("约会已完成");
        tv_timePrompt.setVisibility(View.GONE);
        ll_bottomTime.setVisibility(View.GONE);
        if (dateProcess.isHaveComplain())
            tv_appeal.setVisibility(View.VISIBLE);
    }

    //我是收款方
    private void iIsIncome() {
        // Payee mirror of iIsPayer: step 1 shows the payee's own process from getDateProcess and
        // step 2 the payer's from getOtherSideDateProcess. The step-2 action button is never shown
        // here, so the payee signs in only through step 1.
        String status = dateProcess.getDateStatus();
        switch (status) {
            case "02":
                step1Holder.title.setText(R.string.i_am_at_sign_in_location);
                // This text is what onClick matches to start a sign-in from the step-1 button.
                step1Holder.actionButton.setText(R.string.sign_in_now);
                step1Holder.actionButton.setBackgroundResource(R.drawable.btn_background_color_51c);
                step1Holder.actionButton.setVisibility(View.VISIBLE);
                step2Holder.title.setText(R.string.waite_other_sign_in);
                step2Holder.margin.setVisibility(View.VISIBLE);
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                step2Holder.timeText.setVisibility(View.VISIBLE);
                tv_timePrompt.setText(R.string.meet_over_count_down);
                setBottomTimes(dateProcess.getDateEndTime());
                if (!SharedPreferenceUtil.isReceiptEnabled())//如果没有显示过收款方提示框
                    openDialog2();
                break;
            // Reads getDateProcess without a null check, so this status relies on the payee's own
            // process being present. The step-2 clock and the bottom countdown both run on
            // getPayerSignEndTime under the auto-sign-in prompt.
            case "03":
                step1Holder.iconPoint.setImageResource(R.drawable.icon_signin_on);
                step2Holder.iconPoint.setImageResource(R.drawable.icon_signin_on);
                step1Holder.title.setText(R.string.i_am_at_sign_in_location);
                step1Holder.margin.setVisibility(View.VISIBLE);
                step1Holder.locationText.setText(dateProcess.getDateProcess().getAddress());
                step1Holder.locationLayout.setVisibility(View.VISIBLE);
                step1Holder.time.setText(DateUtil.formatMonthDayLine(dateProcess.getDateProcess().getOperateTime()));
                step1Holder.time.setVisibility(View.VISIBLE);
                step2Holder.title.setText(R.string.waite_other_sign_in);
                step2Holder.timeText.setTextColor(getResources().getColor(R.color.text_color_51c));
                step2Holder.timeText.setText(DateUtil.formatClock(dateProcess.getPayerSignEndTime()));
                setStep2Time(dateProcess.getPayerSignEndTime());
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                tv_timePrompt.setText(R.string.auto_sign_in_count_down);
                setBottomTimes(dateProcess.getPayerSignEndTime());
                break;
            case "05":
            case "04":
                // Same flags as the payer branch with the sides swapped: isMissIncomeProcess tests
                // the payee's own process and isMissPayerProce the other side's.
                boolean isMissIncomeProcess = dateProcess.getDateProcess() == null;
                step1Holder.iconPoint.setImageResource(R.drawable.icon_signin_on);
                step2Holder.iconPoint.setImageResource(R.drawable.icon_signin_on);
                step1Holder.title.setText(isMissIncomeProcess ? R.string.sys_sign_in : R.string.i_am_at_sign_in_location);
                step1Holder.margin.setVisibility(View.VISIBLE);
                step1Holder.locationText.setText(isMissIncomeProcess ? "系统签到" : dateProcess.getDateProcess().getAddress());
                step1Holder.locationDetail.setVisibility(isMissIncomeProcess ? View.GONE : View.VISIBLE);
                step1Holder.locationLayout.setVisibility(View.VISIBLE);
                step1Holder.time.setVisibility(View.VISIBLE);
                step1Holder.time.setText(isMissIncomeProcess ? "" : DateUtil.formatMonthDayLine(dateProcess.getDateProcess().getOperateTime()));
                boolean isMissPayerProce = dateProcess.getOtherSideDateProcess() == null;
                step2Holder.title.setText(isMissPayerProce ? R.string.sys_sign_in : R.string.other_sign_in_end);
                step2Holder.margin.setVisibility(View.VISIBLE);
                step2Holder.locationLayout.setVisibility(View.VISIBLE);
                step2Holder.locationText.setText(isMissPayerProce ? "系统签到" : dateProcess.getOtherSideDateProcess().getAddress());
                step2Holder.locationDetail.setVisibility(isMissPayerProce ? View.GONE : View.VISIBLE);
                step2Holder.time.setVisibility(View.VISIBLE);
                step2Holder.time.setText(isMissPayerProce ? "" : DateUtil.formatMonthDayLine(dateProcess.getOtherSideDateProcess().getOperateTime()));
                step3Holder.iconPoint.setImageResource(R.drawable.icon_meet_on);
                step3Holder.time.setVisibility(View.VISIBLE);
                // Step 3's time comes from the other side's operate time here, whereas the payer
                // branch uses its own process.
                step3Holder.time.setText(isMissPayerProce ? "" : DateUtil.formatMonthDayLine(dateProcess.getOtherSideDateProcess().getOperateTime()));
                tv_timePrompt.setText(R.string.auto_good_rate_count_down);
                setBottomTimes(dateProcess.getDateEndTime());
                // Same rated/unrated handling as the payer branch, keyed on isPayeeEva; 05
                // overrides it through isStatus05.
                if (dateProcess.isPayeeEva()) {
                    step4Holder.iconPoint.setImageResource(R.drawable.icon_evaluation_on);
                    step4Holder.actionButton.setEnabled(false);
                    step4Holder.actionButton.setText(R.string.is_rated);
                } else {
                    step4Holder.actionButton.setEnabled(true);
                }
                if (status.equals("05"))
                    isStatus05();
                break;
            // Without the payee's own process, the sign-in button is shown disabled and grey and
            // the case ends. Otherwise step 1 shows the recorded address and time, and step 2
            // shows the fixed payer sign-end clock.
            case "06":
                tv_appeal.setText(R.string.other_is_complain_stop);
                tv_appeal.setVisibility(View.VISIBLE);
                step1Holder.title.setText(R.string.i_am_at_sign_in_location);
                step2Holder.title.setText(R.string.waite_other_sign_in);
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                if (dateProcess.getDateProcess() == null) {
                    step1Holder.actionButton.setText(R.string.sign_in_now);
                    step1Holder.actionButton.setBackgroundResource(R.drawable.btn_background_color_dcd);
                    step1Holder.actionButton.setEnabled(false);
                    step1Holder.actionButton.setVisibility(View.VISIBLE);
                    break;
                }
                step1Holder.locationText.setText(dateProcess.getDateProcess().getAddress());
                step1Holder.locationLayout.setVisibility(View.VISIBLE);
                step1Holder.time.setText(DateUtil.formatMonthDayLine(dateProcess.getDateProcess().getOperateTime()));
                step1Holder.time.setVisibility(View.VISIBLE);
                // Cancelled so a timer started by an earlier 03 load cannot overwrite the fixed
                // clock below.
                if (step2CountDownTimer != null)
                    step2CountDownTimer.cancel();
                step2Holder.timeText.setText(DateUtil.formatClock(dateProcess.getPayerSignEndTime()));
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    //底部倒计时
    private void setBottomTimes(final long time) {
        // The argument is used directly as the timer's remaining milliseconds, with a tick every
        // second.
        if (bottomCountDownTimer != null)
            bottomCountDownTimer.cancel();
        bottomCountDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int days, hrs, min, sec;
                // Splits the remaining time into whole days plus the leftover hours, minutes and
                // seconds. For 90061000 ms that is 90061 s, giving 1 day, 25 % 24 = 1 hour, 1501 %
                // 60 = 1 minute and 1 second.
                days = (int) (millisUntilFinished / 1000 / 3600 / 24);
                hrs = (int) (millisUntilFinished / 1000 / 3600 % 24);
                min = (int) (millisUntilFinished / 1000 / 60 % 60);
                sec = (int) (millisUntilFinished / 1000 % 60);
                time_days.setNum(days);
                time_hrs.setNum(hrs);
                time_min.setNum(min);
                time_sec.setNum(sec);
            }

            @Override
            public void onFinish() {
                // Only cancels; the four cells keep whatever the last onTick wrote.
                bottomCountDownTimer.cancel();
            }
        };
        bottomCountDownTimer.start();
    }

    //中间第二步计时器
    private void setStep2Time(final long time) {
        // Same timer pattern as setBottomTimes, but it renders into the single step-2 time text.
        if (step2CountDownTimer != null)
            step2CountDownTimer.cancel();
        step2CountDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int hrs, min, sec;
                // Hours are not wrapped at 24 and fields are not zero-padded, so 90061000 ms
                // prints as 25:1:1.
                hrs = (int) (millisUntilFinished / 1000 / 3600);
                min = (int) (millisUntilFinished / 1000 / 60 % 60);
                sec = (int) (millisUntilFinished / 1000 % 60);
                String formatTime = String.format(Locale.CHINA, "%d:%d:%d", hrs, min, sec);
                step2Holder.timeText.setText(formatTime);
            }

            @Override
            public void onFinish() {
                // Only cancels; the text keeps the last tick's value.
                step2CountDownTimer.cancel();
            }
        };
        step2CountDownTimer.start();
    }

    private void getLocation() {
        // Opens the place picker; its answer comes back in onActivityResult under GET_LOCATION.
        Intent intent = new Intent(context, LocationActivity.class);
        startActivityForResult(intent, GET_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only GET_LOCATION with LOCATION_RESULT_CODE leads to a sign-in, and a cancelled pick (result
        // 0) does nothing. The result must carry "location_result".
        if (requestCode == GET_LOCATION && resultCode == LocationActivity.LOCATION_RESULT_CODE) {
            // The picked place name is combined with the two coordinate strings stored in shared
            // preferences, not with coordinates from the picker result.
            String poi = data.getStringExtra("location_result");
            String mapStr[] = SharedPreferenceUtil.getLocationStrings();
            PostSignin postSignin = new PostSignin(dateId, mapStr[0], mapStr[1], poi);
            // isPaySide tells the presenter which side is signing in; success comes back through
            // signinSuccess, which reloads.
            presenter.signin(postSignin, dateProcess.isPaySide());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_process_step_1_btn_action:
                // The step-1 button serves two roles, told apart by its current text. These
                // literals have to match the text the status branches set from string resources,
                // or the click does nothing.
                String btnString = step1Holder.actionButton.getText().toString();
                switch (btnString) {
                    case "立即签到":
                        singinAction();
                        break;
                    case "我要申诉":
                        ToastUtil.showShortToast("我要进行申诉");
                        // The complaint is filed against the other side's user id for this date.
                        SendComplainActivity.intentSendComplain(context, dateProcess.getOtherSideUserId(), dateId);
                        break;
                }
                break;
            // Step 1 shows the other side's location for the payer and the payee's own for the
            // payee, so the map target follows the same split; step 2 below is the reverse. In
            // 04/05 the link is hidden whenever that process is null.
            case R.id.date_process_step_1_tv_location_detail:
                if (dateProcess.isPaySide())
                    MapActivity.intentMap(context, dateProcess.getOtherSideDateProcess().getLatitude(),
                            dateProcess.getOtherSideDateProcess().getLongitude(),
                            dateProcess.getOtherSideDateProcess().getAddress());
                else
                    MapActivity.intentMap(context, dateProcess.getDateProcess().getLatitude(),
                            dateProcess.getDateProcess().getLongitude(),
                            dateProcess.getDateProcess().getAddress());
                break;
            case R.id.date_process_step_2_btn_action:
                // Only the payer branch ever makes this button visible, and only status 03 enables
                // it.
                singinAction();
                break;
            case R.id.date_process_step_2_tv_location_detail:
                if (dateProcess.isPaySide())
                    MapActivity.intentMap(context, dateProcess.getDateProcess().getLatitude(),
                            dateProcess.getDateProcess().getLongitude(),
                            dateProcess.getDateProcess().getAddress());
                else
                    MapActivity.intentMap(context, dateProcess.getOtherSideDateProcess().getLatitude(),
                            dateProcess.getOtherSideDateProcess().getLongitude(),
                            dateProcess.getOtherSideDateProcess().getAddress());
                break;
            case R.id.date_process_step_4_btn_action:
                // After rating, onResume reloads, which shows the rated state.
                DateRateActivity.intentRate(context, dateId);
                break;
            case R.id.date_process_dctv_appeal:
                // The appeal banner opens the complaint detail for this date.
                ComplainDetailActivity.intentComplainDetail(context, dateId);
                break;
        }
    }

    private void singinAction() {
        // Three-way dialog: choosing a map place goes through LocationActivity, cancel has no
        // callback, and the third option signs in at the stored current location.
        showDialog3(R.string.sign_in_chose_map, R.string.cancel, R.string.sign_in_no_chose, R.string.sign_in_prompt,
                this::onSigninChooseMap, null, this::onSigninNoMap);
    }

    /**
     * The sign-in is deferred to onActivityResult once the picker returns.
     */
    final void onSigninChooseMap(DialogInterface dialog, int which) {
        getLocation();
    }

    final void onSigninNoMap(DialogInterface dialog, int which) {
        // Expects two coordinates and a place name; a null array means no stored location, which
        // is reported with a toast instead of a sign-in.
        String[] mapStr = SharedPreferenceUtil.getLocationStringsWithPoi();
        if (mapStr == null)
            ToastUtil.showShortToast("无法获取当前位置信息");
        else {
            PostSignin postSignin = new PostSignin(dateId, mapStr[0], mapStr[1], mapStr[2]);
            presenter.signin(postSignin, dateProcess.isPaySide());
        }
    }

    @Override
    public void onRefresh() {
        // Same path as onResume; the spinner stops in loadingProcess or loadingProcessFail.
        loadProcess();
    }

    /**
     * Widgets of the first step. reset runs at construction so the screen starts blank before the
     * first load.
     */
    class Step1Holder {
        public ImageView iconPoint;
        public TextView time;
        public TextView title;
        public View margin;
        public LinearLayout locationLayout;
        public TextView locationText;
        public TextView locationDetail;
        public Button actionButton;

        public Step1Holder(View rootView) {
            iconPoint = (ImageView) rootView.findViewById(R.id.date_process_step_1_icon_point);
            time = (TextView) rootView.findViewById(R.id.date_process_step_1_time);
            title = (TextView) rootView.findViewById(R.id.date_process_step_1_title);
            margin = rootView.findViewById(R.id.date_process_step_1_margin);
            locationLayout = (LinearLayout) rootView.findViewById(R.id.date_process_step_1_ll_location);
            locationText = (TextView) rootView.findViewById(R.id.date_process_step_1_tv_location);
            locationDetail = (TextView) rootView.findViewById(R.id.date_process_step_1_tv_location_detail);
            actionButton = (Button) rootView.findViewById(R.id.date_process_step_1_btn_action);
            reset();
        }

        /**
         * Restores only the icon, the visibilities and the placeholder title. The button's text,
         * background and enabled state, and the location-detail visibility, keep whatever the last
         * status branch set.
         */
        public void reset() {
            iconPoint.setImageResource(R.drawable.icon_signin_off);
            margin.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            title.setText("-----------");
        }
    }

    /**
     * Second-step widgets, including the countdown row that setStep2Time writes into and a prompt
     * whose text iIsPayer sets.
     */
    class Step2Holder {
        public ImageView iconPoint;
        public TextView time;
        public TextView title;
        public View margin;
        public LinearLayout locationLayout;
        public TextView locationText;
        public TextView locationDetail;
        public LinearLayout timeLayout;
        public TextView timePrompt;
        public TextView timeText;
        public Button actionButton;

        public Step2Holder(View rootView) {
            iconPoint = (ImageView) rootView.findViewById(R.id.date_process_step_2_icon_point);
            time = (TextView) rootView.findViewById(R.id.date_process_step_2_time);
            title = (TextView) rootView.findViewById(R.id.date_process_step_2_title);
            margin = rootView.findViewById(R.id.date_process_step_2_margin);
            locationLayout = (LinearLayout) rootView.findViewById(R.id.date_process_step_2_ll_location);
            locationText = (TextView) rootView.findViewById(R.id.date_process_step_2_tv_location);
            locationDetail = (TextView) rootView.findViewById(R.id.date_process_step_2_tv_location_detail);
            timeLayout = (LinearLayout) rootView.findViewById(R.id.date_process_step_2_ll_time);
            timePrompt = (TextView) rootView.findViewById(R.id.date_process_step_2_tv_timePrompt);
            timeText = (TextView) rootView.findViewById(R.id.date_process_step_2_tv_time);
            actionButton = (Button) rootView.findViewById(R.id.date_process_step_2_btn_action);
            reset();
        }

        /**
         * Unlike Step1Holder, this also disables the action button, so each load leaves it
         * disabled unless payer status 03 enables it.
         */
        public void reset() {
            iconPoint.setImageResource(R.drawable.icon_signin_off);
            margin.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            actionButton.setEnabled(false);
            title.setText("-----------");
        }
    }

    /**
     * Holds only an icon, a time and a fixed title; no branch changes the title, and the step has
     * no button.
     */
    class Step3Holder {
        public ImageView iconPoint;
        public TextView time;
        public TextView title;

        public Step3Holder(View rootView) {
            iconPoint = (ImageView) rootView.findViewById(R.id.date_process_step_3_icon_point);
            time = (TextView) rootView.findViewById(R.id.date_process_step_3_time);
            title = (TextView) rootView.findViewById(R.id.date_process_step_3_title);
            reset();
        }

        public void reset() {
            iconPoint.setImageResource(R.drawable.icon_meet_off);
            time.setVisibility(View.GONE);
            title.setText("双方开始约会");
        }
    }

    /**
     * Fourth-step widgets; the action button opens the rating screen.
     */
    class Step4Holder {
        public ImageView iconPoint;
        public Button actionButton;
        public TextView time;
        public TextView title;

        public Step4Holder(View rootView) {
            iconPoint = (ImageView) rootView.findViewById(R.id.date_process_step_4_icon_point);
            actionButton = (Button) rootView.findViewById(R.id.date_process_step_4_btn_action);
            time = (TextView) rootView.findViewById(R.id.date_process_step_4_time);
            title = (TextView) rootView.findViewById(R.id.date_process_step_4_title);
            reset();
        }

        /**
         * Uses the meet-off icon as its inactive image and disables the rating button. The button
         * text is not restored, so a label set by isStatus05 or by the rated case stays until a
         * branch sets another.
         */
        public void reset() {
            iconPoint.setImageResource(R.drawable.icon_meet_off);
            time.setVisibility(View.GONE);
            title.setText("评价对方");
            actionButton.setEnabled(false);
        }
    }
}
