/*
 * Shows a date's progress as three steps for either the paying side or the receiving side, and
 * lets the user sign in, complain or rate from it. onCreate reads either a bare date id or a ready
 * DateProcess from the Intent; with only an id it fetches the process over Network. Either way,
 * setProcessStatus resets every widget through showTitlePrompt, applies the branch for the status
 * code, and only then makes the window visible. The fields dateProcess and dateId are shared by
 * every renderer and click handler. Signing in uses a map pick or a stored location, posts to the
 * payer or payee endpoint, and on success fetches and redraws the whole process, while two
 * CountDownTimers drive the middle and bottom countdowns.
 */
package com.valvotra.chuge.ui.date.process;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.PostSignin;
import com.valvotra.chuge.model.date.DateProcess;
import com.valvotra.chuge.model.date.UserDateProcess;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BaseActivity;
import com.valvotra.chuge.ui.complain.SendComplainActivity;
import com.valvotra.chuge.ui.complain.detail.ComplainDetailActivity;
import com.valvotra.chuge.ui.features.LocationActivity;
import com.valvotra.chuge.ui.features.MapActivity;
import com.valvotra.chuge.ui.rate.send.DateRateActivity;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.Locale;

import rx.functions.Action1;

/**
 * 约会进程
 */
public class DateProcessDialogActivity extends BaseActivity implements View.OnClickListener {

    // 约会ID
    public static final  String INTENT_DATE_ID = "dateId";
    // 约会进程
    public static final  String INTENT_DATE_PROCESS = "dateProcess";
    // 约会进程ID
    public static final  String INTENT_DATE_PROCESS_ID = "dateProcessID";

    // 取消按钮
    private ImageButton ib_cancel;
    /**
     * Titles of the three steps, rewritten on each render by showTitlePrompt and then by the
     * status methods.
     */
    private TextView tv_step1Title, tv_step2Title, tv_step3Title;
    // 文字说明
    private TextView tv_step1Prompt, tv_step2Prompt;
    // 地点按钮
    private LinearLayout ll_step1Location, ll_step2Location;
    // 地址
    private TextView tv_location1, tv_location2;
    // 左边按钮 操作
    private Button btn_step1;
    // 中间按钮 操作
    private Button btn_step2;
    // 右边按钮 操作
    private Button btn_step3;
    // 中间倒计时
    private LinearLayout ll_step2Time;
    /**
     * Hours, minutes and seconds of the middle countdown; the hour value is not capped at 24, see
     * setStep2Time.
     */
    private TextView tv_step2TimeH, tv_step2TimeM, tv_step2TimeS;
    // 底部倒计时
    private LinearLayout ll_overTime;
    /**
     * Days, hours, minutes and seconds of the bottom countdown, filled by setBottomTimes.
     */
    private TextView tv_overTimeD, tv_overTimeH, tv_overTimeM, tv_overTimeS;
    // 底部倒计时提示
    private TextView tv_overTimePrompt;
    // 第3步线段
    private View line3;
    // 底部倒计时
    private CountDownTimer bottomCountDownTimer;
    // 节点2倒计时
    private CountDownTimer step2CountDownTimer;

    /**
     * Set from either Intent form in doIntent, and used as the key for fetching, signing in,
     * complaining, rating and opening complaint details.
     */
    private String dateId; // 约会Id

    // 本页面是否intent进来，是则无需重新请求dateProcess
    private boolean isIntentProcess = false;

    /**
     * The process on screen; the renderers and click handlers read this field, and loadingProcess
     * replaces it after each fetch.
     */
    private DateProcess dateProcess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_process_dialog_layout);
        // The window stays hidden until setProcessStatus has drawn a status, so the unfilled
        // layout is not shown.
        setVisible(false);
        // Touches outside the window do not close it; the cancel button and a failed load close it
        // through onBackPressed.
        setFinishOnTouchOutside(false);
        // 初始化约会ID参数
        if (doIntent()) {
            // 初始化View
            initView();
            // 初始化监听事件
            setListener();
            // 有进程， 则显示进程内容
            if (isIntentProcess && dateProcess != null) {
                // The Intent already carried the process, so no request is made.
                setProcessStatus(dateProcess);
            } else {
                loadProcess(); // 获取约会当前进程
            }
        } else {
            // Neither Intent form was present, so the screen closes without drawing anything.
            onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // CountDownTimer keeps ticking on its own, so both timers are cancelled to stop onTick
        // from writing to views of a destroyed activity.
        if (bottomCountDownTimer != null) {
            bottomCountDownTimer.cancel();
        }
        if (step2CountDownTimer != null) {
            step2CountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private boolean doIntent() {
        boolean isDoingIntent = false;
        Intent intent = getIntent();
        // The bare id form is checked first, so an Intent carrying both forms takes this branch
        // and the process is fetched.
        if (intent.hasExtra(INTENT_DATE_ID)) {
            dateId = intent.getStringExtra(INTENT_DATE_ID);
            isIntentProcess = false;
            isDoingIntent = true;
        } else if (intent.hasExtra(INTENT_DATE_PROCESS) && intent.hasExtra(INTENT_DATE_PROCESS_ID)) {
            dateProcess = intent.getParcelableExtra(INTENT_DATE_PROCESS);
            // The id sent under INTENT_DATE_PROCESS_ID is stored as dateId and used in every later
            // request, exactly like the bare id.
            dateId = intent.getStringExtra(INTENT_DATE_PROCESS_ID);
            isIntentProcess = true;
            isDoingIntent = true;
        }
        // False when no date id is present and only one of the two process extras is, or neither.
        return isDoingIntent;
    }

    private void initView() {
        ib_cancel = (ImageButton) findViewById(R.id.date_process_dialog_cancel);
        tv_step1Title = (TextView) findViewById(R.id.date_process_dialog_tv_step_1_status);
        tv_step2Title = (TextView) findViewById(R.id.date_process_dialog_tv_step_2_status);
        tv_step3Title = (TextView) findViewById(R.id.date_process_dialog_tv_step_3_status);

        tv_step1Prompt = (TextView) findViewById(R.id.date_process_dialog_tv_step_1_prompt);
        tv_step2Prompt = (TextView) findViewById(R.id.date_process_dialog_tv_step_2_prompt);

        // 控制显示/隐藏
        ll_step1Location = (LinearLayout) findViewById(R.id.date_process_dialog_step_1_ll_location);
        ll_step2Location = (LinearLayout) findViewById(R.id.date_process_dialog_step_2_ll_location);

        // 地址文字
        tv_location1 = (TextView) findViewById(R.id.date_process_dialog_step_1_tv_location);
        tv_location2 = (TextView) findViewById(R.id.date_process_dialog_step_2_tv_location);

        // 左中右的按钮
        btn_step1 = (Button) findViewById(R.id.date_process_dialog_btn_step_1_operation);
        btn_step2 = (Button) findViewById(R.id.date_process_dialog_btn_step_2_operation);
        btn_step3 = (Button) findViewById(R.id.date_process_dialog_btn_step_3_operation);

        // 中间的倒计时器
        ll_step2Time = (LinearLayout) findViewById(R.id.date_process_dialog_ll_step_2_time);
        tv_step2TimeH = (TextView) findViewById(R.id.date_process_dialog_tv_step_2_time_hour_show);
        tv_step2TimeM = (TextView) findViewById(R.id.date_process_dialog_tv_step_2_time_min_show);
        tv_step2TimeS = (TextView) findViewById(R.id.date_process_dialog_tv_step_2_time_second_show);

        // 底部倒计时器
        ll_overTime = (LinearLayout) findViewById(R.id.date_process_dialog_ll_over_time);
        tv_overTimeD = (TextView) findViewById(R.id.date_process_dialog_tv_over_time_day_show);
        tv_overTimeH = (TextView) findViewById(R.id.date_process_dialog_tv_over_time_hour_show);
        tv_overTimeM = (TextView) findViewById(R.id.date_process_dialog_tv_over_time_min_show);
        tv_overTimeS = (TextView) findViewById(R.id.date_process_dialog_tv_over_time_second_show);
        tv_overTimePrompt = (TextView) findViewById(R.id.date_process_dialog_tv_over_time);

        // Connector line before the third step; status5 and status6 make it invisible.
        line3 = findViewById(R.id.date_process_dialog_step_3_line);

    }

    private void setListener() {
        // A View keeps one click listener, so the status methods that install their own listener
        // on btn_step1 replace this one.
        btn_step1.setOnClickListener(this);
        btn_step2.setOnClickListener(this);
        btn_step3.setOnClickListener(this);
        ib_cancel.setOnClickListener(this);

        ll_step1Location.setOnClickListener(this);
        ll_step2Location.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void loadProcess() {
        // Without an id nothing is requested, and the window stays hidden.
        if (dateId != null) {
            getDateProcess(dateId); // 获取约会当前进程
        }
    }

    /**
     * 打开约会进程 活动
     *
     * @param context      环境
     * @param dateId 约会ID
     */
    public static void intentDateProcess(Context context, String dateId) {
        // Passes only the date id, so onCreate fetches the process itself.
        Intent intent = new Intent(context, DateProcessDialogActivity.class);
        intent.putExtra(INTENT_DATE_ID, dateId);
        context.startActivity(intent);
    }

    /**
     * intent方式打开本页面
     *
     * @param context        环境
     * @param dateProcess   约会进程
     * @param dateProcessID 约会进程ID
     */
    public static void intentDateProcess(Context context, DateProcess dateProcess, String dateProcessID) {
        // Passes a process already in hand; doIntent needs both extras, otherwise the screen
        // closes at once.
        Intent intent = new Intent(context, DateProcessDialogActivity.class);
        intent.putExtra(INTENT_DATE_PROCESS, dateProcess);
        intent.putExtra(INTENT_DATE_PROCESS_ID, dateProcessID);
        context.startActivity(intent);
    }

    public void loadingProcess(DateProcess process) {
        // setProcessStatus reads only the status code from its argument and everything else from
        // the field, so the field is set first.
        dateProcess = process;
        setProcessStatus(dateProcess);
    }

    public void loadingProcessFail() {
        // Reached on a non-success state code or a request error; shows a toast and closes the
        // screen.
        ToastUtil.showShortToast("获取约会进程失败！");
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // There is no case for btn_step1, because each status that enables it installs its own
        // listener.
        switch (v.getId()) {
            case R.id.date_process_dialog_cancel: // 取消
                onBackPressed();
                break;
            case R.id.date_process_dialog_step_1_ll_location: // 左边按钮状态下的【地址】按钮
                // Left location row: the payer opens the other side's sign-in spot and the payee
                // opens their own, matching the left column in status3 and status4; a null record
                // opens no map.
                if (dateProcess.isPaySide()) { // 是付款方时，查看对方的地址
                    if (dateProcess.getOtherSideDateProcess() != null) {
                        MapActivity.intentMap(context, dateProcess.getOtherSideDateProcess().getLatitude(), dateProcess.getOtherSideDateProcess().getLongitude(), dateProcess.getOtherSideDateProcess().getAddress());
                    }
                } else {
                    if (dateProcess.getDateProcess() != null) {
                        MapActivity.intentMap(context, dateProcess.getDateProcess().getLatitude(), dateProcess.getDateProcess().getLongitude(), dateProcess.getDateProcess().getAddress());
                    }
                }
                break;
            case R.id.date_process_dialog_step_2_ll_location: // 右边按钮状态下的【地址】按钮
                // The right row mirrors the left: the payer sees their own spot, the payee the
                // other side's.
                if (dateProcess.isPaySide()) { // 是付款方时，查看自己的地址
                    if (dateProcess.getDateProcess() != null) {
                        MapActivity.intentMap(context, dateProcess.getDateProcess().getLatitude(), dateProcess.getDateProcess().getLongitude(), dateProcess.getDateProcess().getAddress());
                    }
                } else { // 是收款方时，查看对方的地址
                    if (dateProcess.getOtherSideDateProcess() != null) {
                        MapActivity.intentMap(context, dateProcess.getOtherSideDateProcess().getLatitude(), dateProcess.getOtherSideDateProcess().getLongitude(), dateProcess.getOtherSideDateProcess().getAddress());
                    }
                }
                break;
            case R.id.date_process_dialog_btn_step_2_operation: // 中间的按钮：我签到、我已到达
                // Reached when the payer taps the middle button, which only status3 enables.
                singinAction();
                break;
            case R.id.date_process_dialog_btn_step_3_operation: // 右按钮
                // Reached only when status4 has enabled the rate button, which it does while the
                // user's own side has not rated yet.
                DateRateActivity.intentRate(context, dateId);
                break;
            default:
                break;
        }
    }

    /**
     * 设置不同进度条状态的显示
     *
     * @param process 约会进度的信息
     */
    public void setProcessStatus(DateProcess process) {
        // Resets texts, visibility and enabled flags first, so a redraw after signing in does not
        // keep values from the previous status.
        showTitlePrompt();

        // Example: "03" runs status3; "04" and "05" both go to status4, which calls status5 for
        // "05"; any other code keeps only the reset layout.
        switch (process.getDateStatus()) {
            case "02":
                status2();
                break;
            case "03":
                status3();
                break;
            case "04":
                status4();
                break;
            case "05":
                status4();
                break;
            case "06":
                status6();
                break;
            default:
                break;
        }

        setVisible(true);
    }

    /**
     * 底部文字提示
     */
    private void showTitlePrompt() {
        // Only the two prompt texts depend on the side; the rest of this method is the same for
        // both.
        if (dateProcess.isPaySide()) { // 付款方
            tv_step1Prompt.setText("对方必须在商议的地点签到，否则您可以申诉");
            tv_step2Prompt.setText("为保障您的权益，您必须在商议的地点签到");
        } else { // 收款方
            tv_step1Prompt.setText("您必须在商议的地点签到，否则对方可以申诉");
            tv_step2Prompt.setText("您签到后对方才可以签到");
        }
        tv_step3Title.setText("双方互评");

        // 无地址
        ll_step1Location.setVisibility(View.GONE);
        ll_step2Location.setVisibility(View.GONE);


        // 显示时间2时间
        ll_step2Time.setVisibility(View.VISIBLE);
        // Static text shown in the middle countdown until a timer ticks.
        tv_step2TimeH.setText("48");
        tv_step2TimeM.setText("00");
        tv_step2TimeS.setText("00");

        tv_overTimeD.setText("00");
        tv_overTimeH.setText("00");
        tv_overTimeM.setText("00");
        tv_overTimeS.setText("00");
        // The bottom countdown row starts hidden; setBottomTimes shows it.
        ll_overTime.setVisibility(View.GONE);

        // 设置按钮背景
        btn_step1.setBackgroundResource(R.drawable.btn_bg_select_date_process);
        btn_step2.setBackgroundResource(R.drawable.btn_bg_select_date_process);
        btn_step3.setBackgroundResource(R.drawable.btn_bg_select_date_process);

        // All three buttons start disabled, and each status enables only the ones it handles.
        btn_step1.setEnabled(false);
        btn_step2.setEnabled(false);
        btn_step3.setEnabled(false);

        btn_step1.setVisibility(View.VISIBLE);
        btn_step2.setVisibility(View.VISIBLE);
        btn_step3.setVisibility(View.VISIBLE);
        btn_step3.setText("立即评价");
    }

    /**
     * （3）状态 2 界面信息
     */
    private void status2() {
        // In status 02 only the left button is active, for either side.
        btn_step1.setEnabled(true);
        if (dateProcess.isPaySide()) {
            tv_step1Title.setText("等待对方签到");
            tv_step2Title.setText("我已到达");
            btn_step1.setText("对方未签到，我要申诉");
            btn_step2.setText("我已到达，我要签到");
            btn_step1.setBackgroundResource(R.drawable.btn_background_color_d65);
            // Replaces the listener from setListener, so a left tap goes straight to the complaint
            // screen.
            btn_step1.setOnClickListener(this::onStatus2ComplainClick);
        } else {
            tv_step1Title.setText("我已按时到达");
            tv_step2Title.setText("等待对方签到");
            btn_step1.setText("我已到达，我要签到");
            btn_step2.setText("等待对方签到");
            // For the payee, the left button starts the same sign-in dialog that the payer's
            // middle button uses.
            btn_step1.setOnClickListener(this::onStatus2SigninClick);
        }
        // 底部计时
        setBottomTimes("约会自动完成倒计时", dateProcess.getDateEndTime());
    }

    /**
     * 状态2（付款方）的申诉按钮
     */
    final void onStatus2ComplainClick(View view) {
        // The complaint targets the other side's user id for this date.
        SendComplainActivity.intentSendComplain(context, dateProcess.getOtherSideUserId(), dateId);
    }

    /**
     * 状态2，我已到达 按钮事件
     */
    final void onStatus2SigninClick(View view) {
        singinAction();
    }

    /**
     * （4）状态 3 界面信息
     */
    private void status3() {
        if (dateProcess.isPaySide()) {
            tv_step1Title.setText("对方已签到");
            tv_step2Title.setText("我已到达");
            btn_step1.setText("对方虚假签到，我要申诉");
            btn_step2.setText("我已到达，我要签到");
            // The payer can complain on the left and sign in through the middle button, which
            // onClick handles.
            btn_step1.setEnabled(true);
            btn_step2.setEnabled(true);

            btn_step1.setBackgroundResource(R.drawable.btn_background_color_d65);
            btn_step1.setOnClickListener(this::onStatus3ComplainClick);

            // 对方的地址
            tv_location1.setText(dateProcess.getOtherSideDateProcess().getAddress());
            // The left row shows the payee's sign-in address, and tapping it opens the map through
            // onClick.
            ll_step1Location.setVisibility(View.VISIBLE);
            // The bottom countdown and the middle one started below both run for the payer sign-in
            // deadline value.
            setBottomTimes("自动签到倒计时", dateProcess.getPayerSignEndTime());

        } else {
            tv_step1Title.setText("我已按时到达");
            tv_step2Title.setText("等待对方签到");
            // The payee gets no enabled button here; the reset left all three disabled.
            btn_step1.setText("我已到达");
            btn_step2.setText("等待对方签到");

            // 自己的地址
            tv_location1.setText(dateProcess.getDateProcess().getAddress());
            tv_location1.setVisibility(View.VISIBLE);
            ll_step1Location.setVisibility(View.VISIBLE);

            setBottomTimes("对方自动签到倒计时", dateProcess.getPayerSignEndTime());
        }
        // 中间倒计时：付款方签到截止时间
        setStep2Time(dateProcess.getPayerSignEndTime());
    }

    /**
     * 状态3时，（付款方）的申诉按钮点击事件
     */
    final void onStatus3ComplainClick(View view) {
        SendComplainActivity.intentSendComplain(context, dateProcess.getOtherSideUserId(), dateId);
    }

    /**
     * （5）状态 4 界面信息
     * 状态4，状态5可以合成一个状态处理
     */
    private void status4() {
        // Both sides have signed, so both location rows show and the middle countdown row hides.
        ll_step1Location.setVisibility(View.VISIBLE);
        ll_step2Location.setVisibility(View.VISIBLE);
        ll_step2Time.setVisibility(View.GONE);
        if (dateProcess.isPaySide()) {
            tv_step1Title.setText("对方已签到");
            tv_step2Title.setText("我已到达");
            btn_step1.setText("对方已到达");
            btn_step2.setText("我已到达");
            // 交换位置显示：左显示对方（收款方），右显示自己（付款方）
            UserDateProcess userDateProcess = dateProcess.getOtherSideDateProcess();
            // When a side's record is null, fixed placeholder text is shown instead of an address,
            // and onClick opens no map for that row.
            tv_location1.setText(userDateProcess == null ? "系统签到" : userDateProcess.getAddress());
            userDateProcess = dateProcess.getDateProcess();
            tv_location2.setText(userDateProcess == null ? "系统签到" : userDateProcess.getAddress());
            // 评价按钮
            // 付款方，已评价：isPayerEva为true，未评价：为false
            btn_step3.setEnabled(dateProcess.isPayerEva() ? false : true);
            btn_step3.setText(dateProcess.isPayerEva() ? "已评价" : "立即评价");
        } else {
            tv_step1Title.setText("我已按时到达");
            tv_step2Title.setText("对方已签到");
            btn_step1.setText("我已到达");
            btn_step2.setText("对方已到达");
            // 交换位置显示：现是收款方左显示，另一方右显示
            UserDateProcess userDateProcess = dateProcess.getDateProcess();
            tv_location1.setText(userDateProcess == null ? "系统签到" : userDateProcess.getAddress());
            userDateProcess = dateProcess.getOtherSideDateProcess();
            tv_location2.setText(userDateProcess == null ? "系统签到" : userDateProcess.getAddress());
            // 评价按钮
            // 收款方，已评价：isPayeeEva为true，未评价：为false
            btn_step3.setEnabled(dateProcess.isPayeeEva() ? false : true);
            btn_step3.setText(dateProcess.isPayeeEva() ? "已评价" : "立即评价");
        }

        // For "05" no bottom countdown is started here; status5 hides its row instead.
        if (dateProcess.getDateStatus().equals("05")) { // 状态5
            status5();
        } else { // 状态4，好评倒计时
            setBottomTimes("自动好评倒计时", dateProcess.getDateEndTime());
        }
    }

    /**
     * （6）状态 5 界面信息
     */
    private void status5() {
        // Hides both countdown rows and the last connector, marking the date as finished.
        ll_overTime.setVisibility(View.GONE);
        ll_step2Time.setVisibility(View.GONE);
        line3.setVisibility(View.INVISIBLE);
        // Overrides the rated or rate text set by status4, while keeping the enabled state that
        // status4 chose.
        btn_step3.setText("约会已完成");
    }

    /**
     * （7）状态 6 界面信息
     */
    private void status6() {
        // The left button is the only active one, and it leads to the complaint details.
        btn_step1.setEnabled(true);
        btn_step1.setBackgroundResource(R.drawable.btn_background_color_d65);

        ll_step2Time.setVisibility(View.GONE);
        ll_overTime.setVisibility(View.GONE);
        line3.setVisibility(View.INVISIBLE);

        tv_step1Title.setText("申诉中");
        tv_step2Title.setText("已申诉暂停");
        tv_step3Title.setText("已申诉暂停");

        btn_step1.setText("已申诉点击查看");
        btn_step2.setText("已申诉，暂停");
        btn_step3.setText("已申诉，暂停");
        btn_step1.setOnClickListener(this::onStatus6DetailClick);
    }

    /**
     * 点击第1栏的按钮，进入申诉详情
     */
    final void onStatus6DetailClick(View view) {
        // Opens nothing when no id is held.
        if (dateId != null) {
            ComplainDetailActivity.intentComplainDetail(context, dateId);
        }
    }

    /**
     * 方式点击签到
     */
    private void singinAction() {
        // Offers a map pick, handled by onSigninMapChoice, or a sign-in from the stored location,
        // handled by onSigninNoMapChoice; null is passed in the slot between them, next to the
        // cancel label.
        showDialog3(R.string.sign_in_chose_map, R.string.cancel, R.string.sign_in_no_chose, R.string.sign_in_prompt,
                this::onSigninMapChoice, null,
                this::onSigninNoMapChoice);

    }

    final void onSigninMapChoice(DialogInterface dialog, int which) {
        // The picked place returns in onActivityResult under GET_LOCATION.
        getLocation();
    }

    final void onSigninNoMapChoice(DialogInterface dialog, int which) {
        // 不通过地图的方式签到
        // 从SharedPreferenceUtil中获取位置信息
        String[] location = SharedPreferenceUtil.getLocationStringsWithPoi();
        // Null means no location was stored, and then no request is sent.
        if (location == null) { // 无位置信息
            ToastUtil.showShortToast("无法获取当前位置信息");
        } else { // 签到
            // The three stored entries go into PostSignin in order, and the endpoint follows the
            // user's side.
            signin(new PostSignin(dateId, location[0], location[1], location[2]), dateProcess.isPaySide());
        }
    }

    /**
     * Request code that links getLocation to the check in onActivityResult.
     */
    private static final int GET_LOCATION = 0x1c;

    /**
     * 通过地图获取位置信息
     */
    private void getLocation() {
        Intent intent = new Intent(context, LocationActivity.class);
        startActivityForResult(intent, GET_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LOCATION_RESULT_CODE from the location page triggers a sign-in. Any other code, including
        // a cancel, does nothing.
        if (requestCode == GET_LOCATION && resultCode == LocationActivity.LOCATION_RESULT_CODE) { // 通过地图获取的位置
            // Only the address text comes from the map page; the two coordinates come from the
            // stored location below.
            String mapAddress = data.getStringExtra("location_result");
            // 初始化定位信息
            String[] gps = SharedPreferenceUtil.getLocationStrings();
            signin(new PostSignin(dateId, gps[0], gps[1], mapAddress), dateProcess.isPaySide());
        }
    }

    /**
     * 设置中间的倒计时
     *
     * @param time 时间差，单位毫秒
     */
    private void setStep2Time(long time) {
        // Cancels the old timer first, so a redraw does not leave two timers writing the same
        // views.
        if (step2CountDownTimer != null) {
            step2CountDownTimer.cancel();
        }
        // 每秒倒计时一次
        step2CountDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Hours are not wrapped at 24: 90,061,000 ms gives 90,061 s, so hour 25, minute
                // 1501 % 60 = 1 and second 1, shown as 25 01 01.
                int hour = (int) (millisUntilFinished / 1000 / 3600);
                int minute = (int) (millisUntilFinished / 1000 / 60 % 60);
                int second = (int) (millisUntilFinished / 1000 % 60);

                tv_step2TimeH.setText(String.format(Locale.CHINA, "%02d", hour));
                tv_step2TimeM.setText(String.format(Locale.CHINA, "%02d", minute));
                tv_step2TimeS.setText(String.format(Locale.CHINA, "%02d", second));
            }

            @Override
            public void onFinish() {
                step2CountDownTimer.cancel();
            }
        };
        // Ticks once per second until the given number of milliseconds has passed.
        step2CountDownTimer.start();

        // 文本
        ll_step2Time.setVisibility(View.VISIBLE);
    }

    /**
     * 设置底部的倒计时
     *
     * @param title 标题
     * @param time  时间差，单位毫秒
     */
    private void setBottomTimes(String title, long time) {
        // Same replacement rule as setStep2Time, for the bottom timer.
        if (bottomCountDownTimer != null) {
            bottomCountDownTimer.cancel();
        }
        // 每秒倒计时一次
        bottomCountDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The first value is whole days: 90,061,000 ms gives 90,061 / 3600 = 25 hours, and
                // 25 / 24 = 1 day; then 25 % 24 = 1 hour, 1 minute and 1 second, shown as 01 01 01
                // 01.
                int hour = (int) (millisUntilFinished / 1000 / 3600 / 24);
                int hour24 = (int) (millisUntilFinished / 1000 / 3600 % 24);
                int minute = (int) (millisUntilFinished / 1000 / 60 % 60);
                int second = (int) (millisUntilFinished / 1000 % 60);

                tv_overTimeD.setText(String.format(Locale.CHINA, "%02d", hour));
                tv_overTimeH.setText(String.format(Locale.CHINA, "%02d", hour24));
                tv_overTimeM.setText(String.format(Locale.CHINA, "%02d", minute));
                tv_overTimeS.setText(String.format(Locale.CHINA, "%02d", second));
            }

            @Override
            public void onFinish() {
                bottomCountDownTimer.cancel();
            }
        };
        bottomCountDownTimer.start();
        // The caller's title tells which deadline is counting, for example the auto sign-in or
        // auto-rating countdown.
        tv_overTimePrompt.setText(title);
        ll_overTime.setVisibility(View.VISIBLE);
    }


    /**
     * 获取约会进程
     *
     * @param dateId 约会Id
     */
    public void getDateProcess(String dateId) {
        // Success goes to onDateProcessResponse; any request error ends in loadingProcessFail
        // through the callback's onFinish.
        Action1<DateProcess> onNext = this::onDateProcessResponse;
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                loadingProcessFail();
            }
        });
        // The GET_DATE_PROCESS tag and the id are passed together with both handlers.
        Network.INSTANT.getDateProcess(GET_DATE_PROCESS, dateId, onNext, onError);
    }

    final void onDateProcessResponse(DateProcess response) {
        // Only state 20090 counts as success; any other state closes the screen, as a request
        // error does.
        if (response.getState().equals("20090")) { // 状态正常
            loadingProcess(response);
        } else { // 失败
            loadingProcessFail();
        }
    }

    /**
     * 这是签到
     *
     * @param postSignin 签到信息
     * @param isPaySide  是否是付款方
     */
    public void signin(PostSignin postSignin, boolean isPaySide) {

        Action1<BaseResp> onNext = this::onSigninResponse;
        // No callback is given, so after a failed sign-in this code does not reload the process;
        // the reload runs only through onNext.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);

        // Payer and payee sign-ins use separate endpoints and tags, chosen by the side flag of the
        // current process.
        if (isPaySide) {
            // 付款方签到
            Network.INSTANT.payerSignin(PAYER_SIGN_IN, postSignin, onNext, onError);
        } else {
            // 收款方签到
            Network.INSTANT.incomerSignin(INCOMER_SIGN_IN, postSignin, onNext, onError);
        }
    }

    /**
     * The response body is not read; any successful reply refetches the process, and
     * setProcessStatus redraws it from the reset state.
     */
    final void onSigninResponse(BaseResp r) {
        // 载入约会信息
        loadProcess();
    }

    /**
     * Tags handed to Network with each request made by this screen.
     */
    public static final String INCOMER_SIGN_IN = "incomerSignin";
    public static final String PAYER_SIGN_IN = "payerSignin";
    public static final String GET_DATE_PROCESS = "getDateProcess";
}
