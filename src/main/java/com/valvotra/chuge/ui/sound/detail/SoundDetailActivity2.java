/*
 * Shows the detail screen for one audio post. The audio id comes from the launching intent, the
 * presenter loads the detail, and getDetailSuccess fills the header holder, the comment list and
 * the reward avatar row. Every tap goes through one onClick switch to a play, like, comment,
 * reward, report or delete action; each action calls the presenter, and the reply arrives through
 * a SoundDetailMvpView callback such as likeChange, commentSuccess or deleteSuccess. The pending
 * comment request (commentBody) is rebuilt whenever the reply target changes. When the user
 * presses back, the latest counts and flags go back to the caller in a result intent.
 */
package com.valvotra.chuge.ui.sound.detail;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.ui.sound.SoundHolder2;
import com.valvotra.chuge.ui.sound.reward.RewardDialog;
import com.valvotra.chuge.ui.sound.reward.RewardListActivity;
import com.valvotra.chuge.ui.sound.reward.RewardParams;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.SoundPlayUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.LinearImages;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity itself is the listener for text changes, clicks, comment list events, the report
 * and reward dialogs, touches on the emoji field and playback events.
 */
public class SoundDetailActivity2 extends ActionBarMvpActivity<SoundDetailMvpView, SoundDetailPresenter>
    implements TextWatcher,
    View.OnClickListener, CommentAdapter.CommentClickListener, CommentAdapter.CommentHeaderLoad,
    ReportDialog.ReportDialogListener, EmojiEditText.OnTouchFinishListener, SoundDetailMvpView,
    RewardDialog.RewardListener, SoundPlayUtil.PlayListener {
  /**
   * Intent extra key for the audio id; onCreate finishes the activity when the extra is absent.
   */
  public static final String AUDIO_ID = "audioId";
  /**
   * This key and the keys after it name the extras that onBackPressed puts in the result intent.
   */
  public static final String SOUND_REWARD_MONEY = "rewardMoney";
  public static final String SOUND_LISTEN_COUNT = "listenCount";
  public static final String SOUND_LIKE_COUNT = "likeCount";
  public static final String SOUND_LIKE_HEADERS = "soundLikeHeader";
  public static final String SOUND_REWARD_COUNT = "rewardCount";
  public static final String SOUND_COMMENT_COUNT = "commentCount";
  public static final String SOUND_IS_REWARD = "isReward";
  public static final String SOUND_IS_LIKE = "islike";
  public static final String SOUND_DISLIKE_COUNT = "disLikeCount";
  public static final String SOUND_IS_DIS_LIKE = "isDisLike";
  /**
   * Set by deleteSuccess just before finishing, so the caller can tell the audio was deleted.
   */
  public static final int RESULT_CODE_DELETE = 0x4001;
  /**
   * Set in onBackPressed together with the updated counts, and only when a detail has been loaded.
   */
  public static final int RESULT_CODE_UPDATE = 0x4002;
  /**
   * Read from the intent in onCreate and reused by every reload and by the approve and reward list
   * launches.
   */
  private String audioId = "";
  /**
   * Null until the first successful load; several click branches return early while it is still
   * null.
   */
  private SoundDetail soundDetail;
  private ImageView iv_reward;
  private TextView tv_report;
  private RelativeLayout rl_reward;
  private RelativeLayout rl_detailMain;
  private RelativeLayout rl_comment;
  /**
   * Backing list shared with commentAdapter; each load clears and refills it so the adapter keeps
   * the same instance.
   */
  private ArrayList<CommentInfo> commentInfos;
  private CommentAdapter commentAdapter;
  //输入评论区相关
  private View emoji_area;
  private EmojiEditText et_comment;
  private ImageButton ib_phiz;
  private TextView tv_add;
  private ViewPager emoji_pager;
  private List<EmojiItem> emojiDatas;
  private ReportDialog reportDialog;
  private RewardDialog rewardDialog;
  private LinearImages rewardImgs;
  private SoundHolder2 holder2;
  /**
   * True when the sender id matches the stored user id; it turns the report button into delete and
   * blocks rewards.
   */
  private boolean isMySound;
  /**
   * Request for the next comment send; putComment builds it with the reply target, and the send
   * button only fills in the content.
   */
  private SoundCommentBody commentBody;
  /**
   * Comment picked by long press; reportEvent reads it when reportType is "reportChat".
   */
  private CommentInfo reportComment;
  /**
   * Report target of the open report dialog, set by initReportDialog and switched on in
   * reportEvent.
   */
  private String reportType;

  private static final int LAYOUT_SHOW = 0x1;
  private static final int LAYOUT_HIDE = 0x2;
  /**
   * Visibility state of the emoji panel; it starts hidden and switchLayout toggles it.
   */
  private int layout_status = LAYOUT_HIDE;
  private SoundPlayUtil soundPlayUtil;
  /**
   * Mirrors the playback state reported by the SoundPlayUtil callbacks; it drives the play/stop
   * toggle and the button image.
   */
  private boolean isPlay = false;
  /**
   * Makes showLoading show the dialog only for the first load, so reloads after a comment, reward
   * or retry run without it.
   */
  private boolean isFirstload = true;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCustomToolbar(null);
    setTitle("详情");
    Intent intent = this.getIntent();
    // initView must run before loadDetail because the success callback writes into the views that
    // initView binds.
    if (intent != null && intent.hasExtra(AUDIO_ID)) {
      audioId = intent.getStringExtra(AUDIO_ID);
      initView();
      presenter.loadDetail(audioId);
    } else {
      finish();
    }
  }

  private void initView() {
    soundPlayUtil = new SoundPlayUtil(context);
    commentInfos = new ArrayList<>();
    // The holder is given the whole content view so it can find the shared item views (icon, like,
    // comment, play) by id.
    holder2 = new SoundHolder2(findViewById(android.R.id.content));

    iv_reward = (ImageView) findViewById(R.id.sound_details_iv_reward);
    tv_report = (TextView) findViewById(R.id.sound_details_tv_report);
    rl_reward = (RelativeLayout) findViewById(R.id.sound_details_rl_reward);
    rl_detailMain = (RelativeLayout) findViewById(R.id.sound_details_rl_detail_info);
    rl_comment = (RelativeLayout) findViewById(R.id.sound_details_rl_comment);
    rewardImgs = (LinearImages) findViewById(R.id.sound_details_li_reward_list);
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.sound_details_recyclerView);
    // The reward and comment sections stay hidden until getDetailSuccess finds data for them.
    rl_reward.setVisibility(View.GONE);
    rl_comment.setVisibility(View.GONE);

    holder2.riv_icon.setOnClickListener(this);
    holder2.approveLayout.setOnClickListener(this);
    holder2.iv_approve.setOnClickListener(this);
    holder2.tv_comment.setOnClickListener(this);
    holder2.tv_play.setOnClickListener(this);
    tv_report.setOnClickListener(this);
    rl_reward.setOnClickListener(this);
    iv_reward.setOnClickListener(this);
    soundPlayUtil.setPlayListener(this);

    rewardImgs.setOnClickListener(this);
    findViewById(R.id.sound_details_li_reward_list_v).setOnClickListener(this);

    assert recyclerView != null;
    commentAdapter = new CommentAdapter(context, commentInfos);
    commentAdapter.setCommentHeaderLoad(this);
    // The list itself never scrolls vertically.
    recyclerView.setLayoutManager(new LinearLayoutManager(this) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    recyclerView.setAdapter(commentAdapter);

    emoji_area = findViewById(R.id.emoji_area);
    et_comment = (EmojiEditText) findViewById(R.id.dynamic_detail_et_input);
    et_comment.addTextChangedListener(this);
    et_comment.setOnFinishListener(this);
    ib_phiz = (ImageButton) findViewById(R.id.dynamic_detail_input_ib_phiz);
    tv_add = (TextView) findViewById(R.id.dynamic_detail_input_ib_add);
    ib_phiz.setOnClickListener(this);
    tv_add.setOnClickListener(this);

    emoji_pager = (ViewPager) findViewById(R.id.emoji_pager);
    // All emoji are loaded up front and then split into pager pages by initEmojiData.
    emojiDatas = EmojiDisplayRules.getAllByType();
    initEmojiData();

    commentAdapter.setCommentClickListener(this);
  }

  /**
   * Splits the emoji list into pages of 28 (4 rows of 7 columns), one GridView per page. Example:
   * 60 emoji give 60/28 = 2 remainder 4, so 3 pages; the last page covers indexes 56 to 60.
   */
  private void initEmojiData() {
    int pageSize = 28;

    int totalSize = emojiDatas.size();
    int totalPage = (totalSize / pageSize) + (totalSize % pageSize == 0 ? 0 : 1);

    GridView[] gridViews = new GridView[totalPage];
    for (int i = 0; i < totalPage; ++i) {
      int fromIndex = i * pageSize;
      // Clamps the end of the last, partly filled page to the list size.
      int toIndex = fromIndex + pageSize > totalSize ? totalSize : fromIndex + pageSize;

      final List<EmojiItem> sublist = emojiDatas.subList(fromIndex, toIndex);

      GridView gridView = new GridView(context);
      EmojiAdapter adapter = new EmojiAdapter(gridView, sublist);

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
      gridView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      gridView.setAdapter(adapter);
      // The position is relative to this page, so the item is looked up in the page's sublist. A
      // delete entry in the data acts as backspace instead of being inserted.
      gridView.setOnItemClickListener((parent, view, position, id) -> {
        EmojiItem emojiItem = sublist.get(position);
        if (EmojiDisplayRules.isDeleteEmojicon(emojiItem)) {
          selectBackspace();
        } else {
          selectEmoji(emojiItem);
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
   * Inserts the emoji text at the selection start; when a range is selected, the selected text
   * stays after the insert.
   */
  private void selectEmoji(EmojiItem emojiItem) {
    int index = et_comment.getSelectionStart();
    Editable editable = et_comment.getText();
    editable.insert(index, emojiItem.dataAsText());
  }

  @Override
  public SoundDetailPresenter initPresenter() {
    return new SoundDetailPresenter();
  }

  /**
   * Uses startActivity rather than startActivityForResult, so this caller does not receive the
   * result codes.
   */
  public static void intentSoundDetail(Context fromContext, String audioId) {
    Intent intent = new Intent(fromContext, SoundDetailActivity2.class);
    intent.putExtra(AUDIO_ID, audioId);
    fromContext.startActivity(intent);
  }

  @Override
  public void setContentView() {
    setContentView(R.layout.activity_sound_details2);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // For the user's own sound the same button offers delete; the confirm dialog picks the
      // listener to match.
      case R.id.sound_details_tv_report:
        hideLayout();
        showDialog2(R.string.cancel, isMySound ? R.string.delete : R.string.report, R.string.sound_detail_action_prompt, null,
            isMySound ? deleteSoundListener : reportSoundListener);
        break;
      case R.id.sound_details_li_reward_list_v:
        RewardListActivity.open(context, audioId, "TYPE_AUDIO");
        break;
      case R.id.sound_details_iv_reward:
        // A reward is offered only to other users' sounds, once the detail is loaded and before
        // this user has tipped; after tipping, the tap does nothing.
        if (isMySound) {
          ToastUtil.showShortToast("不能对自己打赏哦！");
          return;
        }
        if (soundDetail == null) {
          return;
        }
        if (!soundDetail.getAudioDetailInfo().isDoTips()) {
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
        break;
      case R.id.dynamic_detail_et_input:
        showKeyboard();
        break;
      case R.id.dynamic_detail_input_ib_phiz:
        switchLayout();
        break;
      case R.id.dynamic_detail_input_ib_add:
        hideLayout();
        //调用接口发表评论
        String comment = et_comment.getText().toString();
        et_comment.setText("");
        et_comment.setHint(R.string.dynamic_detail_prompt);
        if (commentCheck() && !comment.isEmpty()) {
          // Replaces the content that putComment captured when the body was built.
          commentBody.setCommentContent(comment);
          presenter.addComment(commentBody);
        } else if (comment.isEmpty()) {
          ToastUtil.showShortToast("请输入回复的内容");
        }
        break;
      case R.id.square_sound_item_user_icon:
        hideLayout();
        if (soundDetail != null) {
          PersonalActivity.showPeopleInfo(this, soundDetail.getAudioDetailInfo().getSendUserId());
        }
        break;
      case R.id.square_sound_item_tv_play:
        playSound();
        break;
      case R.id.square_sound_item_approve_list:
        if (soundDetail != null) {
          ApproveListActivity.open(context, audioId, "A");
        }
        break;
      case R.id.square_sound_item_user_iv_approve:
        // Requires login. The icon is set from the current, unchanged like state and then
        // animated; the flipped state appears only when likeChange reports back.
        hideLayout();
        if (soundDetail != null) {
          if (!LoginHelper.isLogin()) {
            LoginHelper.start(getContext());
            return;
          }
          holder2.iv_approve.setImageResource(
              soundDetail.getAudioDetailInfo().isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
          holder2.set.start();
          presenter.setLike(soundDetail.getAudioDetailInfo().getId(), !soundDetail.getAudioDetailInfo().isDoLike());
        }
        break;
      case R.id.square_sound_item_user_comment_num:
        // Tapping the comment count starts a top-level comment instead of a reply.
        showKeyboard();
        et_comment.setText("");
        commentBody = putComment(null);
        et_comment.setHint(R.string.dynamic_detail_prompt);
        break;
    }
  }

  /**
   * Toggles on isPlay, which only the playback callbacks change, so the button shows the new state
   * only once SoundPlayUtil reports it.
   */
  private void playSound() {
    if (isPlay) {
      soundPlayUtil.stop();
    } else {
      soundPlayUtil.play(soundDetail.getAudioDetailInfo().getAudioURL());
    }
  }

  /**
   * Shows the pause image while playing and the begin image otherwise.
   */
  private void resetPlayStatus() {
    if (isPlay) {
      holder2.tv_play.setBackgroundResource(R.drawable.pause);
    } else {
      holder2.tv_play.setBackgroundResource(R.drawable.begin);
    }
  }

  /**
   * SHOW_FORCED opens the soft keyboard even when the field gained focus without a direct touch.
   */
  private void showKeyboard() {
    et_comment.requestFocus();
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
  }

  @Override
  public void getDetailSuccess(SoundDetail soundDetail) {
    // Hidden first, so a null detail leaves the report/delete button hidden.
    tv_report.setVisibility(View.GONE);
    this.soundDetail = soundDetail;
    if (soundDetail != null) {
      iv_reward.setImageResource(soundDetail.getAudioDetailInfo().isDoTips() ? R.drawable.sound_detail_rewarded : R.drawable.sound_detail_reward);
      rl_detailMain.setVisibility(View.VISIBLE);
      // The sender id is turned into a string for comparison with the stored user id.
      isMySound = String.valueOf(soundDetail.getAudioDetailInfo().getSendUserId()).equals(SharedPreferenceUtil.getUserId());
      if (isMySound) {
        tv_report.setVisibility(View.VISIBLE);
        tv_report.setText(R.string.delete);
      } else {
        tv_report.setVisibility(View.VISIBLE);
        tv_report.setText(R.string.report);
      }
      holder2.fillDetail(soundDetail);
      // The list is refilled only when there are comments; otherwise the section is hidden and the
      // old entries stay in commentInfos.
      if (soundDetail.getAudioDetailInfo().getAudioComment() != null && soundDetail.getAudioDetailInfo().getAudioComment().size() > 0) {
        rl_comment.setVisibility(View.VISIBLE);
        commentInfos.clear();
        commentInfos.addAll(soundDetail.getAudioDetailInfo().getAudioComment());
        commentAdapter.notifyDataSetChanged();
      } else {
        rl_comment.setVisibility(View.GONE);
      }
      if (soundDetail.getAudioDetailInfo().getGiveTipsUserPhotos() != null && soundDetail.getAudioDetailInfo().getGiveTipsUserPhotos().size() > 0) {
        rl_reward.setVisibility(View.VISIBLE);
        rewardImgs.setImages(soundDetail.getAudioDetailInfo().getGiveTipsUserPhotos());
      } else {
        rl_reward.setVisibility(View.GONE);
      }
      // After every load, including the reload after posting, the reply target goes back to a
      // top-level comment and the input is cleared.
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
    showDialog2(R.string.cancel, R.string.retry, R.string.update_sound_info_fail,
        this::onRetryCancel, this::onRetryConfirm);
  }

  /**
   * Cancelling the retry closes the screen, since there is no detail to show.
   */
  final void onRetryCancel(DialogInterface dialog, int which) {
    dialog.dismiss();
    finish();
  }

  /**
   * Retrying repeats the same load; a new failure brings the dialog back.
   */
  final void onRetryConfirm(DialogInterface dialog, int which) {
    dialog.dismiss();
    presenter.loadDetail(audioId);
  }

  @Override
  public void likeChange(boolean isLike, List<ApproveKW> photos) {
    soundDetail.getAudioDetailInfo().setDoLike(isLike);
    int originalCount = soundDetail.getAudioDetailInfo().getLikeCount();
    if (isLike) {
      originalCount++;
    } else {
      originalCount--;
    }
    soundDetail.getAudioDetailInfo().setLikeCount(originalCount);
    holder2.tv_approve.setText(String.format(Locale.CHINA, "赞%d", soundDetail.getAudioDetailInfo().getLikeCount()));
    holder2.iv_approve.setImageResource(soundDetail.getAudioDetailInfo().isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
    soundDetail.getAudioDetailInfo().setDoLikeUserPhotos(photos);
    holder2.approveLayout
        .updateSoundHeadList(soundDetail.getAudioDetailInfo().getDoLikeUserPhotos(), soundDetail.getAudioDetailInfo().getSendUserId(),
            soundDetail.getAudioDetailInfo().isDoTips());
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
    int count = soundDetail.getAudioDetailInfo().getListenCount() + 1;
    soundDetail.getAudioDetailInfo().setListenCount(count);
  }

  @Override
  public void treadSoundChange(boolean doDislike) {
    soundDetail.getAudioDetailInfo().setDoDislike(doDislike);
    int dislikeCount = soundDetail.getAudioDetailInfo().getDislikeCount();
    if (doDislike) {
      dislikeCount = dislikeCount + 1;
    } else {
      dislikeCount = dislikeCount - 1;
    }
    soundDetail.getAudioDetailInfo().setDislikeCount(dislikeCount);
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public void showLoading() {
    // Shown only on the first load; the flag is cleared right away.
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
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.toString().isEmpty()) {
      et_comment.setSingleLine(true);
    } else {
      et_comment.setHint("");
      et_comment.setSingleLine(false);
      et_comment.setMaxLines(4);
      et_comment.setSelection(et_comment.length());
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  /**
   * Called before most actions so that the emoji panel closes.
   */
  public void hideLayout() {
    layout_status = LAYOUT_HIDE;
    emoji_area.setVisibility(View.GONE);
    emoji_area.invalidate();
  }

  public void showLayout() {
    layout_status = LAYOUT_SHOW;
    SystemClock.sleep(100);
    emoji_area.setVisibility(View.VISIBLE);
    emoji_area.invalidate();
  }

  /**
   * Toggles the emoji panel from the emoji button.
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
   * For a top-level comment, repliedUserId is the current user's id. For a reply it is overwritten
   * with the comment author's id and name, and isReply becomes "Y". soundDetail must already be
   * loaded.
   */
  private SoundCommentBody putComment(CommentInfo commentInfo) {
    SoundCommentBody body = new SoundCommentBody();
    body.setAudioId(soundDetail.getAudioDetailInfo().getId());
    body.setCommentContent(et_comment.getText().toString().trim());
    body.setRepliedUserId(SharedPreferenceUtil.getUserId());
    if (commentInfo != null) {
      body.setRepliedUserId(commentInfo.getCommentUserId() + "");
      body.setRepliedUserName(commentInfo.getCommentUserNickName());
      body.setIsReply("Y");
    } else {
      body.setIsReply("N");
    }
    return body;
  }

  /**
   * When the user is not logged in, this opens the login screen and returns false. Otherwise it
   * returns whether the detail is loaded.
   */
  private boolean commentCheck() {
    if (!LoginHelper.isLogin()) {
      LoginHelper.start(context);
    } else {
      return soundDetail != null;
    }
    return false;
  }

  @Override
  public void commentClick(CommentInfo commentInfo) {
    et_comment.setText("");
    showKeyboard();
    et_comment.setHint(String.format(Locale.CHINA, "回复 %s：", commentInfo.getCommentUserNickName()));
    commentBody = putComment(commentInfo);
    et_comment.setSingleLine(true);
  }

  @Override
  public void commentLongClick(CommentInfo commentInfo) {
    this.reportComment = commentInfo;
    showDialog2(R.string.cancel, R.string.report, R.string.comment_action_prompt, null, reportCommentListener);
  }

  /**
   * The dialog is created once and reused; the type and title are refreshed on each open.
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
  public void commentHeaderClick(int commentUserId) {
    PersonalActivity.showPeopleInfo(context, commentUserId);
  }

  /**
   * Sends the audio id and the sender id; deleteSuccess then finishes with RESULT_CODE_DELETE.
   */
  final DialogInterface.OnClickListener deleteSoundListener = (dialog, which) -> {
    dialog.dismiss();
    presenter.deleteSound(soundDetail.getAudioDetailInfo().getId(), String.valueOf(soundDetail.getAudioDetailInfo().getSendUserId()));
  };
  final DialogInterface.OnClickListener reportSoundListener = (dialog, which) -> {
    dialog.dismiss();
    initReportDialog("reportAudio");
    reportDialog.show();
  };
  /**
   * reportComment was stored by commentLongClick before this dialog opened.
   */
  final DialogInterface.OnClickListener reportCommentListener = (dialog, which) -> {
    dialog.dismiss();
    initReportDialog("reportChat");
    reportDialog.show();
  };

  @Override
  public void playError(String message) {
    isPlay = false;
    resetPlayStatus();
  }

  @Override
  public void playOver(boolean isPlay) {
    this.isPlay = isPlay;
    resetPlayStatus();
  }

  @Override
  public void playing(boolean isPlay) {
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

  @Override
  public void reportEvent(String reason) {
    ReportModel model = new ReportModel();
    model.setReason(reason);
    model.setReportUserId(SharedPreferenceUtil.getUserId());
    model.setReportedUserId(String.valueOf(soundDetail.getAudioDetailInfo().getSendUserId()));
    switch (reportType) {
      case "reportChat":
        model.setReportedUserId(reportComment.getCommentUserId() + "");
        model.setReportType("userInfo");
        break;
      case "reportAudio":
        model.setReportedId(soundDetail.getAudioDetailInfo().getId());
        model.setReportType("audio");
        break;
    }
    presenter.report(model);
  }

  /**
   * The reward dialog is created once with this activity as listener and filled with new params
   * each time it opens.
   */
  private void initRewardDialog(RewardParams rewardParams) {
    if (rewardDialog == null) {
      rewardDialog = new RewardDialog(this, "rewardSound");
      rewardDialog.setListener(this);
    }
    rewardDialog.setRewardDialogBean(rewardParams);
    rewardDialog.show();
  }

  /**
   * Passes the resume on to a reward dialog that is still open, and starts proximity listening
   * again.
   */
  @Override protected void onResume() {
    super.onResume();
    if (rewardDialog != null && rewardDialog.isShowing()) {
      rewardDialog.onResume();
    }
    if (soundPlayUtil != null) {
      soundPlayUtil.startProximityListening();
    }
  }

  /**
   * Stops playback and proximity listening before the activity leaves the foreground.
   */
  @Override protected void onPause() {
    if (soundPlayUtil != null) {
      soundPlayUtil.stopProximityListening();
      soundPlayUtil.stop();
    }
    super.onPause();
  }

  @Override
  public void rewardOver(BigDecimal money) {
    presenter.loadDetail(audioId);
  }

  @Override
  public void loadCommentHeader(int commentUserId, String avartarUrl, ImageView imageView) {
    GlideUtil.loadAvatar(context, avartarUrl, imageView, true);
  }

  @Override
  public void onBackPressed() {
    if (soundDetail != null && soundDetail.getAudioDetailInfo() != null) {
      Intent intent = new Intent();
      intent.putExtra(SoundDetailActivity2.SOUND_IS_LIKE, soundDetail.getAudioDetailInfo().isDoLike());
      intent.putExtra(SoundDetailActivity2.SOUND_LIKE_COUNT, soundDetail.getAudioDetailInfo().getLikeCount());
      intent.putExtra(SoundDetailActivity2.SOUND_COMMENT_COUNT, soundDetail.getAudioDetailInfo().getCommentCount());
      intent.putExtra(SoundDetailActivity2.SOUND_LISTEN_COUNT, soundDetail.getAudioDetailInfo().getListenCount());
      intent.putExtra(SoundDetailActivity2.SOUND_REWARD_COUNT, soundDetail.getAudioDetailInfo().getTipsCount());
      intent.putExtra(SoundDetailActivity2.SOUND_IS_REWARD, soundDetail.getAudioDetailInfo().isDoTips());
      intent.putExtra(SoundDetailActivity2.SOUND_REWARD_MONEY, soundDetail.getAudioDetailInfo().getTipsAmt());
      intent.putExtra(SoundDetailActivity2.SOUND_DISLIKE_COUNT, soundDetail.getAudioDetailInfo().getDislikeCount());
      intent.putExtra(SoundDetailActivity2.SOUND_IS_DIS_LIKE, soundDetail.getAudioDetailInfo().isDoDislike());
      List<ApproveKW> list = soundDetail.getAudioDetailInfo().getDoLikeUserPhotos();
      ArrayList<String> urlList = new ArrayList<>();
      for (ApproveKW approveKW : list) {
        urlList.add(approveKW.getPhotoURL());
      }
      intent.putStringArrayListExtra(SoundDetailActivity2.SOUND_LIKE_HEADERS, urlList);
      setResult(SoundDetailActivity2.RESULT_CODE_UPDATE, intent);
    }
    super.onBackPressed();
  }
}
