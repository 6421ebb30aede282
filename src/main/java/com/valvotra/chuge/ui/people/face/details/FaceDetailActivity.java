/*
 * Loads one entry through the presenter, fills the header, like row, tip row and comment list in
 * querySuccess, and fetches the whole entry again after each sent comment or finished tip, while
 * likes are changed locally through approveFaceChange. The fields replyTo and reportComment carry
 * which comment a reply or report is aimed at between the tap and the later send or report
 * callback. Taps do nothing until the first load has set details, and liking, tipping, reporting
 * and sending each send a logged-out user to login first.
 */
package com.valvotra.chuge.ui.people.face.details;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.comment.CommentInfo;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.face.FaceCommentBody;
import com.valvotra.chuge.model.face.FaceDetails;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.comment.CommentAdapter;
import com.valvotra.chuge.ui.complain.report.ReportDialog;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.ui.sound.reward.RewardDialog;
import com.valvotra.chuge.ui.sound.reward.RewardParams;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.LinearImages;
import com.valvotra.chuge.widget.SexAgeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One billboard entry: the face, its rank, likes, tips and comments. Opened with "faceId" and
 * "topPosition" (-1 when the rank is not known to the opener); on back it returns 20482 with the
 * like and tip state for the board row.
 */
public class FaceDetailActivity extends ActionBarMvpActivity<FaceDetailMvpView, FaceDetailPresenter>
        implements FaceDetailMvpView, View.OnClickListener, CommentAdapter.CommentClickListener,
        CommentAdapter.CommentHeaderLoad, ReportDialog.ReportDialogListener, RewardDialog.RewardListener {
    /**
     * Extras sent with it are isReward, isLike, likeCount, rewardCount and rewardMoney, all read
     * from details; the result is set only once details has loaded, so a screen closed before
     * loading returns the default result.
     */
    public static final int RESULT_CODE_UPDATE = 20482;
    private String faceId;
    private int topPosition;
    /**
     * Null until the first querySuccess and replaced by each reload; while null onClick ignores
     * taps and onBackPressed sets no result.
     */
    private FaceDetails details;
    private SimpleDraweeView iv_head;
    private TextView tv_nickname, tv_rank, tv_from, tv_scoreNum, tv_approveNum, tv_reward, tv_report, tv_commentNum;
    private SexAgeView sav_age;
    private ImageView iv_approve, iv_reward;
    private LinearImages li_approve, li_reward;
    private EditText et_comment;
    /**
     * Owned here and handed to CommentAdapter by reference, so querySuccess refills it in place
     * and notifies the adapter rather than replacing the list.
     */
    private final List<CommentInfo> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Comment being answered: set by commentClick and cleared by commentSuccess; while null a send
     * posts a new comment, otherwise a reply to that comment's author.
     */
    private CommentInfo replyTo;
    /**
     * Comment chosen by long-press for reporting; null makes reportEvent report the entry owner
     * instead. The report link clears it, and reportEvent clears it after use.
     */
    private CommentInfo reportComment;
    /**
     * Both dialogs are built on first use and reused for every later show.
     */
    private ReportDialog reportDialog;
    private RewardDialog rewardDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("颜值详情");
        faceId = getIntent().getStringExtra("faceId");
        // Without a faceId nothing can be loaded, so the screen closes; the return keeps initView
        // and the query from running.
        if (faceId == null) {
            finish();
            return;
        }
        topPosition = getIntent().getIntExtra("topPosition", -1);
        initView();
        showLoading();
        presenter.loadFaceDetail(faceId);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_face_detail);
    }

    @Override
    public FaceDetailPresenter initPresenter() {
        return new FaceDetailPresenter();
    }

    private void initView() {
        iv_head = (SimpleDraweeView) findViewById(R.id.face_detail_iv_head);
        tv_nickname = (TextView) findViewById(R.id.face_detail_tv_nickname);
        sav_age = (SexAgeView) findViewById(R.id.face_detail_sav);
        tv_rank = (TextView) findViewById(R.id.face_detail_tv_rank);
        tv_from = (TextView) findViewById(R.id.face_detail_tv_from);
        tv_scoreNum = (TextView) findViewById(R.id.face_detail_tv_score_num);
        iv_approve = (ImageView) findViewById(R.id.face_detail_iv_approve);
        tv_approveNum = (TextView) findViewById(R.id.face_detail_tv_approve_num);
        li_approve = (LinearImages) findViewById(R.id.face_detail_li_approve);
        iv_reward = (ImageView) findViewById(R.id.face_detail_iv_reward);
        tv_reward = (TextView) findViewById(R.id.face_detail_tv_reward);
        li_reward = (LinearImages) findViewById(R.id.face_detail_li_reward);
        tv_report = (TextView) findViewById(R.id.face_detail_tv_report);
        tv_commentNum = (TextView) findViewById(R.id.face_detail_tv_comment_num);
        et_comment = (EditText) findViewById(R.id.face_detail_et_comment);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.face_detail_recyclerView);
        commentAdapter = new CommentAdapter(context, comments);
        commentAdapter.setCommentClickListener(this);
        commentAdapter.setCommentHeaderLoad(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter);
        iv_head.setOnClickListener(this);
        iv_approve.setOnClickListener(this);
        iv_reward.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        findViewById(R.id.face_detail_tv_send).setOnClickListener(this);
    }

    @Override
    public void querySuccess(FaceDetails faceDetails) {
        details = faceDetails;
        PeopleInfo user = faceDetails.getUserMDB();
        // The owner's numeric id is turned into text to compare with the stored user id; on one's
        // own entry the report link is hidden.
        boolean isMine = String.valueOf(user.getUserId()).equals(SharedPreferenceUtil.getUserId());
        iv_head.setImageURI(user.getHeadPhoto());
        tv_nickname.setText(user.getNickName());
        sav_age.setGenderAge(GenderUtil.getGenderIndex(user.getGender()), DateUtil.getYearsSince(user.getBirth()));
        // The opener's rank wins when positive: opened with topPosition 3 the label shows rank 3
        // whatever getFaceRanking says; with the default -1, or 0, the server's ranking is shown.
        int rank = topPosition > 0 ? topPosition : faceDetails.getFaceRanking();
        tv_rank.setText(String.format(Locale.CHINA, "第%d名", rank));
        // A null city falls back to a fixed place name; the second part is the gender nickname
        // from GenderUtil.
        tv_from.setText(String.format(Locale.CHINA, "来自%s的%s",
                faceDetails.getCity() == null ? "火星" : faceDetails.getCity(), GenderUtil.getGenderNickname(user.getGender())));
        tv_scoreNum.setText(String.format(Locale.CHINA, "%d人打过分", faceDetails.getGradeCount()));
        tv_report.setVisibility(isMine ? View.GONE : View.VISIBLE);
        showApprove();
        showReward();
        // Cleared even when the server sends no comment list, so a reload with null comments shows
        // an empty list rather than the previous ones.
        comments.clear();
        if (faceDetails.getFaceComment() != null) {
            comments.addAll(faceDetails.getFaceComment());
        }
        commentAdapter.notifyDataSetChanged();
        tv_commentNum.setText(String.format(Locale.CHINA, "评论 %d", faceDetails.getCommentCount()));
    }

    private void showApprove() {
        // Builds the like row from details alone, so it serves both a load and the local change in
        // approveFaceChange; a null photo list gives an empty row of heads.
        iv_approve.setImageResource(details.isDoLike() ? R.drawable.icon_approve_red_on : R.drawable.icon_approve_red_off);
        tv_approveNum.setText(String.valueOf(details.getLikeCount()));
        List<String> heads = new ArrayList<>();
        if (details.getDoLikeUserPhotos() != null) {
            for (ApproveKW kw : details.getDoLikeUserPhotos()) {
                heads.add(kw.getPhotoURL());
            }
        }
        li_approve.setImages(heads);
    }

    private void showReward() {
        // Icon and label depend on whether the current user has tipped; a null tipper list is
        // swapped for an empty one before it reaches LinearImages.
        iv_reward.setImageResource(details.isDoTips() ? R.drawable.icon_reward_on : R.drawable.icon_reward_off);
        tv_reward.setText(details.isDoTips() ? String.format(Locale.CHINA, "已打赏 %d", details.getTipsCount())
                : String.format(Locale.CHINA, "打赏 %d", details.getTipsCount()));
        li_reward.setImages(details.getGiveTipsUserPhotos() == null ? new ArrayList<>() : details.getGiveTipsUserPhotos());
    }

    @Override
    public void queryFail() {
        // Cancel closes the screen; retry dismisses the prompt and repeats the same query.
        showDialog2(R.string.cancel, R.string.retry, R.string.update_faceScore_info_fail,
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }, (dialog, which) -> {
                    dialog.dismiss();
                    presenter.loadFaceDetail(faceId);
                });
    }

    @Override
    public void commentSuccess() {
        // Reply state and input are reset before the reload, so the next send is a new comment;
        // the full entry is fetched again to pick up the new comment and count.
        replyTo = null;
        et_comment.setText("");
        et_comment.setHint(R.string.dynamic_detail_prompt);
        hintInputWindows();
        presenter.loadFaceDetail(faceId);
    }

    @Override
    public void approveFaceChange(boolean boo, List<ApproveKW> approveKWS) {
        // Changed locally without a reload: the count moves by one toward the new state, e.g. 10
        // likes become 11 on a like or 9 on an unlike, and the head row takes the list sent with
        // the change.
        details.setDoLike(boo);
        details.setLikeCount(details.getLikeCount() + (boo ? 1 : -1));
        details.setDoLikeUserPhotos(approveKWS);
        showApprove();
    }

    @Override
    public void onClick(View v) {
        // Every branch reads details or its user, so nothing responds before the first load.
        if (details == null) {
            return;
        }
        PeopleInfo user = details.getUserMDB();
        switch (v.getId()) {
            case R.id.face_detail_iv_head:
                PersonalActivity.showPeopleInfo(context, user.getUserId());
                break;
            case R.id.face_detail_iv_approve:
                if (!LoginHelper.isLogin()) {
                    LoginHelper.start(context);
                    return;
                }
                // Asks for the opposite of the current state; the icon and count change only when
                // approveFaceChange comes back.
                presenter.setFaceBoardLike(faceId, !details.isDoLike());
                break;
            case R.id.face_detail_iv_reward:
                if (!LoginHelper.isLogin()) {
                    LoginHelper.start(context);
                } else if (String.valueOf(user.getUserId()).equals(SharedPreferenceUtil.getUserId())) {
                    ToastUtil.showShortToast("自己不能给自己打赏");
                } else if (!details.isDoTips()) {
                    showRewardDialog(user);
                }
                break;
            case R.id.face_detail_tv_report:
                if (!LoginHelper.isLogin()) {
                    LoginHelper.start(context);
                    return;
                }
                // Clearing it makes reportEvent target the entry owner, not a comment left from an
                // earlier long-press.
                reportComment = null;
                showReportDialog("reportUser", "举报用户");
                break;
            case R.id.face_detail_tv_send:
                // Content is trimmed first, so input of only spaces counts as empty and shows a
                // prompt instead of sending.
                String content = et_comment.getText().toString().trim();
                if (!LoginHelper.isLogin()) {
                    LoginHelper.start(context);
                } else if (content.isEmpty()) {
                    ToastUtil.showShortToast("请输入回复的内容");
                } else {
                    FaceCommentBody body = new FaceCommentBody();
                    body.setDetailId(faceId);
                    body.setCommentContent(content);
                    // isReply is the text Y or N; for a reply the answered author's id and
                    // nickname are added from replyTo.
                    body.setIsReply(replyTo == null ? "N" : "Y");
                    if (replyTo != null) {
                        body.setRepliedUserId(String.valueOf(replyTo.getCommentUserId()));
                        body.setRepliedUserName(replyTo.getCommentUserNickName());
                    }
                    presenter.addComment(body);
                }
                break;
            default:
                break;
        }
    }

    private void showRewardDialog(PeopleInfo user) {
        RewardParams params = new RewardParams();
        params.setTitle(faceId);
        params.setButtonText(details.getCity());
        params.setEnabled(details.isDoTips());
        params.setImageUrl(user.getGender());
        params.setTargetUrl(String.valueOf(user.getUserId()));
        params.setSubtitle(user.getNickName());
        params.setDescription(user.getHeadPhoto());
        // The dialog is made once with the face reward type and this screen as listener; its
        // params are set again on every show.
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(this, RewardDialog.REWARD_FACE);
            rewardDialog.setListener(this);
        }
        rewardDialog.setRewardDialogBean(params);
        rewardDialog.show();
    }

    private void showReportDialog(String type, String title) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog(context);
            reportDialog.setDialogListener(this);
        }
        reportDialog.setReportType(type);
        reportDialog.setReportTitle(title);
        reportDialog.show();
    }

    @Override
    public void reportEvent(String reason) {
        ReportModel model = new ReportModel();
        model.setReason(reason);
        model.setReportUserId(SharedPreferenceUtil.getUserId());
        model.setReportType("userInfo");
        // Target is the long-pressed comment's author when one is set, else the entry owner; the
        // type sent is userInfo whichever title the dialog showed.
        model.setReportedUserId(String.valueOf(reportComment != null ? reportComment.getCommentUserId()
                : details.getUserMDB().getUserId()));
        // Reset so a later report from the link does not reuse this comment.
        reportComment = null;
        presenter.addReport(model);
    }

    @Override
    public void rewardOver(BigDecimal money) {
        // A finished tip reloads the entry, which refreshes the tip icon, count and tipper heads
        // through querySuccess.
        presenter.loadFaceDetail(faceId);
    }

    @Override
    public void commentClick(CommentInfo commentInfo) {
        // Switches the input to reply mode for that comment's author, dropping any text typed so
        // far, and focuses it.
        replyTo = commentInfo;
        et_comment.setText("");
        et_comment.setHint(String.format(Locale.CHINA, "回复 %s：", commentInfo.getCommentUserNickName()));
        et_comment.requestFocus();
    }

    @Override
    public void commentLongClick(CommentInfo commentInfo) {
        // Cancel has no listener; reportComment is set right after showing the prompt, which is
        // before its report button can run onReportComment.
        showDialog2(R.string.cancel, R.string.report, R.string.comment_action_prompt, null, this::onReportComment);
        reportComment = commentInfo;
    }

    /**
     * Report button of the long-press prompt, passed as a method reference; it swaps the prompt
     * for the report dialog with the comment report type.
     */
    final void onReportComment(DialogInterface dialog, int which) {
        dialog.dismiss();
        showReportDialog("reportChat", "举报评论");
    }

    @Override
    public void commentHeaderClick(int userId) {
        PersonalActivity.showPeopleInfo(context, userId);
    }

    @Override
    public void loadCommentHeader(int userId, String url, ImageView imageView) {
        GlideUtil.loadAvatar(context, url, imageView, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume is forwarded only while the reward dialog is on screen.
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // Likes toggled here are already in details through approveFaceChange, and tips through
        // the reload after rewardOver, so the extras reflect this visit.
        if (details != null) {
            Intent intent = new Intent();
            intent.putExtra("isReward", details.isDoTips());
            intent.putExtra("isLike", details.isDoLike());
            intent.putExtra("likeCount", details.getLikeCount());
            intent.putExtra("rewardCount", details.getTipsCount());
            intent.putExtra("rewardMoney", details.getTipsAmt());
            setResult(RESULT_CODE_UPDATE, intent);
        }
        super.onBackPressed();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在加载…", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
