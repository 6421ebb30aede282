/*
 * Shows the four-step meeting flow for one date (each side's sign-in, the meeting, the rating),
 * rebuilding every step from a DateProcess fetched by the presenter. The date id arrives through
 * the intent. Each resume, swipe refresh or successful sign-in asks the presenter to load again,
 * and the result comes back in loadingProcess, which stores it and calls setProcessStatus. That
 * method resets the four step holders, then branches on the user's side and the status code to set
 * icons, texts, buttons and two countdown timers. Clicks read the stored DateProcess to open the
 * map, complaint, rating or sign-in flows, and sign-ins go back to the presenter.
 */
package com.valvotra.xiaoxiao.view.date;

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

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.model.DateProcess;
import com.valvotra.xiaoxiao.model.PostSignin;
import com.valvotra.xiaoxiao.model.UserDateProcess;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.common.LocationActivity;
import com.valvotra.xiaoxiao.view.complain.ComplainDetailActivity;
import com.valvotra.xiaoxiao.view.complain.SendComplainActivity;
import com.valvotra.xiaoxiao.view.main.fragment.message.MapActivity;
import com.valvotra.xiaoxiao.view.rate.DateRateActivity;
import com.valvotra.xiaoxiao.widget.DrawCenterTextView;
import com.valvotra.xiaoxiao.widget.TimeLayout;

import java.util.Locale;

/**
 * 见面流程
 */
public class DateProcessActivity extends ActionBarMvpActivity<DateProcessMvp, DateProcessPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, DateProcessMvp {
    /**
     * Extra key under which the caller passes the date id; intentDateProcess writes it and
     * doIntent checks for it.
     */
    public static final String INTENT_DATE_ID = "dateId";

    /**
     * Each holder wraps the views of one step in the timeline. All four look up their views from
     * the same content root and are reset before every status is applied.
     */
    private Step1Holder step1Holder;
    private Step2Holder step2Holder;
    private Step3Holder step3Holder;
    private Step4Holder step4Holder;

    private LinearLayout ll_bottomTime;
    private SwipeRefreshLayout refreshLayout;
    private TextView tv_timePrompt;
    private DrawCenterTextView tv_appeal;
    private TextView tv_protocol;

    /**
     * Day, hour, minute and second cells of the bottom countdown, written on each tick of
     * bottomCountDownTimer.
     */
    private TimeLayout time_days, time_hrs, time_min, time_sec;

    /**
     * At most one instance of each timer runs at a time: the setters cancel the old one before
     * creating a new one, and onDestroy cancels both.
     */
    private CountDownTimer bottomCountDownTimer, step2CountDownTimer;

    /**
     * Stays null unless doIntent finds the extra; loadProcess skips the presenter call while it is
     * null.
     */
    private String dateId;
    /**
     * Latest data from the presenter, set in loadingProcess before the UI is rebuilt. The click
     * handlers and sign-in callbacks read it and assume a load has already arrived.
     */
    private DateProcess dateProcess;

    /**
     * Request code for LocationActivity, matched again in onActivityResult.
     */
    private static final int GET_LOCATION = 28;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle(getString(R.string.meet_process));

        // Without the date id nothing can be loaded, so the page closes at once and initView never
        // runs.
        if (doIntent()) {
            initView();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_date_process);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps pending ticks from writing to views of an activity that is being
        // destroyed.
        if (bottomCountDownTimer != null) {
            bottomCountDownTimer.cancel();
        }
        if (step2CountDownTimer != null) {
            step2CountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 从前一个页面得到的参数是否完整
     *
     * @return true 参数完整, false 参数不完整
     */
    private boolean doIntent() {
        // Only the presence of the key is checked; whatever value it holds is stored as the date
        // id.
        boolean isOK = false;
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_DATE_ID)) {
            dateId = intent.getStringExtra(INTENT_DATE_ID);
            isOK = true;
        }
        return isOK;
    }

    private void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.date_process_refresh);
        // All four holders search the same root view, so each step's view ids must be unique
        // within the layout.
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

        // The unit labels are set once here; only the numbers change on each tick.
        time_days.setUnit("天");
        time_hrs.setUnit("时");
        time_min.setUnit("分");
        time_sec.setUnit("秒");

        // Step 3 has no clickable view. Every wired view shares the one onClick, which dispatches
        // by view id.
        step1Holder.actionButton.setOnClickListener(this);
        step1Holder.locationDetailText.setOnClickListener(this);
        step2Holder.actionButton.setOnClickListener(this);
        step2Holder.locationDetailText.setOnClickListener(this);
        step4Holder.actionButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        tv_appeal.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the timeline after returning from the map,
        // complaint, rating or location pages.
        loadProcess();
    }

    /**
     * Starts this page with the date id stored under INTENT_DATE_ID, which doIntent requires.
     */
    public static void intentDateProcess(Context context, String dateId) {
        Intent intent = new Intent(context, DateProcessActivity.class);
        intent.putExtra(INTENT_DATE_ID, dateId);
        context.startActivity(intent);
    }

    /**
     * Returns the context field inherited from the base activity.
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Left empty. The only loading feedback is the swipe spinner, which loadingProcess and
     * loadingProcessFail stop.
     */
    @Override
    public void showLoading() {
        return;
    }

    @Override
    public void hideLoading() {
        return;
    }

    @Override
    public DateProcessPresenter initPresenter() {
        return new DateProcessPresenter();
    }

    @Override
    public void loadingProcess(DateProcess dateProcess) {
        // The field must be set before setProcessStatus, because showProtocol and both side
        // branches read this.dateProcess rather than the argument.
        this.dateProcess = dateProcess;
        refreshLayout.setRefreshing(false);
        setProcessStatus(dateProcess);
    }

    @Override
    public void loadingProcessFail() {
        // On failure only the spinner stops; the last shown state and the stored dateProcess stay
        // as they were.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void signinSuccess() {
        // A sign-in changes the status, so the whole process is fetched again rather than the
        // views being patched.
        loadProcess();
    }

    /**
     * Single entry point for fetching, used by onResume, onRefresh and signinSuccess.
     */
    private void loadProcess() {
        if (dateId != null) {
            presenter.loadProcess(dateId);
        }
    }

    /**
     * Rebuilds the whole screen for one DateProcess. Because the holders are reset first, each
     * status branch only has to set what differs from the reset state.
     */
    public void setProcessStatus(DateProcess dateProcess) {
        showProtocol();
        step1Holder.reset();
        step2Holder.reset();
        step3Holder.reset();
        step4Holder.reset();
        // The bottom prompt and timer row are shown by default; only status 05 hides them again,
        // in isStatus05.
        tv_timePrompt.setVisibility(View.VISIBLE);
        ll_bottomTime.setVisibility(View.VISIBLE);

        //我是payer
        if (dateProcess.isPaySide()) {
            // Both sides see the same steps in a different order. For the payer, step 1 is the
            // other side's sign-in and step 2 is their own; for the payee it is the reverse.
            iIsPayer();
        } else {
            iIsIncome();
        }

    }

    /**
     * The format resource is filled with the nicknames alternating payer, payee three times, so
     * its placeholders must expect six arguments in that order. String.format prints a null
     * nickname as the text null.
     */
    private void showProtocol() {
        String payer = dateProcess.getPayerNickname();
        String payee = dateProcess.getPayeeNickname();
        String format = getString(R.string.date_process_protocol);
        tv_protocol.setText(
                String.format(Locale.CHINA, format, payer, payee, payer, payee, payer, payee));
    }

    /**
     * Payer view. The status code selects one of four layouts (02, 03, 04/05, 06); any other code
     * leaves the holders as reset.
     */
    private void iIsPayer() {
        String status = dateProcess.getDateStatus();
        // Set before the switch so each payer status starts with this prompt; status 02 replaces
        // it.
        step2Holder.timePromptText.setText("自动签到倒计时");
        switch (status) {
            // 02: no sign-in record is shown for either side. Step 1 offers a complaint, step 2's
            // sign-in button is shown but disabled, and the bottom counts down to the date end
            // time.
            case "02":
                step1Holder.titleText.setText(R.string.waite_other_sign_in);
                step1Holder.actionButton.setText(R.string.i_want_complain);
                step1Holder.actionButton.setBackgroundResource(R.drawable.btn_background_color_f9a);
                step1Holder.actionButton.setVisibility(View.VISIBLE);
                step2Holder.titleText.setText(R.string.i_am_at_sign_in_location);
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                step2Holder.timePromptText.setText(R.string.sign_in_last_time);
                step2Holder.actionButton.setVisibility(View.VISIBLE);
                // In the payer view this button is enabled only in status 03, so a sign-in cannot
                // be started from step 2 in this status.
                step2Holder.actionButton.setEnabled(false);
                tv_timePrompt.setText(R.string.meet_over_count_down);
                setBottomTimes(dateProcess.getDateEndTime());
                // The dialog appears until its confirm handler stores the flag, so it is offered
                // again on each reload in this status until it is confirmed.
                if (!UserSession.isDialog1Shown()) {
                    openDialog1();
                }
                break;
            // 03: the other side's sign-in is shown in step 1, so getOtherSideDateProcess must not
            // be null here. The payer's own sign-in button is enabled, and both step 2 and the
            // bottom count down from getPayerSignEndTime.
            case "03":
                step1Holder.pointIcon.setImageResource(R.drawable.icon_signin_on);
                step2Holder.pointIcon.setImageResource(R.drawable.icon_signin_on);
                step1Holder.titleText.setText(R.string.other_sign_in_end);
                step1Holder.marginView.setVisibility(View.VISIBLE);
                step1Holder.locationText.setText(dateProcess.getOtherSideDateProcess().getAddress());
                step1Holder.locationLayout.setVisibility(View.VISIBLE);
                step1Holder.actionButton.setText(R.string.i_want_complain);
                step1Holder.actionButton.setBackgroundResource(R.drawable.btn_background_color_f9a);
                step1Holder.actionButton.setVisibility(View.VISIBLE);
                step1Holder.timeText.setText(
                        DateFormatUtil.formatTime(dateProcess.getOtherSideDateProcess().getOperateTime()));
                step1Holder.timeText.setVisibility(View.VISIBLE);
                step2Holder.titleText.setText(R.string.i_am_at_sign_in_location);
                step2Holder.countdownText
                        .setTextColor(getResources().getColor(R.color.text_color_6eb));
                // Static text shown at once; setStep2Time overwrites it from its first tick on.
                step2Holder.countdownText.setText(
                        DateFormatUtil.formatCountdown(dateProcess.getPayerSignEndTime()));
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                step2Holder.actionButton.setVisibility(View.VISIBLE);
                step2Holder.actionButton.setEnabled(true);
                setStep2Time(dateProcess.getPayerSignEndTime());
                tv_timePrompt.setText(R.string.sign_in_last_time);
                setBottomTimes(dateProcess.getPayerSignEndTime());
                break;
            // 04 and 05 share this layout with both sign-ins filled in. A null record for either
            // side is shown as a system sign-in with an empty time and no map link.
            case "04":
            case "05":
                // 对方没有签到记录时显示为系统签到
                UserDateProcess otherProcess = dateProcess.getOtherSideDateProcess();
                boolean isSys = otherProcess == null;
                step1Holder.pointIcon.setImageResource(R.drawable.icon_signin_on);
                step1Holder.titleText.setText(isSys ? R.string.sys_sign_in : R.string.other_sign_in_end);
                step1Holder.marginView.setVisibility(View.VISIBLE);
                step1Holder.locationText.setText(isSys ? "系统签到" : otherProcess.getAddress());
                // Hiding the detail link when there is no record keeps onClick from reading the
                // coordinates of a null record.
                step1Holder.locationDetailText.setVisibility(isSys ? View.GONE : View.VISIBLE);
                step1Holder.locationLayout.setVisibility(View.VISIBLE);
                step1Holder.timeText.setVisibility(View.VISIBLE);
                step1Holder.timeText.setText(
                        isSys ? "" : DateFormatUtil.formatTime(otherProcess.getOperateTime()));
                UserDateProcess signProcess = dateProcess.getDateProcess();
                boolean iIsSys = signProcess == null;
                step2Holder.pointIcon.setImageResource(R.drawable.icon_signin_on);
                step2Holder.titleText.setText(iIsSys ? R.string.sys_sign_in : R.string.i_am_at_sign_in_location);
                step2Holder.locationLayout.setVisibility(View.VISIBLE);
                step2Holder.marginView.setVisibility(View.VISIBLE);
                step2Holder.locationText.setText(iIsSys ? "系统签到" : signProcess.getAddress());
                step2Holder.locationDetailText.setVisibility(iIsSys ? View.GONE : View.VISIBLE);
                step2Holder.timeText.setVisibility(View.VISIBLE);
                step2Holder.timeText.setText(
                        iIsSys ? "" : DateFormatUtil.formatTime(signProcess.getOperateTime()));
                // Step 3 takes the payer's own sign-in time, which is the same record the payee
                // view uses for its step 3, so both sides show the same meeting time.
                step3Holder.pointIcon.setImageResource(R.drawable.icon_meet_on);
                step3Holder.timeText.setVisibility(View.VISIBLE);
                step3Holder.timeText.setText(
                        iIsSys ? "" : DateFormatUtil.formatTime(signProcess.getOperateTime()));

                // Rating is offered by default; the check below turns it off once the payer has
                // rated.
                step4Holder.actionButton.setEnabled(true);
                tv_timePrompt.setText(R.string.auto_good_rate_count_down);
                setBottomTimes(dateProcess.getDateEndTime());

                // 是不是已经评分
                if (dateProcess.isPayerEva()) {
                    // 已评分
                    step4Holder.pointIcon.setImageResource(R.drawable.icon_evaluation_on);
                    step4Holder.actionButton.setEnabled(false);
                    step4Holder.actionButton.setText(R.string.is_rated);
                } else {
                    // 未评分
                    step4Holder.actionButton.setEnabled(true);
                }
                // status is 05 need re set ui
                if (status.equals("05")) {
                    // Runs last so its completed state overrides the rating button and hides the
                    // bottom countdown set above.
                    isStatus05();
                }
                break;
            // 06: complaints are frozen. The step 1 complaint button is shown disabled, the appeal
            // text is replaced, and the step 2 countdown is stopped at a fixed value.
            case "06":
                // 意见申诉中: 双方不可再申诉
                tv_appeal.setText(R.string.meet_complain_stop);
                tv_appeal.setVisibility(View.VISIBLE);
                step1Holder.actionButton.setBackgroundResource(R.drawable.btn_background_color_dcd);
                step1Holder.actionButton.setText(R.string.i_want_complain);
                step1Holder.actionButton.setEnabled(false);
                step1Holder.actionButton.setVisibility(View.VISIBLE);
                step2Holder.titleText.setText(R.string.i_am_at_sign_in_location);
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                // A timer started by an earlier 03 load would otherwise keep overwriting the fixed
                // value written next.
                if (step2CountDownTimer != null) {
                    step2CountDownTimer.cancel();
                }
                step2Holder.countdownText
                        .setText(DateFormatUtil.formatCountdown(dateProcess.getPayerSignEndTime()));

                // Here the other side's record may be null, so step 1 shows either a waiting title
                // or their address and time.
                UserDateProcess otherDateProcess = dateProcess.getOtherSideDateProcess();
                if (otherDateProcess == null) {
                    step1Holder.titleText.setText(R.string.waite_other_sign_in);
                } else {
                    step1Holder.titleText.setText(R.string.other_sign_in_end);
                    step1Holder.locationText
                            .setText(dateProcess.getOtherSideDateProcess().getAddress());
                    step1Holder.locationLayout.setVisibility(View.VISIBLE);
                    step1Holder.timeText.setVisibility(View.VISIBLE);
                    step1Holder.timeText.setText(
                            DateFormatUtil.formatTime(dateProcess.getOtherSideDateProcess().getOperateTime()));
                }
                break;
        }
    }

    /**
     * Shown from payer status 02. Confirming it stores the flag that suppresses it from then on.
     */
    private void openDialog1() {
        showSinglePromptDialog(R.string.done,
                R.string.fu_Details_message, DateProcessActivity::onDialog1Confirm);
    }

    /**
     * Static so it can be passed as a method reference; it only touches UserSession and the dialog
     * it receives.
     */
    static void onDialog1Confirm(DialogInterface dialog, int which) {
        UserSession.setDialog1Shown(true);
        dialog.dismiss();
    }

    /**
     * Payee counterpart of openDialog1, shown from payee status 02.
     */
    private void openDialog2() {
        showSinglePromptDialog(R.string.done,
                R.string.shou_Details_message, DateProcessActivity::onDialog2Confirm);
    }

    static void onDialog2Confirm(DialogInterface dialog, int which) {
        UserSession.setDialog2Shown(true);
        dialog.dismiss();
    }

    /**
     * Status 05 overlay, applied after the shared 04/05 layout. Step 4 is marked done and
     * disabled, the bottom prompt and timer row are hidden, and the appeal text is shown only when
     * a complaint exists.
     */
    private void isStatus05() {
        step4Holder.pointIcon.setImageResource(R.drawable.icon_evaluation_on);
        step4Holder.actionButton.setEnabled(false);
        step4Holder.actionButton.setText("见面已完成");
        tv_timePrompt.setVisibility(View.GONE);
        ll_bottomTime.setVisibility(View.GONE);
        if (dateProcess.isHaveComplain()) {
            tv_appeal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Payee view, mirroring iIsPayer with the steps swapped: step 1 is the payee's own sign-in and
     * step 2 is the other side's. The same four status groups are handled.
     */
    private void iIsIncome() {
        String status = dateProcess.getDateStatus();
        switch (status) {
            // 02: step 1 carries an active sign-in button, step 2 shows its timer area, and the
            // bottom counts to the date end time.
            case "02":
                step1Holder.titleText.setText(R.string.i_am_at_sign_in_location);
                step1Holder.actionButton.setText(R.string.sign_in_now);
                step1Holder.actionButton.setBackgroundResource(R.drawable.btn_background_color_6eb);
                step1Holder.actionButton.setVisibility(View.VISIBLE);
                step2Holder.titleText.setText(R.string.waite_other_sign_in);
                step2Holder.marginView.setVisibility(View.VISIBLE);
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                tv_timePrompt.setText(R.string.meet_over_count_down);
                setBottomTimes(dateProcess.getDateEndTime());
                if (!UserSession.isDialog2Shown()) {
                    openDialog2();
                }
                break;
            // 03: the payee's own record is shown in step 1, so getDateProcess must not be null
            // here. Step 2 and the bottom both count down to the payer's sign-in deadline.
            case "03":
                step1Holder.pointIcon.setImageResource(R.drawable.icon_signin_on);
                step2Holder.pointIcon.setImageResource(R.drawable.icon_signin_on);
                step1Holder.titleText.setText(R.string.i_am_at_sign_in_location);
                step1Holder.marginView.setVisibility(View.VISIBLE);
                step1Holder.locationText.setText(dateProcess.getDateProcess().getAddress());
                step1Holder.locationLayout.setVisibility(View.VISIBLE);
                step1Holder.timeText.setText(
                        DateFormatUtil.formatTime(dateProcess.getDateProcess().getOperateTime()));
                step1Holder.timeText.setVisibility(View.VISIBLE);
                step2Holder.titleText.setText(R.string.waite_other_sign_in);
                step2Holder.countdownText
                        .setTextColor(getResources().getColor(R.color.text_color_6eb));
                step2Holder.countdownText.setText(
                        DateFormatUtil.formatCountdown(dateProcess.getPayerSignEndTime()));
                setStep2Time(dateProcess.getPayerSignEndTime());
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                tv_timePrompt.setText(R.string.auto_sign_in_count_down);
                setBottomTimes(dateProcess.getPayerSignEndTime());
                break;
            // Mirrors the payer 04/05 case with the sides swapped. Step 3 again uses the payer's
            // sign-in time, here read from the other side's record.
            case "04":
            case "05":
                // 没有签到记录时显示为系统签到
                UserDateProcess signProcess = dateProcess.getDateProcess();
                boolean iIsSys = signProcess == null;
                step1Holder.pointIcon.setImageResource(R.drawable.icon_signin_on);
                step2Holder.pointIcon.setImageResource(R.drawable.icon_signin_on);
                step1Holder.titleText.setText(iIsSys ? R.string.sys_sign_in : R.string.i_am_at_sign_in_location);
                step1Holder.marginView.setVisibility(View.VISIBLE);
                step1Holder.locationText.setText(iIsSys ? "系统签到" : signProcess.getAddress());
                step1Holder.locationDetailText.setVisibility(iIsSys ? View.GONE : View.VISIBLE);
                step1Holder.locationLayout.setVisibility(View.VISIBLE);
                step1Holder.timeText.setVisibility(View.VISIBLE);
                step1Holder.timeText.setText(
                        iIsSys ? "" : DateFormatUtil.formatTime(signProcess.getOperateTime()));

                UserDateProcess otherProcess = dateProcess.getOtherSideDateProcess();
                boolean isSys = otherProcess == null;
                step2Holder.titleText
                        .setText(isSys ? R.string.sys_sign_in : R.string.other_sign_in_end);
                step2Holder.marginView.setVisibility(View.VISIBLE);
                step2Holder.locationLayout.setVisibility(View.VISIBLE);
                step2Holder.locationText.setText(isSys ? "系统签到" : otherProcess.getAddress());
                step2Holder.locationDetailText.setVisibility(isSys ? View.GONE : View.VISIBLE);
                step2Holder.timeText.setVisibility(View.VISIBLE);
                step2Holder.timeText.setText(
                        isSys ? "" : DateFormatUtil.formatTime(otherProcess.getOperateTime()));

                step3Holder.pointIcon.setImageResource(R.drawable.icon_meet_on);
                step3Holder.timeText.setVisibility(View.VISIBLE);
                step3Holder.timeText.setText(
                        isSys ? "" : DateFormatUtil.formatTime(otherProcess.getOperateTime()));
                tv_timePrompt.setText(R.string.auto_good_rate_count_down);
                setBottomTimes(dateProcess.getDateEndTime());

                // Checks isPayeeEva, the payee's own rating flag, where the payer view checks
                // isPayerEva.
                if (dateProcess.isPayeeEva()) {
                    // 已评分
                    step4Holder.pointIcon.setImageResource(R.drawable.icon_evaluation_on);
                    step4Holder.actionButton.setEnabled(false);
                    step4Holder.actionButton.setText(R.string.is_rated);
                } else {
                    // 未评分
                    step4Holder.actionButton.setEnabled(true);
                }
                // status is 05 need re set ui
                if (status.equals("05")) {
                    isStatus05();
                }
                break;
            // 06 for the payee: the appeal text is shown, and the rest depends on whether the
            // payee has already signed in.
            case "06":
                tv_appeal.setText(R.string.other_is_complain_stop);
                tv_appeal.setVisibility(View.VISIBLE);
                step1Holder.titleText.setText(R.string.i_am_at_sign_in_location);
                step2Holder.titleText.setText(R.string.waite_other_sign_in);
                step2Holder.timeLayout.setVisibility(View.VISIBLE);
                // Without an own record, the sign-in button stays visible but disabled. With one,
                // that record is shown and the step 2 countdown is frozen as in the payer view.
                if (dateProcess.getDateProcess() == null) {
                    step1Holder.actionButton.setText(R.string.sign_in_now);
                    step1Holder.actionButton.setBackgroundResource(R.drawable.btn_background_color_dcd);
                    step1Holder.actionButton.setEnabled(false);
                    step1Holder.actionButton.setVisibility(View.VISIBLE);
                } else {
                    step1Holder.locationText.setText(dateProcess.getDateProcess().getAddress());
                    step1Holder.locationLayout.setVisibility(View.VISIBLE);
                    step1Holder.timeText.setText(
                            DateFormatUtil.formatTime(dateProcess.getDateProcess().getOperateTime()));
                    step1Holder.timeText.setVisibility(View.VISIBLE);
                    if (step2CountDownTimer != null) {
                        step2CountDownTimer.cancel();
                    }
                    step2Holder.countdownText
                            .setText(DateFormatUtil.formatCountdown(dateProcess.getPayerSignEndTime()));
                    step2Holder.timeLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 底部倒计时
     */
    private void setBottomTimes(long countdown) {
        // Every reload calls this, so the previous timer is cancelled to keep a single writer on
        // the four cells.
        if (bottomCountDownTimer != null) {
            bottomCountDownTimer.cancel();
        }
        // The argument goes straight to CountDownTimer as millisInFuture, so the values passed in
        // are treated as remaining milliseconds, not as clock times.
        bottomCountDownTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished 当前剩余时间
                int day = (int) ((millisUntilFinished / 1000) / 3600 / 24L);
                // Splits the remaining time into whole units. For 90061000 ms the seconds are
                // 90061, which gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 1 second.
                int hrs = (int) ((millisUntilFinished / 1000) / 3600 % 24L);
                int min = (int) ((millisUntilFinished / 1000) / 60 % 60L);
                int sec = (int) (millisUntilFinished / 1000 % 60L);

                time_days.setNum(day);
                time_hrs.setNum(hrs);
                time_min.setNum(min);
                time_sec.setNum(sec);
            }

            @Override
            public void onFinish() {
                // Stops the timer once it runs out; the cells keep the values from the last tick.
                bottomCountDownTimer.cancel();
            }
        };
        bottomCountDownTimer.start();
    }

    /**
     * 第二步倒计时
     */
    private void setStep2Time(long countdown) {
        // Same pattern as setBottomTimes, but it writes a single text into step 2.
        if (step2CountDownTimer != null) {
            step2CountDownTimer.cancel();
        }
        step2CountDownTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished 当前剩余时间
                int hrs = (int) ((millisUntilFinished / 1000) / 3600);
                // Hours are not wrapped at 24 and no field is zero-padded: 90061000 ms prints
                // 25:1:1 and 300000 ms prints 0:5:0.
                int min = (int) ((millisUntilFinished / 1000) / 60 % 60L);
                int sec = (int) (millisUntilFinished / 1000 % 60L);
                step2Holder.countdownText.setText(String.format(Locale.CHINA, "%d:%d:%d", hrs, min, sec));
            }

            @Override
            public void onFinish() {
                step2CountDownTimer.cancel();
            }
        };
        step2CountDownTimer.start();
    }

    /**
     * 地址选择
     */
    private void getLocation() {
        // The picked place comes back through onActivityResult under GET_LOCATION.
        startActivityForResult(new Intent(context, LocationActivity.class), GET_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 16 is taken as a picked location; any other result, such as
        // RESULT_CANCELED from backing out, sends nothing.
        if (requestCode == GET_LOCATION && resultCode == 16) {
            // The address comes from the result intent, while the first two PostSignin values come
            // from the location stored in UserSession, so the two come from different sources.
            String addr = data.getStringExtra("location_result");
            String[] lastsLocation = UserSession.getLastLocation();
            PostSignin signin = new PostSignin(dateId, lastsLocation[0], lastsLocation[1], addr);
            presenter.sign(signin, dateProcess.isPaySide());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Most branches read the stored dateProcess, so clicks assume a
        // load has completed.
        switch (v.getId()) {
            case R.id.date_process_dctv_appeal:
                ComplainDetailActivity.intentComplainDetail(context, dateId);
                break;
            case R.id.date_process_step_1_btn_action:
                // 按钮文字决定是签到还是申诉
                switch (step1Holder.actionButton.getText().toString()) {
                    // Step 1's button serves two purposes, so the action is chosen by its current
                    // text. A branch runs only when the shown text equals one of these literals
                    // exactly; any other text does nothing.
                    case "立即签到":
                        singinAction();
                        break;
                    case "我要申诉":
                        ToastUtil.showToast("我要进行申诉");
                        SendComplainActivity.intentSendComplain(context,
                                dateProcess.getOtherSideUserId(), dateId);
                        break;
                }
                break;
            // Step 1 holds the other side's record for the payer and the user's own record for the
            // payee, so the coordinates come from the matching record.
            case R.id.date_process_step_1_tv_location_detail:
                if (dateProcess.isPaySide()) {
                    Intent intent = new Intent(getContext(), MapActivity.class);
                    intent.putExtra("lat", dateProcess.getOtherSideDateProcess().getLatitude());
                    intent.putExtra("lng", dateProcess.getOtherSideDateProcess().getLongitude());
                    intent.putExtra("address", dateProcess.getOtherSideDateProcess().getAddress());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MapActivity.class);
                    intent.putExtra("lat", dateProcess.getDateProcess().getLatitude());
                    intent.putExtra("lng", dateProcess.getDateProcess().getLongitude());
                    intent.putExtra("address", dateProcess.getDateProcess().getAddress());
                    startActivity(intent);
                }
                break;
            // Step 2's button always starts a sign-in; it is enabled only in payer status 03.
            case R.id.date_process_step_2_btn_action:
                singinAction();
                break;
            // Mirror of the step 1 case: step 2 holds the user's own record for the payer and the
            // other side's record for the payee.
            case R.id.date_process_step_2_tv_location_detail:
                if (!dateProcess.isPaySide()) {
                    Intent intent = new Intent(getContext(), MapActivity.class);
                    intent.putExtra("lat", dateProcess.getOtherSideDateProcess().getLatitude());
                    intent.putExtra("lng", dateProcess.getOtherSideDateProcess().getLongitude());
                    intent.putExtra("address", dateProcess.getOtherSideDateProcess().getAddress());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MapActivity.class);
                    intent.putExtra("lat", dateProcess.getDateProcess().getLatitude());
                    intent.putExtra("lng", dateProcess.getDateProcess().getLongitude());
                    intent.putExtra("address", dateProcess.getDateProcess().getAddress());
                    startActivity(intent);
                }
                break;
            // Opens the rating page for this date. The button is enabled only in status 04 while
            // the user's rating flag is unset.
            case R.id.date_process_step_4_btn_action:
                DateRateActivity.intentRate(context, dateId);
                break;
        }
    }

    /**
     * 签到选择
     */
    private void singinAction() {
        // Offers picking a place on the map or signing in at the current position. The two
        // handlers below carry out those choices, with a null listener passed between them.
        showDialog3(R.string.sign_in_chose_map, R.string.cancel, R.string.sign_in_no_chose, R.string.sign_in_prompt,
                this::onSigninMapChosen, null, this::onSigninNoMapChosen);
    }

    void onSigninMapChosen(DialogInterface dialog, int which) {
        // Map choice: opens LocationActivity, and the sign-in itself is sent later from
        // onActivityResult.
        getLocation();
    }

    /**
     * 不选地图, 用当前位置签到
     */
    void onSigninNoMapChosen(DialogInterface dialog, int which) {
        // Elements 0 and 1 fill the same PostSignin slots as the stored location does in
        // onActivityResult, and element 2 takes the slot of the picked address.
        String currentLocation[] = UserSession.getCurrentLocation();
        // A null array means no position is known, so only a toast is shown and nothing is sent.
        if (currentLocation == null) {
            ToastUtil.showToast("无法获取当前位置信息");
        } else {
            PostSignin signin = new PostSignin(dateId, currentLocation[0], currentLocation[1], currentLocation[2]);
            presenter.sign(signin, dateProcess.isPaySide());
        }
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh just reloads; loadingProcess or loadingProcessFail stops the spinner.
        loadProcess();
    }

    /**
     * Views of step 1, built once in initView and reset at the start of every setProcessStatus.
     */
    class Step1Holder {
        public ImageView pointIcon;
        public TextView timeText;
        public TextView titleText;
        public View marginView;
        public LinearLayout locationLayout;
        public TextView locationText;
        public TextView locationDetailText;
        public Button actionButton;

        public Step1Holder(View contentView) {
            pointIcon = (ImageView) contentView.findViewById(R.id.date_process_step_1_icon_point);
            timeText = (TextView) contentView.findViewById(R.id.date_process_step_1_time);
            titleText = (TextView) contentView.findViewById(R.id.date_process_step_1_title);
            marginView = contentView.findViewById(R.id.date_process_step_1_margin);
            locationLayout = (LinearLayout) contentView
                    .findViewById(R.id.date_process_step_1_ll_location);
            locationText = (TextView) contentView
                    .findViewById(R.id.date_process_step_1_tv_location);
            locationDetailText = (TextView) contentView
                    .findViewById(R.id.date_process_step_1_tv_location_detail);
            actionButton = (Button) contentView.findViewById(R.id.date_process_step_1_btn_action);
            reset();
        }

        /**
         * Restores the blank state: off icon, dashed title, and hidden location, time and button.
         * The button's text, background and enabled state and the detail link's visibility are
         * left alone, so branches that show them set them each time.
         */
        public void reset() {
            pointIcon.setImageResource(R.drawable.icon_signin_off);
            marginView.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            titleText.setText("-----------");
        }
    }

    /**
     * Views of step 2, which add the countdown row and its prompt to the same set step 1 has.
     */
    class Step2Holder {
        public ImageView pointIcon;
        public TextView timeText;
        public TextView titleText;
        public View marginView;
        public LinearLayout locationLayout;
        public TextView locationText;
        public TextView locationDetailText;
        public LinearLayout timeLayout;
        public TextView countdownText;
        public TextView timePromptText;
        public Button actionButton;

        public Step2Holder(View contentView) {
            pointIcon = (ImageView) contentView.findViewById(R.id.date_process_step_2_icon_point);
            timeText = (TextView) contentView.findViewById(R.id.date_process_step_2_time);
            titleText = (TextView) contentView.findViewById(R.id.date_process_step_2_title);
            marginView = contentView.findViewById(R.id.date_process_step_2_margin);
            locationLayout = (LinearLayout) contentView
                    .findViewById(R.id.date_process_step_2_ll_location);
            locationText = (TextView) contentView
                    .findViewById(R.id.date_process_step_2_tv_location);
            locationDetailText = (TextView) contentView
                    .findViewById(R.id.date_process_step_2_tv_location_detail);
            timeLayout = (LinearLayout) contentView
                    .findViewById(R.id.date_process_step_2_ll_time);
            timePromptText = (TextView) contentView.findViewById(R.id.date_process_step_2_tv_timePrompt);
            countdownText = (TextView) contentView
                    .findViewById(R.id.date_process_step_2_tv_time);
            actionButton = (Button) contentView.findViewById(R.id.date_process_step_2_btn_action);
            reset();
        }

        /**
         * Also disables the button, so a status branch must enable it explicitly. The countdown
         * text, its color and its prompt are not restored here.
         */
        public void reset() {
            pointIcon.setImageResource(R.drawable.icon_signin_off);
            marginView.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            actionButton.setEnabled(false);
            titleText.setText("-----------");
        }
    }

    /**
     * Step 3 has only an icon, a time and a fixed title, and no action.
     */
    class Step3Holder {
        public ImageView pointIcon;
        public TextView timeText;
        public TextView titleText;

        public Step3Holder(View contentView) {
            pointIcon = (ImageView) contentView.findViewById(R.id.date_process_step_3_icon_point);
            timeText = (TextView) contentView.findViewById(R.id.date_process_step_3_time);
            titleText = (TextView) contentView.findViewById(R.id.date_process_step_3_title);
            reset();
        }

        public void reset() {
            pointIcon.setImageResource(R.drawable.icon_meet_off);
            timeText.setVisibility(View.GONE);
            titleText.setText("双方开始见面");
        }
    }

    /**
     * Step 4 holder; its button is the only clickable view.
     */
    class Step4Holder {
        public ImageView pointIcon;
        public TextView timeText;
        public TextView titleText;

        public Button actionButton;

        public Step4Holder(View contentView) {
            pointIcon = (ImageView) contentView.findViewById(R.id.date_process_step_4_icon_point);
            actionButton = (Button) contentView.findViewById(R.id.date_process_step_4_btn_action);
            timeText = (TextView) contentView.findViewById(R.id.date_process_step_4_time);
            titleText = (TextView) contentView.findViewById(R.id.date_process_step_4_title);
            reset();
        }

        /**
         * Disables the rating button by default; its text is not restored here.
         */
        public void reset() {
            pointIcon.setImageResource(R.drawable.icon_meet_off);
            timeText.setVisibility(View.GONE);
            titleText.setText("评价对方");
            actionButton.setEnabled(false);
        }
    }

}
