/*
 * Shows one invitation's details and lets the invited user accept or refuse it. onCreate reads
 * four extras through doIntent and closes the screen if any is missing. onResume, each finished
 * countdown and each successful reply fetch the detail again by dateId, and refreshView rebuilds
 * the visible parts from the private status and from whether the current user sent the invite. A
 * single CountDownTimer field is shared: showTime replaces it, and onDestroy cancels it.
 */
package com.valvotra.chuge.ui.main.message.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.date.DateDetail;
import com.valvotra.chuge.model.date.DateDetailResult;
import com.valvotra.chuge.model.date.RegisterInviteBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.ui.date.detail.DateDetailActivity;
import com.valvotra.chuge.ui.features.MapActivity;
import com.valvotra.chuge.ui.main.message.YTChattingActivity;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.RoundImageView;

import java.util.Locale;

import rx.functions.Action1;

/**
 * 邀约详情
 */
public class InviteDetailActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Extra keys written by intentInviteDetail and read by doIntent; all four must be present or
     * the activity finishes.
     */
    public static final String INVITE_USERID = "userId";
    public static final String INVITE_USERNAME = "userName";
    public static final String INVITE_USERPHOTO = "userPhoto";
    public static final String INVITE_DATEID = "dateId";
    //元素区
    private TextView tv_paymentPrompt;
    private TextView tv_payMoney;
    private TextView tv_dateContent;
    private TextView tv_time;
    private TextView tv_address;

    private TextView tv_actionPrompt;
    private TextView tv_result_prompt;
    private TextView tv_timeMin;
    private TextView tv_timeSecond;
    private RelativeLayout rl_actionBtn;
    private Button btn_refuse;
    private Button btn_access;
    private Button btn_next;
    private LinearLayout ll_actionTime;
    private TextView tv_timePrompt;
    /**
     * At most one live countdown; showTime cancels the old one before making a new one, and
     * onDestroy cancels it.
     */
    private CountDownTimer timer;

    //传递过来的参数
    private String userId;
    private String userNickname;
    private String userPhoto;
    private String dateId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //从上一个页面接收传递过来的数据
        if (doIntent()) {
            initView();
            setListener();
        } else {
            finish();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_invite_detail_layout);
        setCustomToolbar(null);
        setTitle("邀约");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // dateId stays null only when doIntent failed, so no request is sent for a screen that is
        // already finishing.
        if (dateId != null) {
            requestDetail(dateId);
        }
    }

    private boolean doIntent() {
        boolean isOk = false;
        Intent intent = getIntent();
        // hasExtra is checked for every key before any value is read; missing even one makes
        // onCreate call finish() without initialising views or listeners.
        if (intent != null && intent.hasExtra(INVITE_USERID) && intent.hasExtra(INVITE_USERNAME) && intent.hasExtra(INVITE_USERPHOTO) && intent.hasExtra(INVITE_DATEID)) {
            userId = intent.getStringExtra(INVITE_USERID);
            userNickname = intent.getStringExtra(INVITE_USERNAME);
            userPhoto = intent.getStringExtra(INVITE_USERPHOTO);
            dateId = intent.getStringExtra(INVITE_DATEID);
            isOk = true;
        }
        return isOk;
    }

    /**
     * The invite id is stored under the dateId key, and it is the id later used for the detail and
     * reply requests.
     */
    public static void intentInviteDetail(@NonNull Context context, @NonNull String userId, @NonNull String userNick, @NonNull String userPhoto, @NonNull String inviteId) {
        Intent intent = new Intent(context, InviteDetailActivity.class);
        intent.putExtra(INVITE_USERID, userId);
        intent.putExtra(INVITE_USERNAME, userNick);
        intent.putExtra(INVITE_USERPHOTO, userPhoto);
        intent.putExtra(INVITE_DATEID, inviteId);
        context.startActivity(intent);
    }

    /**
     * 初始化View对象
     */
    private void initView() {
        RoundImageView riv_head = (RoundImageView) findViewById(R.id.invite_detail_riv_head);
        TextView tv_nickName = (TextView) findViewById(R.id.invite_detail_tv_nickName);
        tv_paymentPrompt = (TextView) findViewById(R.id.invite_detail_tv_1_prompt);
        tv_payMoney = (TextView) findViewById(R.id.invite_detail_tv_info_money);
        tv_dateContent = (TextView) findViewById(R.id.invite_detail_tv_category);
        tv_time = (TextView) findViewById(R.id.invite_detail_tv_time);

        tv_actionPrompt = (TextView) findViewById(R.id.invite_detail_tv_action_prompt);
        tv_result_prompt = (TextView) findViewById(R.id.invite_detail_tv_result_prompt);
        tv_timeMin = (TextView) findViewById(R.id.invite_detail_time_min_show);
        tv_timeSecond = (TextView) findViewById(R.id.invite_detail_time_second_show);

        rl_actionBtn = (RelativeLayout) findViewById(R.id.invite_detail_rl_action);
        btn_refuse = (Button) findViewById(R.id.invite_detail_btn_refuse);
        btn_access = (Button) findViewById(R.id.invite_detail_btn_access);
        btn_next = (Button) findViewById(R.id.invite_detail_btn_next);
        ll_actionTime = (LinearLayout) findViewById(R.id.invite_detail_ll_time);
        tv_timePrompt = (TextView) findViewById(R.id.invite_detail_tv_time_prompt);

        tv_address = (TextView) findViewById(R.id.invite_detail_tv_address);

        // Lets long invitation text scroll inside its fixed box instead of being cut off.
        tv_dateContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        GlideUtil.loadAvatar(context, userPhoto, riv_head, true);
        tv_nickName.setText(userNickname);

        // Hides every status-dependent part until the first detail response arrives.
        resetView();
    }

    private void setListener() {
        btn_next.setOnClickListener(this);
        btn_access.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
    }

    /**
     * Baseline for refreshView, which calls this first so that parts shown for an earlier status
     * do not stay visible after the status changes.
     */
    private void resetView() {
        tv_actionPrompt.setVisibility(View.GONE);
        rl_actionBtn.setVisibility(View.GONE);
        tv_result_prompt.setVisibility(View.GONE);
        ll_actionTime.setVisibility(View.GONE);
        btn_next.setVisibility(View.GONE);
    }

    /**
     * 根据约会状态决定页面结构
     */
    private void refreshView(final DateDetail dateDetailInfo) {
        // A null detail leaves the screen as it was.
        if (dateDetailInfo != null) {
            //初始化
            resetView();

            // The stored user id is compared with the text form of sendUserId, so the comparison
            // is done on strings.
            final boolean isMeSend = SharedPreferenceUtil.getUserId().equals(String.valueOf(dateDetailInfo.getSendUserId()));
            // Two U+3000 ideographic spaces indent the first line of the content.
            tv_dateContent.setText("\u3000\u3000" + dateDetailInfo.getContent());

            tv_paymentPrompt.setText(isMeSend ? "我愿支付：" : String.format(Locale.CHINA, "%s愿支付：", GenderUtil.getGenderPronoun(dateDetailInfo.getSendUserGender())));
            // Trailing zeros are dropped, and toPlainString avoids exponent form. For example,
            // 100.00 becomes "100" rather than "1E+2", and 12.50 becomes "12.5".
            tv_payMoney.setText(dateDetailInfo.getDateAmt().stripTrailingZeros().toPlainString() + "元");
            tv_time.setText(DateUtil.formatDateTimeMinuteMillis(dateDetailInfo.getRegisterEndTime()));
            tv_address.setText(dateDetailInfo.getAddress());
            //地址点击跳转地图
            if (dateDetailInfo.getAddress() != null && !dateDetailInfo.getAddress().equals("双方协商") && dateDetailInfo.getAddressLongitude() != 0 && dateDetailInfo.getAddressLatitude() != 0) {
                tv_address.setOnClickListener(view -> MapActivity.intentMap(context, dateDetailInfo.getAddressLatitude(), dateDetailInfo.getAddressLongitude(), dateDetailInfo.getAddress()));
            }

            // Makes the same comparison as isMeSend, so it is true when the current user sent the
            // invite. That side sees the outcome prompts, and the other side sees the action
            // prompt and the buttons.
            boolean isMeAccept = String.valueOf(dateDetailInfo.getSendUserId()).equals(SharedPreferenceUtil.getUserId());
            // A status other than these four leaves everything hidden after resetView.
            switch (dateDetailInfo.getPrivateStatus()) {
                case "WAITING":
                    if (isMeAccept) {
                        tv_result_prompt.setText("等待对方答复中");
                        tv_result_prompt.setVisibility(View.VISIBLE);
                        tv_timePrompt.setText("自动撤销倒计时");
                        // A negative countdown skips showTime. Zero reaches showTime but starts no
                        // timer, so the timer row stays hidden.
                        if (dateDetailInfo.getRegisterCountdown() >= 0) {
                            showTime(dateDetailInfo.getRegisterCountdown());
                        }
                    } else {
                        // The receiver gets the refuse and accept buttons while the invite is
                        // waiting, under an auto-refuse countdown.
                        tv_actionPrompt.setVisibility(View.VISIBLE);
                        rl_actionBtn.setVisibility(View.VISIBLE);
                        tv_timePrompt.setText("自动拒绝倒计时");
                        if (dateDetailInfo.getRegisterCountdown() >= 0) {
                            showTime(dateDetailInfo.getRegisterCountdown());
                        }
                    }
                    break;
                // Both sides get btn_next, which opens DateDetailActivity for this dateId.
                case "ACCEPT":
                    if (isMeAccept) {
                        tv_result_prompt.setVisibility(View.VISIBLE);
                        tv_result_prompt.setText("对方已同意约会");
                        btn_next.setVisibility(View.VISIBLE);
                        btn_next.setText("点击查看我的约会详情");
                    } else {
                        tv_actionPrompt.setVisibility(View.VISIBLE);
                        tv_result_prompt.setVisibility(View.VISIBLE);
                        tv_result_prompt.setText("已同意约会");
                        btn_next.setVisibility(View.VISIBLE);
                        btn_next.setText("点击查看我的约会详情");
                    }
                    break;
                case "REFUSE":
                    if (isMeAccept) {
                        tv_result_prompt.setVisibility(View.VISIBLE);
                        tv_result_prompt.setText("对方已拒绝");
                    } else {
                        tv_actionPrompt.setVisibility(View.VISIBLE);
                        tv_result_prompt.setVisibility(View.VISIBLE);
                        tv_result_prompt.setText("您已拒绝对方约会");
                    }
                    break;
                case "SYSTEM_CANCEL":
                    if (isMeAccept) {
                        tv_result_prompt.setVisibility(View.VISIBLE);
                        tv_result_prompt.setText("超时，已自动撤销");

                    } else {
                        tv_actionPrompt.setVisibility(View.VISIBLE);
                        tv_result_prompt.setVisibility(View.VISIBLE);
                        tv_result_prompt.setText("超时，自动拒绝对方约会");
                    }
                    break;
            }
        }
    }

    /**
     * Cancels any running timer first, because refreshView runs on every onResume and timers would
     * otherwise stack. Only a positive time starts a new one, ticking every 1000 ms.
     */
    private void showTime(long letftTime) {
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (letftTime > 0) {
            timer = new CountDownTimer(letftTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole minutes and leftover seconds. For example, 125000 ms gives min 2 and
                    // second 5, shown without zero padding as "2" and "5".
                    int min = (int) (millisUntilFinished / 1000 / 60);
                    int second = (int) (millisUntilFinished / 1000 % 60);
                    tv_timeMin.setText(String.valueOf(min));
                    tv_timeSecond.setText(String.valueOf(second));
                }

                @Override
                public void onFinish() {
                    tv_timeMin.setText(String.valueOf(0));
                    tv_timeSecond.setText(String.valueOf(0));
                    //到时间后，重新请求数据
                    requestDetail(dateId);
                }
            };
            timer.start();
            // The time row is shown only once a timer is actually running.
            ll_actionTime.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from calling requestDetail after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public void requestDetail(String dateId) {
        // Only state "20038" updates the view; any other state shows the response description as a
        // toast and leaves the screen unchanged.
        Action1<DateDetailResult> onNext = resp -> {
            if (resp.getState().equals("20038")) {
                refreshView(resp.getDateDetailInfo());
            } else {
                ToastUtil.showShortToast(resp.getDescription());
            }
        };

        // Failures go to the shared HttpErrorHandler; the callback's onFinish adds nothing beyond
        // its super call.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

        Network.INSTANT.showDateDetail("showDateDetail", dateId, onNext, onError);
    }

    @Override
    public void onClick(View view) {
        // Refuse is posted directly, while accept first goes through a confirmation dialog.
        switch (view.getId()) {
            case R.id.invite_detail_btn_refuse:
                registerDate("REFUSE");
                break;
            case R.id.invite_detail_btn_access:
                accessAction();
                break;
            case R.id.invite_detail_btn_next:
                DateDetailActivity.intentDateDetail(context, dateId);
                break;
            default:
                break;
        }
    }

    private void accessAction() {
        // The "我已确认" listener dismisses the dialog and posts ACCEPT; the "取消" listener only
        // dismisses it.
        showPromptDialog("取消", "我已确认", "请先和对方确认约会的时间和地点后再确认，以免引起不必要的误会。您获得的报酬，平台将会收取25%的手续费。", (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
            dialog.dismiss();
            registerDate("ACCEPT");
        });
    }


    /**
     * 答复约会邀请
     */
    private void registerDate(@RegisterInviteBody.RegisterType String registerType) {
        // On state "20074", initInvite is called with "02" for ACCEPT or "03" for REFUSE. The
        // detail is then re-fetched so the page shows the new status. Any other state shows the
        // description as a toast.
        Action1<BaseResp> onNext = baseResponse -> {
            if (baseResponse.getState().equals("20074")) {
                switch (registerType) {
                    case "ACCEPT":
                        YTChattingActivity.initInvite("02");
                        break;
                    case "REFUSE":
                        YTChattingActivity.initInvite("03");
                        break;
                    default:
                        break;
                }
                requestDetail(dateId);
            } else {
                ToastUtil.showShortToast(baseResponse.getDescription());
            }
        };

        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);

        // The request carries only the invite id and the chosen option string.
        RegisterInviteBody body = new RegisterInviteBody();
        body.setDateId(dateId);
        body.setOption(registerType);

        Network.INSTANT.registerInviteDate("registerInviteDate", body, onNext, onError);
    }

}
