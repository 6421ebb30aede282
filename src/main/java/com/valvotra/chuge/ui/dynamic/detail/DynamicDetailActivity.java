/*
 * Shows one post, fetched by the id passed in the launching intent, with its photos, like state
 * and comment list. It lets the user like it, comment on it or reply to a comment, add emoji,
 * report the post or a comment, and delete their own post. Requests go to the presenter, whose
 * results come back through the view callbacks: updateDetailInfo stores dynamicDetail, which most
 * handlers read, and resets the draft comment in lastComment. On back, the current like and
 * comment state is handed back as the activity result.
 */
package com.valvotra.chuge.ui.dynamic.detail;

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
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.ReportType;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.comment.CommentInfo;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.dynamic.DyRespComment;
import com.valvotra.chuge.model.dynamic.DynamicDetail;
import com.valvotra.chuge.model.dynamic.DynamicLike;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.approve.ApproveListActivity;
import com.valvotra.chuge.ui.comment.CommentAdapter;
import com.valvotra.chuge.ui.complain.report.ReportDialog;
import com.valvotra.chuge.ui.dynamic.DynamicHolder;
import com.valvotra.chuge.ui.emoji.EmojiAdapter;
import com.valvotra.chuge.ui.emoji.EmojiDisplayRules;
import com.valvotra.chuge.ui.emoji.EmojiEditText;
import com.valvotra.chuge.ui.emoji.EmojiItem;
import com.valvotra.chuge.ui.emoji.EmojiPagerAdapter;
import com.valvotra.chuge.ui.features.MapActivity;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.ObserverScrollView;
import com.valvotra.chuge.widget.PhotoGalleryLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DynamicDetailActivity extends ActionBarMvpActivity<DynamicDetailMvpView, DynamicDetailPresenter>
        implements TextWatcher, View.OnClickListener, CommentAdapter.CommentClickListener, ReportDialog.ReportDialogListener, DynamicDetailMvpView, EmojiEditText.OnTouchFinishListener, PhotoGalleryLayout.ImgClickListener {
    /**
     * Extra keys: DYNAMIC_ID is read from the launching intent, and the rest carry the post's
     * current state in the result set by onBackPressed.
     */
    public static final String DYNAMIC_COMMENT_COUNT = "commentCount";
    public static final String DYNAMIC_ID = "dynamicId";
    public static final String DYNAMIC_IS_LIKE = "islike";
    public static final String DYNAMIC_LIKE_COUNT = "likeCount";
    public static final String DYNAMIC_LIKE_HEADER = "likeHeader";
    /**
     * Result sent by onBackPressed once the detail has loaded; RESULT_CODE_DELETE is sent with no
     * data after a successful delete.
     */
    public static final int RESULT_CODE_UPDATE = 12290;
    public static final int RESULT_CODE_DELETE = 12289;

    /**
     * The two values of layout_status, which tracks whether the emoji panel is open so
     * switchLayout can toggle it.
     */
    private static final int LAYOUT_SHOW = 1;
    private static final int LAYOUT_HIDE = 2;
    private ReportDialog reportDialog;
    private DynamicHolder dynamicHolder;
    private DynamicDetail dynamicDetail;
    private boolean isMyDynamic;
    /**
     * Set by initReportDialog to "reportDynamic" or "reportChat", and read by reportEvent to
     * decide which fields the report carries.
     */
    private String reportType;
    /**
     * Comment chosen by long press; reportEvent reads it when reporting a comment.
     */
    private CommentInfo reportComment;
    private CommentAdapter commentAdapter;
    private ArrayList<CommentInfo> commentInfos;
    private EmojiEditText et_comment;
    private View emoji_area;
    private ViewPager emoji_pager;
    private List<EmojiItem> emojiDatas;
    private TextView tv_more;
    /**
     * Draft built by putComment as either a top-level comment or a reply; the send button
     * overwrites its content and submits it.
     */
    private DyRespComment lastComment;
    private int layout_status = LAYOUT_HIDE;
    /**
     * Kept so that retry, commentSuccess and the like-list link can reload or refer to the same
     * post.
     */
    private String dynamicId = "";

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("动态详情");
        Intent intent = getIntent();
        // Without an id there is nothing to load, so the screen closes at once.
        if (intent != null && intent.hasExtra(DYNAMIC_ID)) {
            dynamicId = getIntent().getStringExtra(DYNAMIC_ID);
            // Views are set up before the load request because the presenter's callbacks write
            // into them.
            initView();
            presenter.loadDetail(dynamicId);
        } else {
            finish();
        }
    }

    private void initView() {
        commentInfos = new ArrayList<>();
        // Binds the shared post-item holder to the whole content view, so its fields resolve
        // against this screen's layout.
        dynamicHolder = new DynamicHolder(findViewById(android.R.id.content));
        RecyclerView rv_comment = (RecyclerView) findViewById(R.id.dynamic_item_comment_recycleView);
        et_comment = (EmojiEditText) findViewById(R.id.dynamic_detail_et_input);
        et_comment.addTextChangedListener(this);
        ImageButton ib_phiz = (ImageButton) findViewById(R.id.dynamic_detail_input_ib_phiz);
        TextView ib_add = (TextView) findViewById(R.id.dynamic_detail_input_ib_add);
        tv_more = (TextView) findViewById(R.id.dynamic_detail_top_tv_more);
        assert tv_more != null;
        tv_more.setVisibility(View.GONE);
        commentAdapter = new CommentAdapter(context, commentInfos);
        assert rv_comment != null;
        // Turns off vertical scrolling of the comment list itself.
        rv_comment.setLayoutManager(new LinearLayoutManager(this) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        });
        rv_comment.setAdapter(commentAdapter);
        emoji_area = findViewById(R.id.emoji_area);
        emoji_pager = (ViewPager) findViewById(R.id.emoji_pager);
        emojiDatas = EmojiDisplayRules.getAllByType();
        initEmojiData();
        dynamicHolder.pgl_img.setImgClickListener(this);
        dynamicHolder.iv_approve.setOnClickListener(this);
        dynamicHolder.tv_comment.setOnClickListener(this);
        dynamicHolder.approveLayout.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        ib_phiz.setOnClickListener(this);
        ib_add.setOnClickListener(this);
        commentAdapter.setCommentClickListener(this);
        ObserverScrollView scrollView = (ObserverScrollView) findViewById(R.id.dynamic_detail_scroll_view);
        // Any touch the page's scroll view intercepts closes the emoji panel.
        scrollView.setOnInterceptClickListener(new ObserverScrollView.OnInterceptClickListener() {
            @Override public void interecept(MotionEvent ev) {
                hideLayout();
            }
        });
        et_comment.setOnFinishListener(this);
        et_comment.setOnFinishListener(this);
    }

    /**
     * Uses startActivity, so this caller receives no result.
     */
    public static void intentDynamicDetail(Context context, String dynamicId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra(DYNAMIC_ID, dynamicId);
        context.startActivity(intent);
    }

    /**
     * Splits the emoji list into pages of 28, each shown as a 7-column grid, which gives four
     * rows. For example, 60 items give 60/28 = 2 full pages plus a remainder of 4, so 3 pages, and
     * the last covers items 56 to 59.
     */
    private void initEmojiData() {
        int itemSize = emojiDatas.size();
        int pageCount = itemSize / 28 + (itemSize % 28 == 0 ? 0 : 1);
        final GridView[] gridViews = new GridView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            int subTo = i * 28 + 28;
            // Clamps the end index so that the last page stops at the end of the list.
            subTo = subTo > itemSize ? itemSize : subTo;
            // The click listener captures this page's sublist, so a grid position maps straight to
            // its emoji.
            final List<EmojiItem> subList = emojiDatas.subList(


                    i * 28, subTo);
            GridView gridView = new GridView(context);
            EmojiAdapter adapter = new EmojiAdapter(gridView, subList);
            gridView.setNumColumns(7); /*产生表情列数*/
            /*产生表情的间距*/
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
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                                  long id) {
                    EmojiItem emojiItem = subList.get(position);
                    // The delete entry removes input text instead of inserting anything.
                    if (EmojiDisplayRules.isDeleteEmojicon(emojiItem)) {
                        selectBackspace();
                    } else {
                        selectEmoji(emojiItem);
                    }
                }

            });
            gridViews[i] = gridView;

        }
        emoji_pager.setAdapter(new EmojiPagerAdapter(gridViews));
    }

    private void selectBackspace() {
        EmojiDisplayRules.backspace(et_comment);
    }

    private void selectEmoji(EmojiItem emojiItem) {
        // Inserts at the selection start, so any selected text stays in place rather than being
        // replaced.
        int index = et_comment.getSelectionStart();
        Editable editable = et_comment.getText();
        editable.insert(index, emojiItem.dataAsText());
    }

    public void showLayout() {
        this.layout_status = LAYOUT_SHOW;
        // Pauses the calling thread for 100 ms before the panel is made visible.
        SystemClock.sleep(100);
        emoji_area.setVisibility(View.VISIBLE);
        emoji_area.invalidate();
    }

    public void hideLayout() {
        this.layout_status = LAYOUT_HIDE;
        emoji_area.setVisibility(View.GONE);
        emoji_area.invalidate();
    }

    public void switchLayout() {
        if (layout_status == LAYOUT_HIDE) {
            showLayout();
        } else if (layout_status == LAYOUT_SHOW) {
            hideLayout();
        }

    }


    /**
     * Focuses the input box first, then asks the input method to show the keyboard with
     * SHOW_FORCED.
     */
    private void showKeyboard() {
        et_comment.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
    }


    @Override public void setContentView() {
        setContentView(R.layout.activity_dynamic_detail);
    }

    @Override public Context getContext() {
        return context;
    }

    @Override public void showLoading() {
        showLoadingDialog("正在加载…", true);
    }

    @Override public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Returns nothing if the detail never loaded. Otherwise it returns the like flag, like count,
     * comment count and liker photos.
     */
    @Override public void onBackPressed() {
        if (dynamicDetail != null) {
            Intent intent = new Intent();
            intent.putExtra(DYNAMIC_IS_LIKE, dynamicDetail.isDoLike()); /*是否点赞*/
            intent.putExtra(DYNAMIC_LIKE_COUNT, dynamicDetail.getLikeCount()); /*点赞总数*/
            intent.putExtra(DYNAMIC_COMMENT_COUNT, dynamicDetail.getCommentCount()); /*总评论数*/
            // The cast requires the liker photo list to be an ArrayList instance.
            intent.putStringArrayListExtra(DYNAMIC_LIKE_HEADER, (ArrayList<String>) dynamicDetail.getDoLikeUserPhotos()); /*点赞头像集*/
            setResult(RESULT_CODE_UPDATE, intent);
        }
        super.onBackPressed();
    }

    @Override public DynamicDetailPresenter initPresenter() {
        return new DynamicDetailPresenter();
    }

    /**
     * Cancel closes the screen, and Retry requests the same post again.
     */
    private void retry() {
        showDialog2(R.string.cancel, R.string.retry, R.string.update_dynamic_info_fail, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.loadDetail(dynamicId);
            }
        });
    }

    @Override public void updateDetailInfo(DynamicDetail dynamicDetail) {
        dynamicHolder.rl_main.setVisibility(View.VISIBLE);
        // Compares the signed-in user's id string with the sender id as text to decide ownership.
        this.isMyDynamic = SharedPreferenceUtil.getUserId().equals(String.valueOf(dynamicDetail.getSendUserId()));
        /*添加预览图片*/
        dynamicHolder.pgl_img.updateImg((ArrayList) dynamicDetail.getDynamicPhotoList());
        // Stored before fillDetail and putComment, because both read the post. putComment takes
        // the post id from dynamicDetail.
        this.dynamicDetail = dynamicDetail;
        dynamicHolder.fillDetail(dynamicDetail, this);
        /*添加评论*/
        commentInfos.clear();
        commentInfos.addAll(dynamicDetail.getComments());
        commentAdapter.notifyDataSetChanged();
        // After each load, the draft becomes a plain comment on the post, even if a reply was
        // being drafted before.
        lastComment = putComment(null);
        et_comment.setHint(R.string.dynamic_detail_prompt);
        // Clearing the text fires onTextChanged, which puts the box back into single-line mode.
        et_comment.setText("");
        // Shown only after data exists, because its click handler reads dynamicDetail.
        tv_more.setVisibility(View.VISIBLE);
        hintInputWindows();
    }

    @Override public void updateDetailFail() {
        retry();
    }

    DialogInterface.OnClickListener reportDynamicListener = new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Sets the report type before showing the dialog, so reportEvent fills in post fields.
            initReportDialog("reportDynamic");
            reportDialog.show();
        }
    };
    DialogInterface.OnClickListener reportCommentListener = new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Comment reports use the "reportChat" type. reportEvent then reads reportComment,
            // which was set by the long press.
            initReportDialog("reportChat");
            reportDialog.show();
        }
    };
    DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            /*删除操作*/
            HashMap<String, Object> map = new HashMap<>();
            map.put("dynamicId", dynamicDetail.getId());
            map.put("userId", SharedPreferenceUtil.getUserId());
            presenter.deleteDynamic(map);
        }
    };

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_detail_top_tv_more:
                hideLayout();
                // Recomputes ownership: the owner is offered Delete, and anyone else is offered
                // Report.
                boolean isMy = SharedPreferenceUtil.getUserId().equals(dynamicDetail.getSendUserId() + "");
                showDialog2(R.string.cancel, isMy ? R.string.delete : R.string.report, R.string.more_detail_action_prompt, null,
                        isMy ? deleteListener : reportDynamicListener);
                break;
            case R.id.dynamic_item_user_icon:
                hideLayout();
                Log.d("DynamicDetailActivity", dynamicDetail.toString());
                if (dynamicDetail != null) {
                    PersonalActivity.showPeopleInfo(this, dynamicDetail.getSendUserId());
                }
                break;
            case R.id.dynamic_item_user_location:
                MapActivity.intentMap(context, dynamicDetail.getLatitude(), dynamicDetail.getLongitude(), dynamicDetail.getAddress());
                break;
            case R.id.dynamic_item_approve_list:
                /*点击跳转 点赞详情页面*/
                ApproveListActivity.open(context, dynamicId, "D");
                break;
            case R.id.dynamic_item_user_iv_approve:
                hideLayout();
                if (dynamicDetail == null) {
                    break;
                }
                // Users who are not signed in are sent to login, and no request is made.
                if (!LoginHelper.isLogin()) {
                    LoginHelper.start(getContext());
                    break;
                }
                DynamicLike dynamicLike = new DynamicLike(dynamicDetail.getId(), SharedPreferenceUtil.getUserId());
                // Flips the icon at once, before the server answers. likeChange later sets the
                // icon again from the returned state.
                dynamicHolder.iv_approve.setImageResource(!dynamicDetail.isDoLike() ? R.drawable.icon_approve_on_blue :
                        R.drawable.icon_approve_white);

                dynamicHolder.set.start();

                // The current like flag picks the request: a liked post is unliked, otherwise it
                // is liked.
                if (dynamicDetail.isDoLike()) {
                    presenter.deleteLike(dynamicLike);
                } else {
                    presenter.putLike(dynamicLike);
                }
                break;
            // Tapping the comment count drops any reply target and starts a plain comment on the
            // post.
            case R.id.dynamic_item_user_comment_num:
                showKeyboard();
                et_comment.setText("");
                if (dynamicDetail != null) {
                    lastComment = putComment(null);
                }
                et_comment.setHint(R.string.dynamic_detail_prompt);
                break;
            case R.id.dynamic_detail_et_input:
                showKeyboard();
                break;
            case R.id.dynamic_detail_input_ib_phiz:
                switchLayout();
                break;
            case R.id.dynamic_detail_input_ib_add:
                hideLayout();
                // The text is captured before the box is cleared. Clearing it also clears what
                // commentCheck and the empty test would otherwise see.
                String input_text = et_comment.getText().toString();
                et_comment.setText("");
                et_comment.setHint(R.string.dynamic_detail_prompt);
                // Sends only when signed in, the detail has loaded and the text is non-empty. The
                // untrimmed input replaces the trimmed content that putComment stored, so "  hi "
                // is sent as typed.
                if (commentCheck() && !input_text.isEmpty()) {
                    lastComment.setCommentContent(input_text);
                    presenter.addComment(lastComment);
                } else {
                    // Only empty input gets a toast; the not-signed-in case is handled by
                    // commentCheck opening login.
                    if (input_text.isEmpty()) {
                        ToastUtil.showShortToast("请输入回复的内容");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initReportDialog(@ReportType.Type String reportType) {
        // The dialog is created once and reused; only its type and title change between uses.
        if (reportDialog == null) {
            reportDialog = new ReportDialog(context);
            reportDialog.setDialogListener(this);
        }
        this.reportType = reportType;
        reportDialog.setReportType(reportType);
        reportDialog.setReportTitle(reportType.equals("reportDynamic") ? "举报动态" : "举报评论");
    }

    @Override public void imgClick(int position, ArrayList<Photo> imgs) {
        ShowPhotoActivity.showImage(this, position, imgs);
    }

    @Override public void likeChange(boolean islike, List<String> likeImgs) {
        dynamicDetail.setDoLike(islike);
        // Adjusts the count locally by one instead of reading a new total, so 5 likes becomes 6 on
        // a like and 4 on an unlike.
        int count = dynamicDetail.getLikeCount();
        if (islike)count++;
        else count--;
        dynamicDetail.setLikeCount(count);
        dynamicHolder.tv_approve.setText(String.format(Locale.CHINA, "赞%d", dynamicDetail.getLikeCount()));
        dynamicHolder.iv_approve.setImageResource(dynamicDetail.isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
        dynamicDetail.setDoLikeUserPhotos(likeImgs);
        dynamicHolder.approveLayout.updateHeadList(dynamicDetail.getDoLikeUserPhotos());
    }

    @Override public void commentSuccess() {
        // Reloads the whole post, which rebuilds the comment list and resets the draft to a plain
        // comment.
        presenter.loadDetail(dynamicId);
    }

    @Override public void deleteDynamicSuccess() {
        setResult(RESULT_CODE_DELETE);
        finish();
    }

    /**
     * Starts a reply: it clears the box, shows the target's nickname as the hint and builds a
     * reply draft aimed at that commenter.
     */
    @Override public void commentClick(CommentInfo comment) {
        et_comment.setText("");
        showKeyboard();
        et_comment.setHint(String.format(Locale.CHINA, "回复 %s：", comment.getCommentUserNickName()));
        lastComment = putComment(comment);
        et_comment.setSingleLine(true);
    }

    @Override public void commentLongClick(CommentInfo comment) {
        // Stored before the menu appears, because the report dialog fires later and reads it.
        this.reportComment = comment;
        showDialog2(R.string.cancel, R.string.report, R.string.comment_action_prompt, null, reportCommentListener);
    }

    @Override public void commentHeaderClick(int commentUserId) {
        // A commenter who is not the post's sender opens their profile. When the commenter is the
        // sender, only that user can open it; for example, a viewer with id 7 tapping sender 3
        // gets the anonymity toast.
        if (commentUserId != dynamicDetail.getSendUserId()) {
            PersonalActivity.showPeopleInfo(context, commentUserId);
        } else {
            if (SharedPreferenceUtil.getUserId().equals(String.valueOf(commentUserId))) {
                PersonalActivity.showPeopleInfo(context, commentUserId);
            } else {
                ToastUtil.showShortToast("无法查看匿名者主页");
            }
        }
    }

    /**
     * Returns false when not signed in, after opening login, or when the detail has not loaded.
     */
    private boolean commentCheck() {
        boolean ret = false;
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else if (dynamicDetail != null) {
            ret = true;
        }
        return ret;
    }

    /**
     * Requires dynamicDetail to be set. It copies the trimmed input and the user id. A non-null
     * comment makes the draft a reply ("Y") to that commenter, and null makes it a top-level
     * comment ("N").
     */
    private DyRespComment putComment(CommentInfo comment) {
        DyRespComment commentTemp = new DyRespComment();
        commentTemp.setDynamicId(dynamicDetail.getId());
        commentTemp.setCommentContent(et_comment.getText().toString().trim());
        commentTemp.setUserId(SharedPreferenceUtil.getUserId());
        if (comment != null) {
            commentTemp.setRepliedUserId(comment.getCommentUserId() + "");
            commentTemp.setRepliedUserName(comment.getCommentUserNickName());
            commentTemp.setIsReply("Y");
        } else {
            commentTemp.setIsReply("N");
        }
        return commentTemp;
    }

    @Override public void reportEvent(String reason) {
        ReportModel reportModel = new ReportModel();
        reportModel.setReason(reason);
        reportModel.setReportUserId(SharedPreferenceUtil.getUserId());
        // The reported user defaults to the post's sender.
        reportModel.setReportedUserId(dynamicDetail.getSendUserId() + "");
        switch (reportType) {
            case "reportDynamic":
                /*举报动态*/
                reportModel.setReportedId(dynamicDetail.getId());
                reportModel.setReportType("dynamic");
                break;
            case "reportChat":
                /*举报评论*/
                reportModel.setReportedUserId(reportComment.getCommentUserId() + "");
                reportModel.setReportType("userInfo");
                break;
        }
        presenter.addReport(reportModel);

    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box goes back to a single line and keeps its hint.
        if (s.toString().isEmpty()) {
            et_comment.setSingleLine(true);
        } else {
            // Non-empty text clears the hint, allows up to four lines and moves the cursor to the
            // end.
            et_comment.setHint("");
            et_comment.setSingleLine(false);
            et_comment.setMaxLines(4);
            et_comment.setSelection(et_comment.length());
        }
    }

    @Override public void afterTextChanged(Editable s) {

    }
    /*接口实现  */
    @Override public void onTouch() {
        // Called when the input box reports a finished touch; closes the emoji panel.
        hideLayout();
    }

}
