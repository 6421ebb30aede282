/*
 * Shows one post loaded by the presenter and lets the user like it, comment on it or reply to a
 * comment, and delete it (owner) or report it; on back it returns the updated counts to the
 * caller. onCreate needs the DYNAMIC_ID extra, and initView binds every view before
 * loadDynamicDetail is requested. The presenter answers through the DynamicDetailMvpView
 * callbacks: updateDetailInfo stores dynamicDetail, which the click handlers, putComment,
 * reportEvent and onBackPressed then read. The comment being written lives in lastComment.
 * putComment rebuilds it as a plain comment or as a reply, the send button fills in its text and
 * posts it, and commentSuccess reloads the whole detail. An emoji panel paged 28 at a time is
 * toggled next to the input field.
 */
package com.valvotra.xiaoxiao.view.dynamic;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.bean.ReportType;
import com.valvotra.xiaoxiao.dialog.ReportDialog;
import com.valvotra.xiaoxiao.holder.DynamicHolder;
import com.valvotra.xiaoxiao.model.CommentInfo;
import com.valvotra.xiaoxiao.model.DyRespComment;
import com.valvotra.xiaoxiao.model.DynamicDetail;
import com.valvotra.xiaoxiao.model.DynamicLike;
import com.valvotra.xiaoxiao.model.Photo;
import com.valvotra.xiaoxiao.model.ReportModel;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.DistanceTimeFormatter;
import com.valvotra.xiaoxiao.util.GenderUtil;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.approve.ApproveListActivity;
import com.valvotra.xiaoxiao.view.common.ShowPhotoActivity;
import com.valvotra.xiaoxiao.view.emoji.Emoji;
import com.valvotra.xiaoxiao.view.emoji.EmojiAdapter;
import com.valvotra.xiaoxiao.view.emoji.EmojiDisplayRules;
import com.valvotra.xiaoxiao.view.emoji.EmojiEditText;
import com.valvotra.xiaoxiao.view.emoji.EmojiPagerAdapter;
import com.valvotra.xiaoxiao.view.login.LoginChecker;
import com.valvotra.xiaoxiao.view.main.fragment.message.MapActivity;
import com.valvotra.xiaoxiao.view.people.PersonalActivity;
import com.valvotra.xiaoxiao.widget.PhotoGalleryLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DynamicDetailActivity extends ActionBarMvpActivity<DynamicDetailMvpView, DynamicDetailPresenter> implements TextWatcher,
        View.OnClickListener, ReportDialog.ReportDialogListener,
        CommentAdapter.CommentClickListener, DynamicDetailMvpView, EmojiEditText.OnTouchFinishListener, PhotoGalleryLayout.ImgClickListener {

    /**
     * Result codes for the opening activity. RESULT_CODE_UPDATE carries the extras below from
     * onBackPressed; RESULT_CODE_DELETE is set with no intent after the post is deleted.
     */
    public static final int RESULT_CODE_UPDATE = 12290;
    public static final int RESULT_CODE_DELETE = 12289;
    /**
     * Required intent extra; without it onCreate finishes at once and nothing is loaded.
     */
    public static final String DYNAMIC_ID = "dynamicId";
    /**
     * Keys of the result intent built in onBackPressed.
     */
    public static final String DYNAMIC_IS_LIKE = "islike";
    public static final String DYNAMIC_LIKE_COUNT = "likeCount";
    public static final String DYNAMIC_COMMENT_COUNT = "commentCount";
    public static final String DYNAMIC_LIKE_HEADER = "likeHeader";
    /**
     * The two states held in layout_status; switchLayout flips between them and the panel starts
     * hidden.
     */
    private static final int LAYOUT_HIDE = 2;
    private static final int LAYOUT_SHOW = 1;
    private int layout_status = LAYOUT_HIDE;
    /**
     * Read from the intent and reused for retry, for the reload after a comment and for opening
     * the like list.
     */
    private String dynamicId = "";
    private DynamicHolder dynamicHolder;
    private ArrayList<CommentInfo> commentInfos;
    private CommentAdapter commentAdapter;
    private ReportDialog reportDialog;
    /**
     * Null until the first updateDetailInfo, which is why several click branches check it before
     * use.
     */
    private DynamicDetail dynamicDetail;
    private EmojiEditText et_comment;
    private View emoji_area;
    private ViewPager emoji_pager;
    private List<Emoji> emojiDatas;
    private ImageButton ib_phiz;
    private TextView ib_add;
    /**
     * Set by initReportDialog to "reportDynamic" or "reportChat" and read in reportEvent to choose
     * what is reported.
     */
    private String reportType; // 举报类型
    private TextView tv_more;
    /**
     * The long-pressed comment; reportEvent takes its author when reportType is "reportChat".
     */
    private CommentInfo reportComment;
    /**
     * Built by putComment as a comment or reply; the send button sets its text and passes it to
     * presenter.comment.
     */
    private DyRespComment lastComment;
    private ObserverScrollView observerScrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("动态详情");
        Intent intent = getIntent();
        // With no post id there is nothing to load, so the screen closes instead of staying empty.
        if (intent != null && intent.hasExtra(DYNAMIC_ID)) {
            dynamicId = intent.getStringExtra(DYNAMIC_ID);
            // Views must be bound first, because the presenter's callback writes into
            // dynamicHolder, commentAdapter and et_comment.
            initView();
            presenter.loadDynamicDetail(dynamicId);
        } else {
            finish();
        }
    }

    private void initView() {
        commentInfos = new ArrayList<>();
        // The holder looks up the post widgets in the whole content view; onClick switches on
        // those same widget ids.
        dynamicHolder = new DynamicHolder(findViewById(android.R.id.content));
        RecyclerView rv_comment = (RecyclerView) findViewById(R.id.dynamic_item_comment_recycleView);
        et_comment = (EmojiEditText) findViewById(R.id.dynamic_detail_et_input);
        et_comment.addTextChangedListener(this);
        ib_phiz = (ImageButton) findViewById(R.id.dynamic_detail_input_ib_phiz);
        ib_add = (TextView) findViewById(R.id.dynamic_detail_input_ib_add);
        tv_more = (TextView) findViewById(R.id.dynamic_detail_top_tv_more);
        assert tv_more != null;
        // Hidden until a detail has loaded, since its click handler reads dynamicDetail.
        tv_more.setVisibility(View.GONE);
        commentAdapter = new CommentAdapter(context, commentInfos);
        assert rv_comment != null;
        // The comment list never scrolls by itself, because canScrollVertically returns false.
        rv_comment.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_comment.setAdapter(commentAdapter);
        emoji_area = findViewById(R.id.emoji_area);
        emoji_pager = (ViewPager) findViewById(R.id.emoji_pager);
        emojiDatas = EmojiDisplayRules.getAllByType();// emoji集合
        initEmojiData();
        dynamicHolder.riv_icon.setOnClickListener(this);
        dynamicHolder.pgl_img.setImgClickListener(this);
        dynamicHolder.iv_approve.setOnClickListener(this);
        dynamicHolder.tv_comment.setOnClickListener(this);
        dynamicHolder.approveLayout.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        ib_phiz.setOnClickListener(this);
        ib_add.setOnClickListener(this);
        commentAdapter.setCommentClickListener(this);
        observerScrollView = (ObserverScrollView) findViewById(R.id.dynamic_detail_scroll_view);
        // Every touch-down inside the scroll view closes the emoji panel.
        observerScrollView.setOnInterceptClickListener(this::onScrollIntercept);
        // Touching the input field also closes the panel, through onTouch.
        et_comment.setOnFinishListener(this);
    }

    private void onScrollIntercept(MotionEvent event) {
        hideLayout();
    }

    private void initEmojiData() {
        // 28 emojis per page, which the 7-column grid lays out as 4 rows.
        int pageSize = 28;
        int totalSize = emojiDatas.size();
        // Ceiling division. For 60 emojis, 60 / 28 = 2 with remainder 4, so there are 3 pages; an
        // empty list gives 0 pages.
        int pageCount = totalSize / pageSize + (totalSize % pageSize == 0 ? 0 : 1);
        GridView[] views = new GridView[pageCount];
        int startIndex = 0;
        int endIndex;
        for (int page = 0; page < pageCount; page++) {
            startIndex = page * pageSize;
            // The end is clamped to totalSize, so the last page can be short. With 60 emojis, page
            // 2 covers indices 56 to 60.
            endIndex = startIndex + pageSize > totalSize ? totalSize : startIndex + pageSize;// 最后一页
            // subList is a view backed by emojiDatas, so each grid reads its slice of the shared
            // list.
            final List<Emoji> partData = emojiDatas.subList(startIndex, endIndex);
            views[page] = createEmojiGridView(partData);
        }
        emoji_pager.setAdapter(new EmojiPagerAdapter(views));
    }

    /**
     * Builds one pager page: a 7-column grid whose click position indexes back into that page's
     * slice.
     */
    private GridView createEmojiGridView(List<Emoji> partData) {
        GridView gridView = new GridView(context);
        EmojiAdapter adapter = new EmojiAdapter(gridView, partData);
        int num_columns = 7;
        int gridView_padding = 2;
        int column_spacing = 2;
        int row_spacing = 3;

        gridView.setNumColumns(num_columns);
        gridView.setHorizontalSpacing(column_spacing);
        gridView.setVerticalSpacing(row_spacing);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setCacheColorHint(0);
        gridView.setPadding(gridView_padding, 0, gridView_padding, 0);
        gridView.setBackgroundResource(android.R.color.transparent);
        gridView.setSelector(android.R.color.transparent);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(layoutParams);
        gridView.setAdapter(adapter);
        // The delete entry removes text through backspace; any other entry is inserted at the
        // cursor.
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            final Emoji emoji = partData.get(position);
            if (EmojiDisplayRules.isDeleteEmojicon(emoji)) {
                selectBackspace();
            } else {
                selectEmoji(emoji);
            }
        });
        return gridView;
    }

    private void selectBackspace() {
        EmojiDisplayRules.backspace(et_comment);
    }

    private void selectEmoji(Emoji emoji) {
        int index = et_comment.getSelectionStart();//获取光标所在位置
        Editable editable = et_comment.getText();//获取EditText的文字
        editable.insert(index, emoji.getText());//光标所在位置插入文字
    }

    /**
     * Marks the panel shown, then blocks the calling thread for 100 ms before making emoji_area
     * visible.
     */
    public void showLayout() {
        layout_status = LAYOUT_SHOW;
        SystemClock.sleep(100);
        emoji_area.setVisibility(View.VISIBLE);
        emoji_area.invalidate();
    }

    public void hideLayout() {
        layout_status = LAYOUT_HIDE;
        emoji_area.setVisibility(View.GONE);
        emoji_area.invalidate();
    }

    /**
     * Toggles the panel between the two states.
     */
    public void switchLayout() {
        if (layout_status == LAYOUT_HIDE) {
            showLayout();
        } else if (layout_status == LAYOUT_SHOW) {
            hideLayout();
        }
    }

    /**
     * The field gets focus first, since the soft keyboard is requested for et_comment.
     */
    private void showKeyboard() {
        et_comment.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_comment, 2);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_dynamic_detail);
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

    @Override
    public void onBackPressed() {
        // A result is set only when a detail was loaded; the caller then gets the like state, both
        // counts and the liker photos.
        if (dynamicDetail != null) {
            Intent intent = new Intent();
            intent.putExtra(DYNAMIC_IS_LIKE, dynamicDetail.isDoLike());
            intent.putExtra(DYNAMIC_LIKE_COUNT, dynamicDetail.getLikeCount());
            intent.putExtra(DYNAMIC_COMMENT_COUNT, dynamicDetail.getCommentCount());
            intent.putStringArrayListExtra(DYNAMIC_LIKE_HEADER, (ArrayList<String>) dynamicDetail.getDoLikeUserPhotos());
            DynamicDetailActivity.this.setResult(RESULT_CODE_UPDATE, intent);
        }
        super.onBackPressed();
    }

    @Override
    public DynamicDetailPresenter initPresenter() {
        return new DynamicDetailPresenter();
    }

    /**
     * Cancel closes the screen; retry asks the presenter to load the same dynamicId again.
     */
    private void retry() {
        showDialog2(R.string.cancel, R.string.retry, R.string.update_dynamic_info_fail,
                ((dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }), (dialog, which) -> {
                    dialog.dismiss();
                    presenter.loadDynamicDetail(dynamicId);
                });
    }

    @Override
    public void updateDetailInfo(DynamicDetail dynamic) {
        // Every widget is filled from the fresh detail, which later handlers rely on through
        // dynamicDetail.
        dynamicDetail = dynamic;
        dynamicHolder.pgl_img.updateImg((ArrayList<Photo>) dynamic.getDynamicPhotoList());
        Glide.with(this).load(dynamic.getSendUserHeadPhoto()).into((dynamicHolder.riv_icon));// 头像
        dynamicHolder.approveLayout.updateHeadList(dynamic.getDoLikeUserPhotos());
        dynamicHolder.tv_name.setText(dynamic.getSendUserNickName());// 昵称
        dynamicHolder.tv_approve.setText(String.format(Locale.CHINA, "赞%d", dynamic.getLikeCount()));// 点赞数
        dynamicHolder.iv_approve.setImageResource(dynamic.isDoLike() ? R.drawable.icon_approve_on_blue :
                R.drawable.icon_approve_white); // 是否点赞

        dynamicHolder.tv_comment.setText(String.format(Locale.CHINA, "评论%d", dynamic.getCommentCount()));// 评论数
        dynamicHolder.sav_age.setGenderAge(GenderUtil.getGenderText(dynamic.getSendUserGender()),
                DateFormatUtil.getAge(dynamic.getSendUserBirth()));// 性别、年龄
        dynamicHolder.rb_credit.setGenderRating(dynamic.getSendUserGender(), dynamic.getPersonalCredit()); // 星级参数
        dynamicHolder.tv_content.setText(dynamic.getContent());// 动态内容
        // A high line cap lets the post text show in full on this screen.
        dynamicHolder.tv_content.setMaxLines(1000);
        // With no address the row becomes INVISIBLE and keeps its space; only a non-empty address
        // gets the handler that opens the map.
        if (dynamic.getAddress().isEmpty()) { //动态显示地点
            dynamicHolder.tv_address.setVisibility(View.INVISIBLE);
        } else {
            dynamicHolder.tv_address.setText(dynamic.getAddress());
            dynamicHolder.tv_address.setVisibility(View.VISIBLE);
            dynamicHolder.tv_address.setOnClickListener(this);
        }
        LatLng latLng = new LatLng(dynamic.getLatitude(), dynamic.getLongitude());
        dynamicHolder.tv_distance.setText(DistanceTimeFormatter.formatDistance(latLng));// 距离
        dynamicHolder.tv_time.setText(DistanceTimeFormatter.formatTime(dynamic.getCreateTime()));// 发表时间
        // The adapter was given this same list, so refilling it in place and then notifying is
        // what redraws the comment rows.
        commentInfos.clear();
        commentInfos.addAll(dynamic.getComments());
        commentAdapter.notifyDataSetChanged();
        // Resets the draft to a top-level comment ("N"), dropping any reply target chosen before
        // the reload; its text is replaced when the user sends.
        lastComment = putComment(null);
        // 下方评论区
        et_comment.setHint(R.string.dynamic_detail_prompt);
        et_comment.setText("");
        tv_more.setVisibility(View.VISIBLE);
        hintInputWindows();
    }

    @Override
    public void updateDetailFail() {
        retry();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The user icon, like button, comment count, location and like-list
        // ids belong to the holder's widgets.
        switch (v.getId()) {
            case R.id.dynamic_detail_top_tv_more:
                hideLayout();
                // 判断是不是本人动态
                boolean isCurrentUser = UserSession.getUserId().equals("" + dynamicDetail.getSendUserId());
                showDialog2(R.string.cancel, isCurrentUser ? R.string.delete : R.string.report,
                        R.string.more_detail_action_prompt, null,
                        isCurrentUser ? deleteListener : reportDynamicListener);

                break;
            case R.id.dynamic_item_user_icon:
                hideLayout();
                if (dynamicDetail != null) {
                    Intent intent = new Intent(getContext(), PersonalActivity.class);
                    intent.putExtra("userId", dynamicDetail.getSendUserId());
                    startActivity(intent);
                }
                break;
            case R.id.dynamic_item_user_location:// 动态地点
                Intent intent = new Intent(context, MapActivity.class);
                intent.putExtra("lat", dynamicDetail.getLatitude());
                intent.putExtra("lng", dynamicDetail.getLongitude());
                intent.putExtra("address", dynamicDetail.getAddress());
                context.startActivity(intent);
                break;
            case R.id.dynamic_item_approve_list:
                // Opens the like list for this post id.
                ApproveListActivity.open(context, dynamicId, "D");
                break;
            case R.id.dynamic_item_user_iv_approve:
                hideLayout();
                if (dynamicDetail != null) {
                    // Liking needs a logged-in user; otherwise the login screen opens and nothing
                    // else changes.
                    if (!LoginChecker.isLoggedIn()) {
                        LoginChecker.startLogin(getContext());
                    } else {
                        DynamicLike dynamicLike = new DynamicLike(dynamicDetail.getId(), UserSession.getUserId());
                        // The icon flips and the animation plays before the server answers;
                        // likeChange later sets the count and icon from the result. isDoLike still
                        // holds the old state here, so it chooses between cancelLike and like.
                        dynamicHolder.iv_approve.setImageResource(!dynamicDetail.isDoLike() ? R.drawable.icon_approve_on_blue
                                : R.drawable.icon_approve_white);
                        dynamicHolder.set.start();
                        if (dynamicDetail.isDoLike()) {
                            presenter.cancelLike(dynamicLike);
                        } else {
                            presenter.like(dynamicLike);
                        }
                    }
                }
                break;
            case R.id.dynamic_item_user_comment_num:
                // Tapping the comment count starts a new top-level comment, dropping any reply
                // target.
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
                // The text is read before the field is cleared. commentCheck runs first, so a
                // logged-out user is sent to login even with empty text. Non-empty text is posted
                // only when the check passes; empty text shows a toast.
                String text = et_comment.getText().toString();
                et_comment.setText("");
                et_comment.setHint(R.string.dynamic_detail_prompt);
                if (commentCheck() && !text.isEmpty()) {
                    lastComment.setCommentContent(text);
                    presenter.comment(lastComment);
                } else if (text.isEmpty()) {
                    ToastUtil.showToast("请输入回复的内容");
                }
                break;
        }
    }

    /**
     * 举报
     */
    private void initReportDialog(@ReportType.Type String type) {
        // The dialog is created once and reused; each call only updates its type and title.
        if (reportDialog == null) {
            reportDialog = new ReportDialog(context, R.style.loading_dialog);
            reportDialog.setDialogListener(this);
        }
        // Kept so reportEvent knows whether the dialog was opened for the post or for a comment.
        this.reportType = type;
        reportDialog.setReportType(type);
        reportDialog.setReportTitle((type.equals("reportDynamic") ? "举报动态" : "举报评论"));
    }

    @Override
    public void imgClick(int index, ArrayList<Photo> photoList) {
        ShowPhotoActivity.showImage(this, index, photoList);
    }

    @Override
    public void likeChange(boolean isLike, List<String> headList) {
        // Applies the like result. The stored count moves by one toward isLike, e.g. 5 becomes 6
        // on like or 4 on unlike. The icon and the liker photos are then redrawn from the stored
        // detail.
        dynamicDetail.setDoLike(isLike);
        // 点赞数量
        int count = dynamicDetail.getLikeCount();
        if (isLike) {
            ++count;
        } else {
            --count;
        }
        dynamicDetail.setLikeCount(count);
        dynamicHolder.tv_approve.setText(String.format(Locale.CHINA, "赞%d", dynamicDetail.getLikeCount()));
        dynamicHolder.iv_approve.setImageResource(dynamicDetail.isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
        dynamicDetail.setDoLikeUserPhotos(headList);
        dynamicHolder.approveLayout.updateHeadList(dynamicDetail.getDoLikeUserPhotos());
    }

    @Override
    public void commentSuccess() {
        // Reloading the detail refreshes the comment list and count, and updateDetailInfo resets
        // the draft and the input.
        presenter.loadDynamicDetail(dynamicId);
    }

    @Override
    public void deleteDynamicSuccess() {
        // The caller receives RESULT_CODE_DELETE with no intent, and the screen closes.
        setResult(RESULT_CODE_DELETE);
        finish();
    }

    @Override
    public void commentClick(CommentInfo commentInfo) {
        et_comment.setText("");
        showKeyboard();
        // The hint names the author of the comment being answered.
        et_comment.setHint(String.format(Locale.CHINA, "回复 %s：", commentInfo.getCommentUserNickName()));
        // The reply target is captured now; sending later only fills in the text.
        lastComment = putComment(commentInfo);
        et_comment.setSingleLine(true);
    }

    @Override
    public void commentLongClick(CommentInfo commentInfo) {
        // The long-pressed comment is remembered for reportEvent before the action dialog opens.
        reportComment = commentInfo;
        showDialog2(R.string.cancel, R.string.report, R.string.comment_action_prompt,
                null, reportCommentListener);
    }

    @Override
    public void commentHeaderClick(int commentUserId) {
        PersonalActivity.showPeopleInfo(context, commentUserId);
    }

    /**
     * Second-button handlers of the action dialogs. The two report handlers close the dialog and
     * open the report dialog for the post or for a comment; deleteListener asks the presenter to
     * delete the post.
     */
    DialogInterface.OnClickListener reportDynamicListener = (dialog, which) -> {
        dialog.dismiss();
        initReportDialog("reportDynamic");
        reportDialog.show();
    };

    DialogInterface.OnClickListener reportCommentListener = (dialog, which) -> {
        dialog.dismiss();
        initReportDialog("reportChat");
        reportDialog.show();
    };

    DialogInterface.OnClickListener deleteListener = (dialog, which) -> {
        dialog.dismiss();
        HashMap<String, Object> params = new HashMap<>();
        // The delete request is keyed by the post id and the current session user id.
        params.put("dynamicId", dynamicDetail.getId());
        params.put("userId", UserSession.getUserId());
        presenter.deleteDynamic(params);
    };

    /**
     * 评论前检查登录状态与动态详情
     */
    private boolean commentCheck() {
        // Returns true only when the user is logged in and a detail is loaded; when logged out it
        // also opens the login screen.
        boolean isCommitComment = false;
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.startLogin(context);
        } else {
            if (dynamicDetail != null) {
                isCommitComment = true;
            }

        }
        return isCommitComment;
    }

    private DyRespComment putComment(CommentInfo commentInfo) {
        // Builds a new draft for the loaded post from the trimmed input and the session user, so a
        // detail must already be loaded. A non-null comment makes it a reply ("Y") to that
        // comment's author; null makes a top-level comment ("N").
        DyRespComment dyRespComment = new DyRespComment();
        dyRespComment.setDynamicId(dynamicDetail.getId());
        dyRespComment.setCommentContent(et_comment.getText().toString().trim());
        dyRespComment.setUserId(UserSession.getUserId());
        if (commentInfo != null) {
            // The replied user id is turned into a string by appending an empty string.
            dyRespComment.setRepliedUserId(commentInfo.getCommentUserId() + "");
            dyRespComment.setRepliedUserName(commentInfo.getCommentUserNickName());
            dyRespComment.setIsReply("Y");
        } else {
            dyRespComment.setIsReply("N");
        }
        return dyRespComment;
    }

    @Override
    public void reportEvent(String reportWhy) {
        ReportModel reportModel = new ReportModel();
        reportModel.setReason(reportWhy);
        reportModel.setReportUserId(UserSession.getUserId());
        // The reported user defaults to the post's author. A comment report replaces it with the
        // comment author and uses type "userInfo"; a post report adds the post id with type
        // "dynamic".
        reportModel.setReportedUserId(String.valueOf(dynamicDetail.getSendUserId()));
        switch (reportType) {
            case "reportChat":
                reportModel.setReportedUserId(reportComment.getCommentUserId() + "");
                reportModel.setReportType("userInfo");
                break;
            case "reportDynamic":
                reportModel.setReportedId(dynamicDetail.getId());
                reportModel.setReportType("dynamic");
                break;
        }
        presenter.report(reportModel);
    }

    @Override
    public void onTouch() {
        hideLayout();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field goes back to one line. Once it has text, the hint is cleared, the field
        // grows to at most 4 lines and the cursor moves to the end.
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


}
