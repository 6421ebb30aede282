/*
 * Opens a one-to-one instant-messaging chat with the user id from the launching intent, with a
 * banner about a private date with that user above the message list. On creation the activity
 * hosts the IM kit's chatting fragment, finds or creates the conversation, and asks the server
 * once for the other user's latest position and time. On each resume it asks the server whether a
 * private date exists and redraws the banner. A static conversation field, set on creation and
 * again on each resume, lets the static initInvite send an invite without holding a reference to
 * the activity.
 */
package com.valvotra.chuge.ui.main.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.baidu.mapapi.model.LatLng;
import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.DistanceTime;
import com.valvotra.chuge.model.date.PrivateCheckResult;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.ThemeActivity;
import com.valvotra.chuge.ui.main.message.YTCustomeChattingUI.YTChattingPageOperation;
import com.valvotra.chuge.ui.main.message.invite.InviteActivity;
import com.valvotra.chuge.ui.main.message.invite.InviteDetailActivity;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.IMUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.widget.RoundImageView;

import java.util.Locale;

import rx.functions.Action1;

public class YTChattingActivity extends ThemeActivity implements YTChattingActivityMvpView {
    /**
     * Intent extra key holding the chat target id that processIntent reads.
     */
    public static final String OPEN_IM_ID = "openIMid";
    /**
     * Request tag passed to Network with the latest location and time lookup.
     */
    public static final String LATEST_DISTANCE_AND_TIME = "latest_distance_and_time";
    private String target;
    /**
     * Static and shared by all instances: it holds the conversation of the most recently resumed
     * chat screen so initInvite can reach it without an activity reference.
     */
    private static YWConversation ywConversation;
    /**
     * This screen's own conversation; onResume copies it back into the static field.
     */
    private YWConversation conversation;

    private TextView distance_time;
    private RelativeLayout rl_invite;
    private RoundImageView iv_icon;
    private TextView tv_dateContent;
    private TextView tv_money;
    private ImageView iv_status;
    private TextView tv_status;
    private TextView tv_invitePrompt;
    private Button btn_action;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        initView();
        processIntent();
    }

    private void initView() {
        distance_time = (TextView) findViewById(R.id.activity_chatting_last_distance_and_time);
        distance_time.setVisibility(View.GONE);
        rl_invite = (RelativeLayout) findViewById(R.id.activity_chatting_rl_invite);
        iv_icon = (RoundImageView) findViewById(R.id.activity_chatting_riv_invite_icon);
        tv_dateContent = (TextView) findViewById(R.id.activity_chatting_tv_invite_content);
        tv_money = (TextView) findViewById(R.id.activity_chatting_tv_invite_money);
        iv_status = (ImageView) findViewById(R.id.activity_chatting_tv_invite_status_icon);
        tv_status = (TextView) findViewById(R.id.activity_chatting_tv_invite_status);
        tv_invitePrompt = (TextView) findViewById(R.id.activity_chatting_tv_invite_prompt);
        btn_action = (Button) findViewById(R.id.activity_chatting_btn_invite_action);

        // Stays hidden until checkPrivateDate gets a successful result.
        rl_invite.setVisibility(View.GONE);
        // The banner lies over the top of the chat: while it shows, the message list starts below it.
        rl_invite.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                padMessageList(findViewById(R.id.activity_chatting_container), bottom));
    }

    /**
     * Walks the view tree under the chatting container and sets the top padding of each
     * AbsListView so the list begins at the banner's bottom edge. Example: a banner bottom of 180
     * and a list top of 40 give padding 140; a list top of 200 gives max(0, -20) = 0.
     */
    private void padMessageList(View view, int bannerBottom) {
        if (view instanceof AbsListView) {
            // Left, right and bottom padding are set to 0, replacing any padding the list had.
            view.setPadding(0, Math.max(0, bannerBottom - view.getTop()), 0, 0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                padMessageList(((ViewGroup) view).getChildAt(i), bannerBottom);
            }
        }
    }

    private void processIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        target = intent.getStringExtra(OPEN_IM_ID);
        // On recreation the fragment manager restores the chatting fragment by itself, so it is
        // added only when the container is empty; otherwise two copies would stack.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_chatting_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_chatting_container, IMUtil.Instant.getIMKit().getChattingFragment(target, "YOUR_OPENIM_APP_KEY")).commitAllowingStateLoss();
        }
        // Stored in the static field straight away, so initInvite can reach this conversation as
        // soon as it exists.
        ywConversation = IMUtil.Instant.getIMKit().getConversationService().getConversationByUserId(target);
        // When no conversation with the target exists, one is created for an app contact and a
        // local system notice is sent into it, so the notice appears only when a conversation is
        // new.
        if (ywConversation == null) {
            // 创建APP（陌生人）会话
            IYWContact contact = YWContactFactory.createAPPContact(target, "YOUR_OPENIM_APP_KEY");
            ywConversation = IMUtil.Instant.getIMKit().getConversationService().getConversationCreater().createConversationIfNotExist(contact);
            YWMessage message = YWMessageChannel.createLocalSystemMessage("严禁黄色及骚扰，被举报将被永久封禁");
            ywConversation.getMessageSender().sendMessage(message, 120, null);

        }
        conversation = ywConversation;
        // The location lookup runs once per creation, while checkPrivateDate runs on every resume.
        startChat(target);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the static field to this screen's conversation, because a chat screen opened in
        // the meantime may have overwritten it.
        ywConversation = conversation;
        // Checking again on every resume redraws the banner after a return from the invite or
        // invite-detail screens.
        checkPrivateDate(target);
    }

    /**
     * Does nothing when the id is null, so no chat screen opens without a target.
     */
    public static void intentChat(Context context, String openIMid) {
        if (openIMid == null) {
            return;
        }
        Intent intent = new Intent(context, YTChattingActivity.class);
        intent.putExtra(OPEN_IM_ID, openIMid);
        context.startActivity(intent);
    }

    /**
     * Sends the invite through the conversation of the chat screen most recently created or
     * resumed, and does nothing before any conversation has been stored.
     */
    public static void initInvite(@YTChattingPageOperation.InviteStatueType String inviteStatue) {
        if (ywConversation != null) {
            YTChattingPageOperation.sendInvite(ywConversation, inviteStatue);
        }
    }

    /**
     * With no private date, the banner shows the other user's photo, the prompt and an invite
     * button. With a private date, it shows the appointed user's photo, the date content, the
     * guaranteed amount and a status line worded for sender or receiver.
     */
    private void refreshTopStatus(PrivateCheckResult result) {
        rl_invite.setVisibility(View.VISIBLE);
        if (!result.isExistPrivateDate()) {
            //无邀请 发出邀请
            GlideUtil.loadImage(context, result.getOtherUserHeadPhoto(), iv_icon);
            tv_invitePrompt.setVisibility(View.VISIBLE);
            btn_action.setText("立即邀请");
            btn_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InviteActivity.sendInvite(context,
                            result.getOtherUserId(),
                            result.getOtherUserNickname(),
                            result.getOtherUserHeadPhoto());
                }
            });
        } else {
            //有邀请
            boolean isMyInvite = result.getIsSendUser().equals("Y");
            GlideUtil.loadImage(context, result.getAppointUserHeadPhoto(), iv_icon);
            tv_invitePrompt.setVisibility(View.GONE);
            btn_action.setText("查看");
            btn_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InviteDetailActivity.intentInviteDetail(context,
                            result.getOtherUserId(),
                            result.getOtherUserNickname(),
                            result.getOtherUserHeadPhoto(),
                            result.getDateId());
                }
            });
            tv_dateContent.setText(result.getDateDetailMDB().getContent());
            // stripTrailingZeros followed by toPlainString drops trailing zeros without exponent
            // form: 50.00 gives 50, 100.00 gives 100 rather than 1E+2, and 12.50 gives 12.5.
            tv_money.setText(String.format(Locale.CHINA, "已担保%s元", result.getDateDetailMDB().getDateAmt().stripTrailingZeros().toPlainString()));
            int state = -1;//状态0未回复 1同意 2拒绝 3超时 -1不应该存在
            // Maps the server's status text to a code. An unknown text keeps -1, which matches no
            // case below, so the status icon and text keep whatever they showed before.
            switch (result.getDateDetailMDB().getPrivateStatus()) {
                case "WAITING":
                    state = 0;
                    break;
                case "ACCEPT":
                    state = 1;
                    break;
                case "REFUSE":
                    state = 2;
                    break;
                case "SYSTEM_CANCEL":
                    state = 3;
                    break;
                default:
                    break;

            }
            switch (state) {
                case 0:
                    //未回复
                    iv_status.setImageResource(R.drawable.icon_no_reply);
                    // isMyInvite is true only for the exact string Y; in that case the wording
                    // speaks of the other side, and otherwise of the current user.
                    tv_status.setText(isMyInvite ? "对方尚未答复" : "您尚未答复");
                    break;
                case 1:
                    //同意
                    iv_status.setImageResource(R.drawable.icon_agree);
                    tv_status.setText(isMyInvite ? "对方已同意" : "您已同意");
                    break;
                case 2:
                    //拒绝
                    iv_status.setImageResource(R.drawable.icon_disagree);
                    tv_status.setText(isMyInvite ? "对方已拒绝" : "您已拒绝");
                    break;
                case 3:
                    //超时
                    iv_status.setImageResource(R.drawable.icon_reply_timeout);
                    tv_status.setText(isMyInvite ? "超时,自动撤销" : "超时,自动拒绝");
                    break;
                default:
                    break;
            }
        }
    }

    private void startChat(String openIMid) {
        Action1<DistanceTime> subscriber = new Action1<DistanceTime>() {
            @Override
            public void call(DistanceTime distanceTime) {
                // Only the state string 20000 fills and shows the line; any other state leaves it
                // hidden as initView set it. The text is the formatted distance to the last
                // position, a newline, then the relative time of that position.
                if (distanceTime.getState().equals("20000")) {
                    String distanceAndTime = FormatUtil.formatDistanceFrom(new LatLng(distanceTime.getLatitude(), distanceTime.getLongitude())) + "\n" + FormatUtil.formatRelativeTime(distanceTime.getLastLocationTime());
                    distance_time.setText(distanceAndTime);
                    distance_time.setVisibility(View.VISIBLE);
                }
            }
        };
        // Network errors go to the shared HTTP error handler instead of this callback, so the
        // distance line stays hidden.
        Action1<Throwable> throwableAction = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.getLatestLocationAndTime(LATEST_DISTANCE_AND_TIME, openIMid, subscriber, throwableAction);
    }

    private void checkPrivateDate(String openIMid) {
        Action1<PrivateCheckResult> subscriber = new Action1<PrivateCheckResult>() {
            @Override
            public void call(PrivateCheckResult result) {
                // Any other state shows the server's description as a toast and leaves the banner
                // as it was.
                if (result.getState().equals("20000")) {
                    refreshTopStatus(result);
                } else {
                    ToastUtil.showShortToast(result.getDescription());
                }
            }
        };
        Action1<Throwable> throwableAction = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.checkPrivateDate("CheckPrivateDate", openIMid, subscriber, throwableAction);
    }
}
