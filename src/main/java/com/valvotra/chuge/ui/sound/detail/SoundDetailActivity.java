/*
 * Shows the detail page of one audio item whose id arrives as an intent extra: it lets the user
 * play the item, like or dislike it, comment or reply, report or delete it, and reward its sender.
 * The presenter loads the detail, and getDetailSuccess rebuilds every view from that result and
 * keeps it in soundDetail. User actions are sent to the presenter, and its callbacks (likeChange,
 * treadSoundChange, putSoundListenSuccess, commentSuccess, rewardOver) then either change
 * soundDetail in place or reload it. Playback callbacks from SoundPlayUtil keep isPlay and the
 * play controls in step. Most handlers read soundDetail, which is only set after a successful
 * load, and on back the current counts and flags go back to the caller in a result intent.
 */
package com.valvotra.chuge.ui.sound.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.ReportType;
import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.comment.CommentInfo;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.sound.SoundCommentBody;
import com.valvotra.chuge.model.sound.SoundDetail;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.approve.ApproveListActivity;
import com.valvotra.chuge.ui.comment.CommentAdapter;
import com.valvotra.chuge.ui.complain.report.ReportDialog;
import com.valvotra.chuge.ui.emoji.EmojiAdapter;
import com.valvotra.chuge.ui.emoji.EmojiDisplayRules;
import com.valvotra.chuge.ui.emoji.EmojiEditText;
import com.valvotra.chuge.ui.emoji.EmojiItem;
import com.valvotra.chuge.ui.emoji.EmojiPagerAdapter;
import com.valvotra.chuge.ui.emoji.EmojiTextView;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.ui.sound.reward.RewardDialog;
import com.valvotra.chuge.ui.sound.reward.RewardListActivity;
import com.valvotra.chuge.ui.sound.reward.RewardParams;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ImageLoader2;
import com.valvotra.chuge.util.SoundPlayUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.ApproveLayout;
import com.valvotra.chuge.widget.DrawCenterTextView;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.LinearImages;
import com.valvotra.chuge.widget.SexAgeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 声音详情
 */
public class SoundDetailActivity extends ActionBarMvpActivity<SoundDetailMvpView, SoundDetailPresenter>
        implements TextWatcher, View.OnClickListener, CommentAdapter.CommentClickListener, CommentAdapter.CommentHeaderLoad,
        ReportDialog.ReportDialogListener, EmojiEditText.OnTouchFinishListener, SoundDetailMvpView, RewardDialog.RewardListener, SoundPlayUtil.PlayListener {


    /**
     * Result codes for the caller. RESULT_CODE_DELETE is set after the presenter reports a
     * deletion, and RESULT_CODE_UPDATE is set by onBackPressed together with the current counts.
     */
    public static final int RESULT_CODE_DELETE = 0x4001;
    public static final int RESULT_CODE_UPDATE = 0x4002;

    /**
     * Intent extra that carries the audio id. Without it, onCreate finishes at once and loads
     * nothing.
     */
    public static final String AUDIO_ID = "audioId";
    /**
     * Keys of the result intent built in onBackPressed. Each one carries one field of the loaded
     * detail, so the caller can refresh its own entry without a reload.
     */
    public static final String SOUND_IS_LIKE = "islike";
    public static final String SOUND_LIKE_COUNT = "likeCount";
    public static final String SOUND_COMMENT_COUNT = "commentCount";
    public static final String SOUND_LISTEN_COUNT = "listenCount";
    public static final String SOUND_REWARD_COUNT = "rewardCount";
    public static final String SOUND_IS_REWARD = "isReward";
    public static final String SOUND_REWARD_MONEY = "rewardMoney";
    public static final String SOUND_LIKE_HEADERS = "soundLikeHeader";
    public static final String SOUND_DISLIKE_COUNT = "disLikeCount";
    public static final String SOUND_IS_DIS_LIKE = "isDisLike";

    /**
     * The two states of the emoji panel held in layout_status. switchLayout flips between them.
     */
    private static final int LAYOUT_SHOW = 1;
    private static final int LAYOUT_HIDE = 2;


    /**
     * Set from the intent extra. It is reused to reload the detail after a comment, a reward or a
     * retry.
     */
    private String audioId = "";
    /**
     * True when the sender id equals the stored user id. It turns the action button into delete
     * instead of report, blocks rewarding, and lets the user open any profile without rewarding
     * first.
     */
    private boolean isMySound;
    /**
     * Null until getDetailSuccess runs, and replaced on each reload. The like, dislike and listen
     * callbacks change its fields in place, and onBackPressed reports those values.
     */
    private SoundDetail soundDetail;
    /**
     * Backing list handed to commentAdapter. Each load clears and refills it rather than replacing
     * it, so the adapter keeps working on the same list instance.
     */
    private ArrayList<CommentInfo> commentInfos;
    private CommentAdapter commentAdapter;
    /**
     * Comment picked by a long press. reportEvent reads it when reportType is "reportChat".
     */
    private CommentInfo reportComment;
    private ReportDialog reportDialog;
    /**
     * Type last passed to initReportDialog. reportEvent branches on it once the dialog returns its
     * text.
     */
    private String reportType;
    private SoundPlayUtil soundPlayUtil;
    private RewardDialog rewardDialog;

    private TextView tv_report;
    private TextView tv_reward;
    private View emoji_area;
    private SimpleDraweeView iv_background;
    private SimpleDraweeView riv_audioHead;
    private ImageView iv_play_control;
    private GifView gif_play_anim;
    private TextView tv_sound_time;
    private SimpleDraweeView riv_user_head;
    private SexAgeView sav_age;
    private GenderRatingBar grb_num;
    private EmojiTextView etv_nickname;
    private TextView tv_create_time;
    private ApproveLayout al_approve_list;
    private ImageView iv_approve;
    private TextView tv_approve_num;
    private ImageView iv_tread;
    private TextView tv_tread;
    private DrawCenterTextView tv_comment_num;
    private RelativeLayout rl_reward, rl_detailMain, rl_comment;
    private LinearImages rewardImgs;
    private TextView tv_rewardCount, tv_soundCount;
    private EmojiEditText et_comment;
    private ImageButton ib_phiz;
    private TextView tv_add;
    /**
     * Full emoji list. initEmojiData splits it into pages of 28 items.
     */
    private List<EmojiItem> emojiDatas;
    private ViewPager emoji_pager;
    /**
     * Starts as LAYOUT_HIDE, so the first tap on the emoji button shows the panel.
     */
    private int layout_status = LAYOUT_HIDE;
    /**
     * Request prepared ahead by putComment. The send button only sets its content before passing
     * it to the presenter, so the reply target chosen earlier stays in it.
     */
    private SoundCommentBody commentBody;


    /**
     * Pop animations for the like icon (set) and the dislike icon (set2). initView configures them
     * and each tap starts them again.
     */
    public AnimatorSet set = new AnimatorSet();
    public AnimatorSet set2 = new AnimatorSet();
    /**
     * Copy of the playback state reported by the SoundPlayUtil callbacks. playSound reads it to
     * choose between stop and play.
     */
    private boolean isPlay = false;
    /**
     * Lets showLoading show the loading dialog only for the first request. Later reloads after
     * comments, rewards or retries run without it.
     */
    private boolean isFirstload = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views and listeners are set up before loadDetail, because the presenter's callbacks
        // write into them.
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("详情");
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(AUDIO_ID)) {
            audioId = intent.getStringExtra(AUDIO_ID);
            initView();
            presenter.loadDetail(audioId);
        } else {
            finish();
        }
    }

    /**
     * Binds the views and registers this activity for clicks, text changes, playback and comment
     * events. It also builds the emoji pages and prepares both pop animations, and it runs before
     * any presenter callback can arrive.
     */
    private void initView() {
        soundPlayUtil = new SoundPlayUtil(context);
        commentInfos = new ArrayList<>();


        tv_report = (TextView) findViewById(R.id.sound_details_tv_report);
        tv_reward = (TextView) findViewById(R.id.sound_details_tv_play_reward);
        iv_background = (SimpleDraweeView) findViewById(R.id.sound_details_iv_background);
        riv_audioHead = (SimpleDraweeView) findViewById(R.id.sound_details_riv_audio_head);
        iv_play_control = (ImageView) findViewById(R.id.sound_details_iv_play_control);
        gif_play_anim = (GifView) findViewById(R.id.sound_details_gif_play_anim);
        tv_sound_time = (TextView) findViewById(R.id.sound_details_tv_sound_time);
        riv_user_head = (SimpleDraweeView) findViewById(R.id.sound_details_riv_user_head);
        sav_age = (SexAgeView) findViewById(R.id.sound_details_sav_age);
        grb_num = (GenderRatingBar) findViewById(R.id.sound_details_grb_num);
        etv_nickname = (EmojiTextView) findViewById(R.id.sound_details_tv_nickname);
        tv_create_time = (TextView) findViewById(R.id.sound_details_tv_create_time);
        al_approve_list = (ApproveLayout) findViewById(R.id.sound_details_approve_list);
        iv_approve = (ImageView) findViewById(R.id.sound_details_user_iv_approve);
        tv_approve_num = (TextView) findViewById(R.id.sound_details_tv_approve_num);
        iv_tread = (ImageView) findViewById(R.id.sound_details_user_iv_tread);
        tv_tread = (TextView) findViewById(R.id.sound_details_tv_tread_num);
        tv_comment_num = (DrawCenterTextView) findViewById(R.id.sound_details_tv_comment_num);
        rl_reward = (RelativeLayout) findViewById(R.id.sound_details_rl_reward);
        rl_detailMain = (RelativeLayout) findViewById(R.id.sound_details_rl_detail_info);
        rl_comment = (RelativeLayout) findViewById(R.id.sound_details_rl_comment);
        rewardImgs = (LinearImages) findViewById(R.id.sound_details_li_reward_list);
        tv_rewardCount = (TextView) findViewById(R.id.sound_details_tv_reward_num);
        tv_soundCount = (TextView) findViewById(R.id.sound_details_tv_sound_num);
        RecyclerView rv = (RecyclerView) findViewById(R.id.sound_details_recyclerView);

        // The reward and comment sections stay hidden until getDetailSuccess finds data for them.
        rl_reward.setVisibility(View.GONE);
        rl_comment.setVisibility(View.GONE);

        riv_user_head.setOnClickListener(this);
        riv_audioHead.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        tv_reward.setOnClickListener(this);
        al_approve_list.setOnClickListener(this);
        iv_approve.setOnClickListener(this);
        iv_tread.setOnClickListener(this);
        tv_comment_num.setOnClickListener(this);
        rl_reward.setOnClickListener(this);
        soundPlayUtil.setPlayListener(this);
        iv_play_control.setOnClickListener(this);
        rewardImgs.setOnClickListener(this);
        findViewById(R.id.sound_details_li_reward_list_v).setOnClickListener(this);


        assert rv != null;
        commentAdapter = new CommentAdapter(context, commentInfos);
        commentAdapter.setCommentHeaderLoad(this);
        // The layout manager reports that it cannot scroll vertically, so the comment list never
        // scrolls on its own.
        rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setAdapter(commentAdapter);

        emoji_area = findViewById(R.id.emoji_area);
        et_comment = (EmojiEditText) findViewById(R.id.dynamic_detail_et_input);
        et_comment.addTextChangedListener(this);
        et_comment.setOnFinishListener(this);
        ib_phiz = (ImageButton) findViewById(R.id.dynamic_detail_input_ib_phiz);
        tv_add = (TextView) findViewById(R.id.dynamic_detail_input_ib_add);
        ib_phiz.setOnClickListener(this);
        tv_add.setOnClickListener(this);

        emoji_pager = (ViewPager) findViewById(R.id.emoji_pager);
        emojiDatas = EmojiDisplayRules.getAllByType();
        initEmojiData();
        commentAdapter.setCommentClickListener(this);
        // Each animator scales the icon from 1 to 3 and back to 1 over 500 ms. The two axes play
        // together, so the icon grows and shrinks evenly.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_approve, "scaleX", 1.0f, 3.0f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_approve, "scaleY", 1.0f, 3.0f, 1.0f);
        set.setDuration(500);
        set.playTogether(animator, animator2);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(iv_tread, "scaleX", 1.0f, 3.0f, 1.0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(iv_tread, "scaleY", 1.0f, 3.0f, 1.0f);
        set2.setDuration(500);
        set2.playTogether(animator3, animator4);
    }

    /**
     * Splits emojiDatas into pages of 28 items shown in 7 columns, which gives 4 rows per page.
     * The page count rounds up: 60 items give 60/28 = 2 with remainder 4, so there are 3 pages and
     * the last holds items 56 to 59.
     */
    private void initEmojiData() {
        int dataSize = emojiDatas.size();
        int PAGE_COUNT = 28;
        int pagerSize = dataSize / PAGE_COUNT + (dataSize % PAGE_COUNT == 0 ? 0 : 1);
        GridView[] gridViews = new GridView[pagerSize];
        for (int i = 0; i < pagerSize; i++) {
            int from = i * PAGE_COUNT;
            // The last page stops at dataSize instead of from + 28, so subList never runs past the
            // end of the list.
            int to = from + PAGE_COUNT > dataSize ? dataSize : from + PAGE_COUNT;
            // subList is a view of emojiDatas. It is final so the click listener can map a grid
            // position back to its item on this page.
            final List<EmojiItem> itemList = emojiDatas.subList(from, to);
            GridView gridView = new GridView(context);
            final EmojiAdapter emojiAdapter = new EmojiAdapter(gridView, itemList);
            gridView.setNumColumns(7);
            gridView.setHorizontalSpacing(2);
            gridView.setVerticalSpacing(3);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(2, 0, 2, 0);
            gridView.setBackgroundResource(android.R.color.transparent);
            gridView.setSelector(android.R.color.transparent);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setGravity(Gravity.CENTER);
            gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            gridView.setAdapter(emojiAdapter);
            // A tap on the delete item removes text before the cursor through EmojiDisplayRules.
            // Any other item is inserted at the cursor.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EmojiItem emojiItem = itemList.get(position);
                    if (EmojiDisplayRules.isDeleteEmojicon(emojiItem)) {
                        selectBackspace();
                    } else {
                        selectEmoji(emojiItem);
                    }
                }
            });
            gridViews[i] = gridView;
        }

        EmojiPagerAdapter adapter = new EmojiPagerAdapter(gridViews);
        emoji_pager.setAdapter(adapter);
    }

    private void selectBackspace() {
        EmojiDisplayRules.backspace(et_comment);
    }

    /**
     * Inserts the emoji's text form at the selection start rather than appending, so an emoji
     * picked in the middle of the text lands there.
     */
    private void selectEmoji(EmojiItem emojiItem) {
        int selectionStart = et_comment.getSelectionStart();//这里记录光标位置，这样插入字符时就不会引起错乱的问题
        Editable mEditable = et_comment.getText();
        mEditable.insert(selectionStart, emojiItem.dataAsText());
    }

    @Override
    public SoundDetailPresenter initPresenter() {
        return new SoundDetailPresenter();
    }

    /**
     * 打开声音详情
     *
     * @param audioId 声音的ID
     */
    public static void intentSoundDetail(Context context, String audioId) {
        // AUDIO_ID is the only extra onCreate requires. Because startActivity is used, this path
        // gets no result back.
        Intent intent = new Intent(context, SoundDetailActivity.class);
        intent.putExtra(AUDIO_ID, audioId);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sound_details);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Several branches call hideLayout first, so the emoji panel closes
        // before a dialog, a screen or a request follows.
        switch (view.getId()) {
            case R.id.sound_details_tv_report:
                hideLayout();
                // One dialog serves both cases. The sender sees delete and gets
                // deleteSoundListener, and everyone else sees report and gets reportSoundListener.
                showDialog2(R.string.cancel, isMySound ? R.string.delete : R.string.report, R.string.sound_detail_action_prompt, null, isMySound ? deleteSoundListener : reportSoundListener);
                break;
            case R.id.sound_details_tv_play_reward:
                // The sender cannot reward their own sound. For anyone else the dialog opens only
                // when the detail is loaded and isDoTips is still false.
                if (!isMySound) {

                    if (soundDetail != null && !soundDetail.getAudioDetailInfo().isDoTips()) {
                        RewardParams rewardParams = new RewardParams();
                        rewardParams.setTitle(soundDetail.getAudioDetailInfo().getId());
                        rewardParams.setButtonText(soundDetail.getAudioDetailInfo().getAddress());
                        rewardParams.setEnabled(soundDetail.getAudioDetailInfo().isDoTips());
                        rewardParams.setImageUrl(soundDetail.getAudioDetailInfo().getSendUserGender());
                        rewardParams.setTargetUrl(String.valueOf(soundDetail.getAudioDetailInfo().getSendUserId()));
                        rewardParams.setSubtitle(soundDetail.getAudioDetailInfo().getSendUserNickName());
                        rewardParams.setDescription(soundDetail.getAudioDetailInfo().getSendUserHeadPhoto());
                        initRewardDialog(rewardParams);
                    }
                }
                break;
            case R.id.sound_details_riv_audio_head:
            case R.id.sound_details_riv_user_head:
                hideLayout();
                if (soundDetail != null) {
                    // Another user must reward before this opens the sender's profile. The sender
                    // can always open their own.
                    if (!isMySound && !soundDetail.getAudioDetailInfo().isDoTips()) {
                        ToastUtil.showShortToast("您必须打赏后才能查看详情");
                    } else {
                        PersonalActivity.showPeopleInfo(this, soundDetail.getAudioDetailInfo().getSendUserId());
                    }
                }
                break;
            case R.id.sound_details_iv_play_control:
                playSound();
                break;
            case R.id.sound_details_approve_list:
                if (soundDetail != null) {
                    // Passes "A" as the list type, together with the reward state and the sender
                    // id.
                    ApproveListActivity.open(context, audioId, "A", soundDetail.getAudioDetailInfo().isDoTips(), soundDetail.getAudioDetailInfo().getSendUserId());
                }

                break;
            case R.id.sound_details_user_iv_approve:
                hideLayout();
                if (soundDetail != null) {
                    if (!LoginHelper.isLogin()) {
                        LoginHelper.start(getContext());
                    } else {
                        // The icon here still shows the current state. The request asks for the
                        // opposite of isDoLike, and the new state and count are applied only when
                        // likeChange reports back.
                        iv_approve.setImageResource(soundDetail.getAudioDetailInfo().isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
                        set.start();
                        presenter.setLike(soundDetail.getAudioDetailInfo().getId(), !soundDetail.getAudioDetailInfo().isDoLike());

                    }
                }
                break;
            case R.id.sound_details_user_iv_tread:
                hideLayout();
                if (soundDetail != null) {
                    if (!LoginHelper.isLogin()) {
                        LoginHelper.start(getContext());
                    } else {
                        // Same steps for dislike: animate now, request the toggled value, and let
                        // treadSoundChange update the state and the count.
                        iv_tread.setImageResource(soundDetail.getAudioDetailInfo().isDoDislike() ? R.drawable.icon_tread_red_fu : R.drawable.icon_tread_gary);
                        set2.start();
                        presenter.setTread(soundDetail.getAudioDetailInfo().getId(), !soundDetail.getAudioDetailInfo().isDoDislike());
                    }
                }
                break;
            case R.id.sound_details_tv_comment_num:
                // Starts a top-level comment. It clears the input and builds a non-reply body,
                // which replaces any reply target chosen earlier. putComment reads soundDetail, so
                // this expects a loaded detail.
                showKeyboard();
                et_comment.setText("");
                commentBody = putComment(null);
                et_comment.setHint(R.string.dynamic_detail_prompt);
                break;
            case R.id.sound_details_li_reward_list_v:
                // "TYPE_AUDIO" selects the reward list for this audio id.
                RewardListActivity.open(context, audioId, "TYPE_AUDIO");
                break;

            case R.id.dynamic_detail_et_input:
                showKeyboard();
                break;
            case R.id.dynamic_detail_input_ib_phiz:
                switchLayout();
                break;
            case R.id.dynamic_detail_input_ib_add:
                hideLayout();
                // The text is read before the input is cleared, so the comment sent is what the
                // user typed.
                String comment = et_comment.getText().toString();
                et_comment.setText("");
                et_comment.setHint(R.string.dynamic_detail_prompt);
                // Sends only when the user is logged in, the detail is loaded and the text is
                // non-empty. commentCheck opens login if needed, and empty text shows a prompt
                // instead. The body gets the raw text here, which replaces the trimmed copy
                // putComment stored.
                if (commentCheck() && !comment.isEmpty()) {
                    commentBody.setCommentContent(comment);
                    presenter.addComment(commentBody);
                } else if (comment.isEmpty()) {
                    ToastUtil.showShortToast("请输入回复的内容");
                }
                break;
        }
    }

    /**
     * Stops playback when isPlay is true, and otherwise plays the sound's URL. The icons change
     * only when SoundPlayUtil calls back, and starting playback needs a loaded soundDetail.
     */
    private void playSound() {
        if (isPlay) {
            soundPlayUtil.stop();
        } else {
            soundPlayUtil.play(soundDetail.getAudioDetailInfo().getAudioURL());
        }
    }

    /**
     * Matches the controls to isPlay. While playing it shows the stop icon and runs the playing
     * GIF; otherwise it shows the play icon and pauses the GIF before swapping in the stopped
     * frame.
     */
    private void resetPlayStatus() {
        if (isPlay) {
            iv_play_control.setImageResource(R.drawable.icon_audio_stop);
            gif_play_anim.setGifResource(R.drawable.audio_play);
            gif_play_anim.play();

        } else {
            iv_play_control.setImageResource(R.drawable.icon_audio_play);
            gif_play_anim.pause();
            gif_play_anim.setGifResource(R.drawable.audio_play_stop);
        }
    }

    private void showKeyboard() {
        // Focus is requested first because the soft keyboard attaches to the focused view.
        // SHOW_FORCED asks the input method to show it even without an explicit request.
        et_comment.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
    }


    @Override
    public void getDetailSuccess(SoundDetail soundDetail) {
        // Hidden first so it stays hidden if the detail is null. Both branches below show it again
        // with the right label.
        tv_report.setVisibility(View.GONE);
        this.soundDetail = soundDetail;
        if (soundDetail != null) {
            rl_detailMain.setVisibility(View.VISIBLE);
            // Compares the sender id as a string with the stored user id. For example, sender 1052
            // and stored "1052" give true.
            isMySound = String.valueOf(soundDetail.getAudioDetailInfo().getSendUserId()).equals(SharedPreferenceUtil.getUserId());
            if (isMySound) {
                //自己的声音
                tv_report.setVisibility(View.VISIBLE);
                tv_report.setText(R.string.delete);
                riv_audioHead.setImageURI(soundDetail.getAudioDetailInfo().getSendUserHeadPhoto());
                riv_user_head.setImageURI(soundDetail.getAudioDetailInfo().getSendUserHeadPhoto());
                tv_reward.setBackgroundResource(R.drawable.icon_reward_on);
            } else {
                //别人的声音

                tv_report.setVisibility(View.VISIBLE);
                tv_report.setText(R.string.report);
                // Before the user has rewarded, both avatars load through ImageLoader2 with the
                // value 40. After rewarding, and for one's own sound, the URI is set directly.
                if (soundDetail.getAudioDetailInfo().isDoTips()) {
                    riv_audioHead.setImageURI(soundDetail.getAudioDetailInfo().getSendUserHeadPhoto());
                    riv_user_head.setImageURI(soundDetail.getAudioDetailInfo().getSendUserHeadPhoto());
                    tv_reward.setBackgroundResource(R.drawable.icon_reward_on);
                } else {
                    //加载打赏前的图片
                    ImageLoader2.loadImage(riv_user_head, soundDetail.getAudioDetailInfo().getSendUserHeadPhoto(), 40, null);
                    ImageLoader2.loadImage(riv_audioHead, soundDetail.getAudioDetailInfo().getSendUserHeadPhoto(), 40, null);
                    tv_reward.setBackgroundResource(R.drawable.icon_reward_off);
                }
            }
            // Fills "来自%s的%s" with the sender's address and the gender nickname from GenderUtil.
            etv_nickname.setText(String.format(Locale.CHINA, "来自%s的%s", soundDetail.getAudioDetailInfo().getAddress(), GenderUtil.getGenderNickname(soundDetail.getAudioDetailInfo().getSendUserGender())));
            // The background always loads through ImageLoader2 with 40 and the Black20 colour,
            // whatever the reward state.
            ImageLoader2.loadImage(iv_background, soundDetail.getAudioDetailInfo().getSendUserHeadPhoto(), 40, getResources().getColor(R.color.Black20));
            sav_age.setGenderAge(GenderUtil.getGenderIndex(soundDetail.getAudioDetailInfo().getSendUserGender()), DateUtil.getYearsSince(soundDetail.getAudioDetailInfo().getSendUserBirth()));
            grb_num.setGenderRating(soundDetail.getAudioDetailInfo().getSendUserGender(), soundDetail.getAudioDetailInfo().getPersonalCredit());
            tv_create_time.setText(FormatUtil.formatRelativeTime(soundDetail.getAudioDetailInfo().getCreateTime()));
            al_approve_list.updateSoundHeadList(soundDetail.getAudioDetailInfo().getDoLikeUserPhotos(), soundDetail.getAudioDetailInfo().getSendUserId(), soundDetail.getAudioDetailInfo().isDoTips());

            iv_approve.setImageResource(soundDetail.getAudioDetailInfo().isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
            tv_approve_num.setText(String.format(Locale.CANADA, "赞%d", soundDetail.getAudioDetailInfo().getLikeCount()));
            iv_tread.setImageResource(soundDetail.getAudioDetailInfo().isDoDislike() ? R.drawable.icon_tread_red_fu : R.drawable.icon_tread_gary);
            tv_tread.setText(String.format(Locale.CHINA, "踩%d", soundDetail.getAudioDetailInfo().getDislikeCount()));
            tv_comment_num.setText(String.format(Locale.CHINA, "评论%d", soundDetail.getAudioDetailInfo().getCommentCount()));
            tv_sound_time.setText(soundDetail.getAudioDetailInfo().getDuration() + "s");
            // Caps the shown count: 150 rewarders show "99+人打赏", and 99 shows "99人打赏".
            int rewardCont = soundDetail.getAudioDetailInfo().getTipsCount();
            tv_rewardCount.setText(String.format(Locale.CHINA, "%s人打赏", rewardCont > 99 ? "99+" : String.valueOf(rewardCont)));
            tv_soundCount.setText(String.format(Locale.CHINA, "%s人听过", String.valueOf(soundDetail.getAudioDetailInfo().getListenCount())));


            //评论
            if (soundDetail.getAudioDetailInfo().getAudioComment() != null && soundDetail.getAudioDetailInfo().getAudioComment().size() > 0) {
                rl_comment.setVisibility(View.VISIBLE);
                commentInfos.clear();
                commentInfos.addAll(soundDetail.getAudioDetailInfo().getAudioComment());
                commentAdapter.notifyDataSetChanged();
            } else {
                rl_comment.setVisibility(View.GONE);
            }

            // 打赏列表
            if (soundDetail.getAudioDetailInfo().getGiveTipsUserPhotos() != null && soundDetail.getAudioDetailInfo().getGiveTipsUserPhotos().size() > 0) {
                rl_reward.setVisibility(View.VISIBLE);
                rewardImgs.setImages(soundDetail.getAudioDetailInfo().getGiveTipsUserPhotos());
            } else {
                rl_reward.setVisibility(View.GONE);
            }

            // Each load resets the input to an empty top-level comment with the default hint,
            // which drops any half-written reply.
            commentBody = putComment(null);
            et_comment.setHint(R.string.dynamic_detail_prompt);
            et_comment.setText("");
            hintInputWindows();
        }
    }

    @Override
    public void getDetailFial() {
        retry();
    }

    private void retry() {
        // Cancel closes the dialog and finishes the activity. Retry reloads the same audioId.
        showDialog2(R.string.cancel, R.string.retry, R.string.update_sound_info_fail, this::onRetryCancel, this::onRetryConfirm);
    }

    final void onRetryCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    final void onRetryConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.loadDetail(audioId);
    }

    @Override
    public void likeChange(boolean isLike, List<ApproveKW> list) {
        soundDetail.getAudioDetailInfo().setDoLike(isLike);
        int likeNum = soundDetail.getAudioDetailInfo().getLikeCount();
        if (isLike) {
            likeNum++;
        } else {
            likeNum--;
        }

        soundDetail.getAudioDetailInfo().setLikeCount(likeNum);
        tv_approve_num.setText(String.format(Locale.CHINA, "赞%d", soundDetail.getAudioDetailInfo().getLikeCount()));
        iv_approve.setImageResource(soundDetail.getAudioDetailInfo().isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
        soundDetail.getAudioDetailInfo().setDoLikeUserPhotos(list);
        al_approve_list.updateSoundHeadList(soundDetail.getAudioDetailInfo().getDoLikeUserPhotos(), soundDetail.getAudioDetailInfo().getSendUserId(), soundDetail.getAudioDetailInfo().isDoTips());
    }

    @Override
    public void commentSuccess() {
        presenter.loadDetail(audioId);
    }

    @Override
    public void deleteSuccess() {
        setResult(RESULT_CODE_DELETE);
        finish();
    }

    @Override
    public void putSoundListenSuccess() {
        int soundCount = soundDetail.getAudioDetailInfo().getListenCount();
        soundCount++;
        soundDetail.getAudioDetailInfo().setListenCount(soundCount);
        tv_soundCount.setText(String.format(Locale.CHINA, "%s人听过", String.valueOf(soundCount)));
    }

    @Override
    public void treadSoundChange(boolean isTread) {
        soundDetail.getAudioDetailInfo().setDoDislike(isTread);
        int treadNum = soundDetail.getAudioDetailInfo().getDislikeCount();
        if (isTread) {
            treadNum++;
        } else {
            treadNum--;
        }
        soundDetail.getAudioDetailInfo().setDislikeCount(treadNum);
        tv_tread.setText(String.format(Locale.CHINA, "踩%d", soundDetail.getAudioDetailInfo().getDislikeCount()));
        iv_tread.setImageResource(soundDetail.getAudioDetailInfo().isDoDislike() ? R.drawable.icon_tread_red_fu : R.drawable.icon_tread_gary);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        if (isFirstload) {
            showLoadingDialog("正在加载…", true);
            isFirstload = false;
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.toString().isEmpty()) {
            et_comment.setSingleLine(true);
        } else {
            et_comment.setHint("");
            et_comment.setSingleLine(false);
            et_comment.setMaxLines(4);
            et_comment.setSelection(et_comment.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Marks the panel hidden and hides emoji_area. It is called before most actions and from
     * onTouch.
     */
    public void hideLayout() {
        layout_status = LAYOUT_HIDE;
        emoji_area.setVisibility(View.GONE);
        emoji_area.invalidate();
    }

    /**
     * Sleeps 100 ms on the calling thread before making emoji_area visible.
     */
    public void showLayout() {
        layout_status = LAYOUT_SHOW;
        SystemClock.sleep(100);
        emoji_area.setVisibility(View.VISIBLE);
        emoji_area.invalidate();

    }

    /**
     * Toggles the emoji panel according to layout_status.
     */
    public void switchLayout() {
        if (layout_status == LAYOUT_HIDE) {
            showLayout();
        } else if (layout_status == LAYOUT_SHOW) {
            hideLayout();
        }
    }

    @Override
    public void onTouch() {
        hideLayout();
    }

    /**
     * 构建评论内容
     */
    private SoundCommentBody putComment(CommentInfo commnet) {
        // Builds a request for this audio. By default the replied user is the current user with
        // isReply "N"; for a reply, the comment author's id and nickname replace it and isReply
        // becomes "Y". The content is the trimmed input at build time.
        SoundCommentBody soundCommentBody = new SoundCommentBody();
        soundCommentBody.setAudioId(soundDetail.getAudioDetailInfo().getId());
        soundCommentBody.setCommentContent(et_comment.getText().toString().trim());
        soundCommentBody.setRepliedUserId(SharedPreferenceUtil.getUserId());
        if (commnet != null) {
            soundCommentBody.setRepliedUserId(commnet.getCommentUserId() + "");
            soundCommentBody.setRepliedUserName(commnet.getCommentUserNickName());
            soundCommentBody.setIsReply("Y");
        } else {
            soundCommentBody.setIsReply("N");
        }

        return soundCommentBody;
    }

    /**
     * 评论前检查
     */
    private boolean commentCheck() {
        // Returns true only when the user is logged in and the detail is loaded. When the user is
        // not logged in, it also starts login.
        boolean isCommnetSuccess = false;
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else if (soundDetail != null) {
            isCommnetSuccess = true;
        }
        return isCommnetSuccess;
    }

    @Override
    public void commentClick(CommentInfo comment) {
        // Switches the input to reply mode: it clears the text, shows the keyboard, sets the hint
        // "回复 name：" and builds a reply body aimed at that comment's author.
        et_comment.setText("");
        showKeyboard();
        et_comment.setHint(String.format(Locale.CHINA, "回复 %s：", comment.getCommentUserNickName()));
        commentBody = putComment(comment);
        et_comment.setSingleLine(true);
    }

    @Override
    public void commentLongClick(CommentInfo comment) {
        // Stores the comment so reportEvent can read its author after the report dialog returns.
        reportComment = comment;
        showDialog2(R.string.cancel, R.string.report, R.string.comment_action_prompt, null, reportCommentListener);
    }

    /**
     * Creates the dialog once and reuses it. Each call updates the type and the title:
     * "reportAudio" gives "举报声音", and any other type gives "举报评论".
     */
    private void initReportDialog(@ReportType.Type String reportType) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog(context);
            reportDialog.setDialogListener(this);
        }
        this.reportType = reportType;
        reportDialog.setReportType(reportType);
        reportDialog.setReportTitle(reportType.equals("reportAudio") ? "举报声音" : "举报评论");
    }

    @Override
    public void commentHeaderClick(int userId) {
        if (isMySound) {
            PersonalActivity.showPeopleInfo(context, userId);
        } else {
            if (soundDetail.getAudioDetailInfo().getSendUserId() == userId && !soundDetail.getAudioDetailInfo().isDoTips()) {
                ToastUtil.showShortToast("您必须打赏后才能查看详情");
            } else {
                PersonalActivity.showPeopleInfo(context, userId);
            }
        }
    }

    @Override
    public void playError(String errorMessage) {
        isPlay = false;
        resetPlayStatus();
    }

    @Override
    public void playOver(boolean isPlay) {
        // The state comes from SoundPlayUtil rather than being set here.
        this.isPlay = isPlay;
        resetPlayStatus();
    }

    @Override
    public void playing(boolean isPlay) {
        // Every report of playing records a listen through the presenter, and its success raises
        // the shown count.
        this.isPlay = isPlay;
        resetPlayStatus();
        if (soundDetail != null) {
            presenter.recordPlay(soundDetail.getAudioDetailInfo().getId());
        }

    }

    @Override
    public void stopPlay(boolean isPlay) {
        this.isPlay = isPlay;
        resetPlayStatus();
    }

    DialogInterface.OnClickListener deleteSoundListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Sends the audio id and the sender id as a string.
            presenter.deleteSound(soundDetail.getAudioDetailInfo().getId(), String.valueOf(soundDetail.getAudioDetailInfo().getSendUserId()));
        }
    };
    DialogInterface.OnClickListener reportSoundListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Sets the type before showing, so reportEvent builds an audio report.
            initReportDialog("reportAudio");
            reportDialog.show();

        }
    };
    DialogInterface.OnClickListener reportCommentListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            initReportDialog("reportChat");
            reportDialog.show();
        }
    };

    @Override
    public void reportEvent(String reportContent) {
        ReportModel reportModel = new ReportModel();
        reportModel.setReason(reportContent);
        reportModel.setReportUserId(SharedPreferenceUtil.getUserId());
        reportModel.setReportedUserId(String.valueOf(soundDetail.getAudioDetailInfo().getSendUserId()));
        switch (reportType) {
            case "reportChat":
                reportModel.setReportedUserId(reportComment.getCommentUserId() + "");
                reportModel.setReportType("userInfo");
                break;
            case "reportAudio":
                reportModel.setReportedId(soundDetail.getAudioDetailInfo().getId());
                reportModel.setReportType("audio");
                break;
        }

        presenter.report(reportModel);
    }


    /**
     * Creates the dialog once with "rewardSound" and this as its listener. Each call sets fresh
     * params and shows it.
     */
    private void initRewardDialog(RewardParams rewardParams) {
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(this, "rewardSound");
            rewardDialog.setListener(this);
        }
        rewardDialog.setRewardDialogBean(rewardParams);
        rewardDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.onResume();
        }
        if (soundPlayUtil != null) {
            soundPlayUtil.startProximityListening();
        }

    }

    @Override
    protected void onPause() {
        if (soundPlayUtil != null) {
            soundPlayUtil.stopProximityListening();
            soundPlayUtil.stop();
        }
        super.onPause();
    }

    @Override
    public void rewardOver(BigDecimal reward) {
        presenter.loadDetail(audioId);
    }

    @Override
    public void loadCommentHeader(int userId, String url, ImageView imageView) {
        if (isMySound) {
            GlideUtil.loadAvatar(context, url, imageView, true);
        } else {
            if (userId == soundDetail.getAudioDetailInfo().getSendUserId() && !soundDetail.getAudioDetailInfo().isDoTips()) {
                GlideUtil.loadAvatarWithPlaceholder(context, url, imageView, true, 40);
            } else {
                GlideUtil.loadAvatar(context, url, imageView, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (soundDetail != null && soundDetail.getAudioDetailInfo() != null) {
            Intent intent = new Intent();
            intent.putExtra(SOUND_IS_LIKE, soundDetail.getAudioDetailInfo().isDoLike());
            intent.putExtra(SOUND_LIKE_COUNT, soundDetail.getAudioDetailInfo().getLikeCount());
            intent.putExtra(SOUND_COMMENT_COUNT, soundDetail.getAudioDetailInfo().getCommentCount());
            intent.putExtra(SOUND_LISTEN_COUNT, soundDetail.getAudioDetailInfo().getListenCount());
            intent.putExtra(SOUND_REWARD_COUNT, soundDetail.getAudioDetailInfo().getTipsCount());
            intent.putExtra(SOUND_IS_REWARD, soundDetail.getAudioDetailInfo().isDoTips());
            intent.putExtra(SOUND_REWARD_MONEY, soundDetail.getAudioDetailInfo().getTipsAmt());
            intent.putExtra(SOUND_DISLIKE_COUNT,soundDetail.getAudioDetailInfo().getDislikeCount());
            intent.putExtra(SOUND_IS_DIS_LIKE,soundDetail.getAudioDetailInfo().isDoDislike());
            List<ApproveKW> data =  soundDetail.getAudioDetailInfo().getDoLikeUserPhotos();
            ArrayList<String> photoes = new ArrayList<>();
            // Passes on only each liker's photo URL. The list is iterated directly, so it must be
            // non-null here.
            for (ApproveKW head : data){
                photoes.add(head.getPhotoURL());
            }
            intent.putStringArrayListExtra(SOUND_LIKE_HEADERS,photoes);
            setResult(RESULT_CODE_UPDATE, intent);
        }
        super.onBackPressed();
    }

}
