/*
 * Shows the detail screen for one meeting, loaded by id through the presenter on every resume,
 * pull-to-refresh, retry, successful pick and posted comment, with updateDetail redrawing the
 * whole page from the returned DateDetail. Rendering splits on whether the logged-in user sent the
 * meeting: isMyDate() or isOtherDate() picks the status panels and stores a code in bottom_statue,
 * which setActionStatue() then turns into the bottom action bar, while showRate() runs between
 * them and can replace those panels once both sides have rated. The fields dateDetail, isMyDate
 * and isStop are shared by the click handlers and the like, comment, register, choose and report
 * flows, so those flows depend on a first successful load. Presenter callbacks such as
 * registerDateToPay, approveUpdate and addDateCommentSuccess write their results back into that
 * shared state or trigger another load.
 */
package com.valvotra.xiaoxiao.view.date;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.bean.PaymentSide;
import com.valvotra.xiaoxiao.bean.ReportType;
import com.valvotra.xiaoxiao.dialog.DateSeeAllDialog;
import com.valvotra.xiaoxiao.dialog.DialogNotice;
import com.valvotra.xiaoxiao.dialog.RegisterDateDialog;
import com.valvotra.xiaoxiao.dialog.ReportDialog;
import com.valvotra.xiaoxiao.effect.DateItemDecoration;
import com.valvotra.xiaoxiao.holder.DateHolder;
import com.valvotra.xiaoxiao.model.CommentInfo;
import com.valvotra.xiaoxiao.model.DateDetail;
import com.valvotra.xiaoxiao.model.DateDetailEvaModel;
import com.valvotra.xiaoxiao.model.DateLike;
import com.valvotra.xiaoxiao.model.DateRegisterDetail;
import com.valvotra.xiaoxiao.model.DateRegisterPost;
import com.valvotra.xiaoxiao.model.DateRespComment;
import com.valvotra.xiaoxiao.model.MeetingProfile;
import com.valvotra.xiaoxiao.model.Photo;
import com.valvotra.xiaoxiao.model.ReportModel;
import com.valvotra.xiaoxiao.util.ChatLauncher;
import com.valvotra.xiaoxiao.util.DateCategoryUtil;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.DistanceTimeFormatter;
import com.valvotra.xiaoxiao.util.GenderUtil;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.approve.ApproveListActivity;
import com.valvotra.xiaoxiao.view.common.ShowPhotoActivity;
import com.valvotra.xiaoxiao.view.dynamic.CommentAdapter;
import com.valvotra.xiaoxiao.view.emoji.Emoji;
import com.valvotra.xiaoxiao.view.emoji.EmojiAdapter;
import com.valvotra.xiaoxiao.view.emoji.EmojiDisplayRules;
import com.valvotra.xiaoxiao.view.emoji.EmojiEditText;
import com.valvotra.xiaoxiao.view.emoji.EmojiPagerAdapter;
import com.valvotra.xiaoxiao.view.login.LoginChecker;
import com.valvotra.xiaoxiao.view.pay.PayDateActivity;
import com.valvotra.xiaoxiao.view.people.PersonalActivity;
import com.valvotra.xiaoxiao.view.rate.RateListActivity;
import com.valvotra.xiaoxiao.view.wallet.MyWalletActivity;
import com.valvotra.xiaoxiao.widget.DrawCenterTextView;
import com.valvotra.xiaoxiao.widget.PhotoGalleryLayout;
import com.valvotra.xiaoxiao.widget.RoundImageView;
import com.valvotra.xiaoxiao.widget.SexAgeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 见面-详情页
 */

public class DateDetailActivity extends ActionBarMvpActivity<DateDetailMvp, DateDetailPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RegisterDateDialog.RegisterDateListener, ReportDialog.ReportDialogListener, DateDetailMvp,
        DateRegisterAdapter.RegisterChoseListener, CommentAdapter.CommentClickListener, EmojiEditText.OnTouchFinishListener, PhotoGalleryLayout.ImgClickListener {

    /**
     * Extra key read only by onNewIntent; the only value it acts on is
     * INTENT_ACTION_INTENT_RATE_LIST, and any other value is ignored.
     */
    public static final String INTENT_ACTION = "intentAction";
    public static final String INTENT_ACTION_INTENT_RATE_LIST = "intentRateList";

    /**
     * CLEAR_TOP together with SINGLE_TOP means that when an instance already sits in the task, the
     * activities above it are finished and that instance gets onNewIntent instead of being
     * rebuilt; a fresh instance reads the DATE_ID extra in touchIntent.
     */
    public static void intentDateDetail(Context context, String dateId) {
        Intent intent = new Intent(context, DateDetailActivity.class);
        //清除栈中的实例
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(DATE_ID, dateId);
        context.startActivity(intent);
    }

    /**
     * Carries no DATE_ID, so a newly created instance fails touchIntent and goes back at once; it
     * only stays useful when an existing instance is brought to the front with the id it already
     * holds.
     */
    public static void intentDateDetail(Context context) {
        Intent intent = new Intent(context, DateDetailActivity.class);
        //清除栈中的实例
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Brings the existing detail screen to the front first, so that onNewIntent can open the rate
     * list on top of it.
     */
    public static void intentRateList(Context context) {
        Intent intent = new Intent(context, DateDetailActivity.class);
        //清除栈中的实例
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(INTENT_ACTION, INTENT_ACTION_INTENT_RATE_LIST);
        context.startActivity(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra(INTENT_ACTION)) {
            if (intent.getStringExtra(INTENT_ACTION).equals(INTENT_ACTION_INTENT_RATE_LIST))
                RateListActivity.intentRateList(context, null);
        }
    }

    /**
     * Extra key for the meeting id; touchIntent accepts the intent only when it is present.
     */
    public static final String DATE_ID = "dateId";


    private static final String TAG = "DateDetailActivity";
    /**
     * Send button of the bottom comment bar; on click it validates with commentCheck and posts
     * lastComment.
     */
    private TextView ib_commentAdd;
    private ImageButton ib_commentEmoji;
    private LinearLayout rl_comment;
    private EmojiEditText et_comment;


    /**
     * Result extras written by onBackPressed under the DATE_RESULT result code, so the opening
     * screen can refresh the like count, comment count, like flag and liker avatars of its own
     * item.
     */
    public static final String DATE_LIKE_COUNT = "likeCount";
    public static final String DATE_COMMENT_COUNT = "commentCount";
    public static final String DATE_IS_LIKE = "isLike";
    public static final String DATE_LIKE_HEADER = "likeHeader";
    public static final int DATE_RESULT = 370;

    /**
     * These codes share the bottom_statue field with the bottom_statue_type_* codes below; all
     * eight values differ, so every case in setActionStatue matches exactly one state.
     */
    private static final int statue_type_my_ed_chosen = 11;//我的见面，已选中
    private static final int statue_type_my_ing_no_register = 13;//我的见面，暂无人报名
    private static final int statue_type_ed_fail = 14;//见面已失效
    private static final int statue_type_my_ing_not_chose = 10;

    private static final int bottom_statue_type_other_ing_not_register = 0;//底部bottom 其他人进行中, 我没报名
    private static final int bottom_statue_type_other_ing_registered = 1;//底部bottom 其他人进行中, 我已报名
    private static final int bottom_statue_type_other_ed_not_register = 2;//底部bottom 其他人报名截止, 我没报名
    private static final int bottom_statue_type_other_ed_registered_chosen = 4;//底部bottom 其他人报名截止, 我已被选中

    /**
     * Values for layout_status, which tracks whether the emoji panel is shown.
     */
    private static final int LAYOUT_SHOW = 1;
    private static final int LAYOUT_HIDE = 2;

    private Button btn_report;

    private DrawCenterTextView tv_datePrompt;

    private LinearLayout ll_action;

    private DrawCenterTextView tv_register2;

    private DrawCenterTextView tv_chat;

    private View emoji_area;

    private ViewPager emoji_pager;

    private SwipeRefreshLayout refreshLayout;

    private RelativeLayout rl_ragisterAll;

    private TextView tv_register_all;

    private RelativeLayout rl_commentAll;

    private TextView tv_comment_all;

    /**
     * Starts hidden to match emoji_area being hidden; switchLayout reads it to decide which way to
     * toggle.
     */
    private int layout_status = LAYOUT_HIDE;

    /**
     * Last type passed to initReportDialog; reportEvent switches on it to decide whether the date
     * or a comment's author is reported.
     */
    private String reportType;
    private ReportDialog reportDialog;
    private DateDetail dateDetail;
    private ChosenResultHolder chosenResultHolder;
    private DateHolder dateHolder;
    private String dateId;
    private DateRegisterAdapter registerAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Built by showCommentLayout when the input bar opens and completed with the typed text only
     * when Send is tapped.
     */
    private DateRespComment lastComment;
    /**
     * True when the sender id, as a string, equals the session user id; set in updateDetail before
     * the register adapter and the see-all dialog are given it.
     */
    private boolean isMyDate = false;
    private StatusHolder statusHolder;
    private HighestMoneyHolder highestMoneyHolder;
    private DateSeeAllDialog seeAllDialog;
    private List<DateRegisterDetail> dateRegisters;
    private List<CommentInfo> commentInfos;
    private RegisterDateDialog registerDateDialog;
    /**
     * Set by isMyDate() and isOtherDate(): true once the registration deadline has passed or a
     * partner is chosen; the like, comment and reply handlers refuse to act while it is true.
     */
    private boolean isStop = false;
    /**
     * Built on the first tap of the guarantee text with the guarantee amount of that moment and
     * then reused, so later reloads do not change the amount it shows.
     */
    private DialogNotice guaranteeNotice = null;
    /**
     * Comment chosen by a long press; reportEvent reads its author when the report type is
     * "reportChat".
     */
    private CommentInfo reportComment;
    private List<Emoji> emojiDatas;
    private RateHolder2 rateHolder;
    private boolean firstShowDialog = true;
    private DateCategoryUtil dateCategoryUtil;
    /**
     * isMyDate() and isOtherDate() assign this on every path, and setActionStatue is only called
     * after them, so the starting value is never what the bottom bar is built from.
     */
    private int bottom_statue = 0xe9;
    /**
     * Bid entered in the register dialog for bidding meetings, stored by the registerDate callback
     * so registerDateToPay can pass it on to the payment screen.
     */
    private int auctionMoney;

    /**
     * Used by the "register first" prompts of the comment and reply handlers: confirming closes
     * the prompt and opens the register dialog.
     */
    DialogInterface.OnClickListener goRegister = this::onRegisterConfirmed;

    /**
     * Only shows a toast; it is wired to the report button of one's own meeting, which
     * updateDetail keeps hidden.
     */
    DialogInterface.OnClickListener deleteListener = DateDetailActivity::showDeleteUnsupported;

    /**
     * Sets the shared report dialog to "reportDate" before showing it; the order matters because
     * reportEvent later reads reportType.
     */
    DialogInterface.OnClickListener reportDynamicListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            DateDetailActivity.this.initReportDialog("reportDate");
            DateDetailActivity.this.reportDialog.show();
        }
    };

    /**
     * Same as above for a comment; it relies on reportComment having been set by commentLongClick
     * just before.
     */
    DialogInterface.OnClickListener reportCommentListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            DateDetailActivity.this.initReportDialog("reportChat");
            DateDetailActivity.this.reportDialog.show();
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle(R.string.date_detail_title);
        if (!touchIntent()) {
            onBackPressed();
            return;
        }

        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadDateDetail(dateId);
    }

    /**
     * Returns true only when the DATE_ID extra exists; the value itself is not checked, so an
     * extra set to null still passes.
     */
    private boolean touchIntent() {
        Intent intent = getIntent();
        boolean result = false;

        if (intent.hasExtra(DATE_ID)) {
            dateId = intent.getStringExtra(DATE_ID);
            result = true;
        }


        return result;
    }


    /**
     * Every holder searches its views under the content root, so all ids come from one layout; the
     * lists are bound to dateRegisters and commentInfos, which updateDetail later clears and
     * refills in place.
     */
    private void initView() {
        dateCategoryUtil = new DateCategoryUtil();
        dateHolder = new DateHolder(findViewById(android.R.id.content));
        dateHolder.photoGalleryLayout.setImgClickListener(this);
        statusHolder = new StatusHolder(findViewById(android.R.id.content));
        highestMoneyHolder = new HighestMoneyHolder(findViewById(android.R.id.content));
        chosenResultHolder = new ChosenResultHolder(findViewById(android.R.id.content));
        rateHolder = new RateHolder2(findViewById(android.R.id.content));

        highestMoneyHolder.tv_choose.setOnClickListener(this);
        dateHolder.iv_approveImg.setOnClickListener(this);
        dateHolder.tv_commentNum.setOnClickListener(this);
        dateHolder.tv_action.setOnClickListener(this);
        dateHolder.date_info_approve_list.setOnClickListener(this);
        dateHolder.riv_icon.setOnClickListener(this);


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.date_detail_refresh);
        refreshLayout.setOnRefreshListener(this);

        rl_ragisterAll = (RelativeLayout) findViewById(R.id.date_detail_rl_see_all_register);
        tv_register_all = (TextView) findViewById(R.id.date_detail_tv_see_all_register);
        tv_register_all.setOnClickListener(this);
        rl_commentAll = (RelativeLayout) findViewById(R.id.date_detail_rl_see_all_comment);
        tv_comment_all = (TextView) findViewById(R.id.date_detail_tv_see_all_comment);

        // Any touch on the scroll area goes through hideCommentOnScrollTouch first, which closes
        // the comment bar.
        ScrollView scrollView = (ScrollView) findViewById(R.id.date_detail_scrollView);//用于点击后隐藏输入框
        scrollView.setOnTouchListener(this::hideCommentOnScrollTouch);

        tv_datePrompt = (DrawCenterTextView) findViewById(R.id.date_detail_dct_date_prompt);
        tv_datePrompt.setOnClickListener(this);
        tv_datePrompt.setVisibility(View.GONE);

        ll_action = (LinearLayout) findViewById(R.id.date_detail_bottom_action);
        tv_register2 = (DrawCenterTextView) findViewById(R.id.date_detail_tv_register_date_2);
        tv_chat = (DrawCenterTextView) findViewById(R.id.date_detail_tv_chat);
        ll_action.setVisibility(View.GONE);
        tv_register2.setOnClickListener(this);
        tv_chat.setOnClickListener(this);

        RecyclerView recyclerView_register = (RecyclerView) findViewById(R.id.date_detail_rv_register_list);
        RecyclerView recyclerView_comment = (RecyclerView) findViewById(R.id.date_detail_rv_comment_list);

        dateHolder.rl_main.setVisibility(View.GONE);
        rl_comment = (LinearLayout) findViewById(R.id.date_detail_bottom_comment);
        et_comment = (EmojiEditText) findViewById(R.id.dated_detail_bottom_et_input);
        ib_commentAdd = (TextView) findViewById(R.id.date_detail_bottom_input_ib_add);
        ib_commentEmoji = (ImageButton) findViewById(R.id.date_detail_bottom_input_ib_phiz);

        et_comment.setOnFinishListener(this);


        ib_commentAdd.setOnClickListener(this);
        ib_commentEmoji.setOnClickListener(this);
        rl_comment.setVisibility(View.GONE);

        dateRegisters = new ArrayList<>();
        registerAdapter = new DateRegisterAdapter(context, dateRegisters);
        registerAdapter.setChoseListener(this);
        recyclerView_register.addItemDecoration(new DateItemDecoration(context));

        // Vertical scrolling is turned off so the list lays out its rows inside the ScrollView and
        // all scrolling belongs to the ScrollView.
        recyclerView_register.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView_register.setAdapter(registerAdapter);

        // The adapter keeps this same list object; updateDetail clears and refills it rather than
        // replacing it, so the adapter stays bound.
        commentInfos = new ArrayList<>();

        commentAdapter = new CommentAdapter(context, commentInfos);
        commentAdapter.setCommentClickListener(this);

        recyclerView_comment.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView_comment.setAdapter(commentAdapter);

        btn_report = (Button) findViewById(R.id.date_detail_btn_report);
        btn_report.setOnClickListener(this);


        //init emotion
        emoji_area = findViewById(R.id.emoji_area);
        emoji_pager = (ViewPager) findViewById(R.id.emoji_pager);
        // The full emoji set is loaded once here; initEmojiData slices it into pages.
        emojiDatas = EmojiDisplayRules.getAllByType();

        initEmojiData();
    }

    /**
     * Moves focus to the toolbar title so the comment field loses focus, then hides the comment
     * bar; returning false leaves the touch for the ScrollView so scrolling still works.
     */
    final boolean hideCommentOnScrollTouch(View view, MotionEvent motionEvent) {
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        tv_title.requestFocus();
        rl_comment.setVisibility(View.GONE);
        return false;
    }

    /**
     * Maps the server status code to a label: "02" and "03" share one label, and any unknown code
     * falls back to the same label as "01". A null status throws, since a switch on a String calls
     * hashCode.
     */
    private String getDateStatusText(String status) {
        String statusText;

        switch (status) {
            case "01":
                statusText = "报名中";
                break;
            case "02":
            case "03":
                statusText = "待见面";
                break;
            case "04":
                statusText = "待评价";
                break;
            case "05":
                statusText = "已完成";
                break;
            case "06":
                statusText = "申诉中";
                break;
            case "07":
                statusText = "已失效";
                break;
            default:
                statusText = "报名中";
                break;
        }

        return statusText;
    }

    /**
     * Same code mapping as getDateStatusText but for the progress badge background; an unknown
     * code keeps the "01" drawable set as the starting value.
     */
    private int getDateProgressBackground(String status) {
        int backgroudId = R.drawable.date_state_01;
        switch (status) {
            //报名中
            case "01":
                break;
            //待见面
            case "02":
            case "03":
                backgroudId = R.drawable.date_state_0203;
                break;
            //待评价
            case "04":
                backgroudId = R.drawable.date_state_04;
                break;
            //已完成
            case "05":
                backgroudId = R.drawable.date_state_05;
                break;
            //申诉中
            case "06":
                backgroudId = R.drawable.date_state_06;
                break;
            //已失效
            case "07":
                backgroudId = R.drawable.date_state_07;
                break;
        }
        return backgroudId;
    }

    /**
     * Splits the emoji list into pager pages of 28, shown as 7 columns, so 4 rows per page. With
     * 60 emojis: 3 pages covering indexes 0–27, 28–55 and 56–59.
     */
    private void initEmojiData() {
        int pageSize = 28;

        int totalSize = emojiDatas.size();

        int pageCount = this.countPageSize(totalSize, pageSize);

        GridView[] gridViews = new GridView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            int from = i * pageSize;
            // Clamps the last page to the list end; for 60 emojis on page 2, from = 56 and from +
            // 28 = 84 > 60, so to = 60.
            int to = (from + pageSize) > totalSize ? totalSize : from + pageSize;
            // subList is a view on emojiDatas; each page's click handler indexes into its own
            // slice, so position i1 maps back to the right emoji.
            final List<Emoji> list = emojiDatas.subList(from, to);
            GridView gridView = new GridView(context);
            EmojiAdapter adapter = new EmojiAdapter(gridView, list);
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
            gridView.setAdapter(adapter);
            // The delete emoji, as recognised by EmojiDisplayRules, removes text before the
            // cursor; every other emoji is inserted into the comment field.
            gridView.setOnItemClickListener((adapterView, view, i1, l) -> {
                Emoji e = list.get(i1);

                if (EmojiDisplayRules.isDeleteEmojicon(e)) {
                    selectBackspace();
                } else {
                    selectEmoji(e);
                }
            });
            gridViews[i] = gridView;
        }

        emoji_pager.setAdapter(new EmojiPagerAdapter(gridViews));
    }

    private void selectBackspace() {
        EmojiDisplayRules.backspace(et_comment);
    }

    /**
     * Inserts at the selection start; with a range selected the text is added before it and the
     * range is kept.
     */
    private void selectEmoji(Emoji e) {
        int index = et_comment.getSelectionStart();
        Editable edit = et_comment.getText();// 获取EditText的文字
        edit.insert(index, e.getEmojiText());
    }

    /**
     * Ceiling division: 60 / 28 = 2 with remainder 4, so 3 pages; 56 gives exactly 2; 0 gives 0
     * pages and so an empty pager.
     */
    private int countPageSize(int totalSize, int pageSize) {
        int pageCount = totalSize / pageSize;
        return totalSize % pageSize == 0 ? pageCount : pageCount + 1;
    }

    /**
     * Blocks the calling thread for 100 ms before showing the panel; it is reached from a click,
     * so the UI waits that long.
     */
    private void showLayout() {
        layout_status = LAYOUT_SHOW;
        SystemClock.sleep(100L);
        emoji_area.setVisibility(View.VISIBLE);
        emoji_area.invalidate();
    }

    private void hideLayout() {
        layout_status = LAYOUT_HIDE;
        emoji_area.setVisibility(View.GONE);
        emoji_area.invalidate();
    }

    /**
     * Toggles by layout_status rather than by the view's visibility, so both must be changed
     * together via showLayout and hideLayout.
     */
    private void switchLayout() {
        if (layout_status == LAYOUT_HIDE) {
            showLayout();

        } else if (layout_status == LAYOUT_SHOW) {
            hideLayout();
        }
    }


    /**
     * Shown after a failed load: Cancel leaves the screen, Retry loads the same dateId again.
     */
    private void retry() {
        showDialog2(R.string.cancel, R.string.retry, R.string.update_date_detail_fail, this::onRetryBack, this::onRetryRefresh);
    }

    final void onRetryBack(DialogInterface dialog, int i) {
        dialog.dismiss();
        onBackPressed();
    }

    final void onRetryRefresh(DialogInterface dialog, int i) {
        dialog.dismiss();
        presenter.loadDateDetail(dateId);
    }

    @Override
    public DateDetailPresenter initPresenter() {
        return new DateDetailPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_date_detail);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    /**
     * No separate loading view; progress shows only through the refresh layout, which updateDetail
     * and updateDetailFail stop.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Returns counts only once a detail has loaded; the liker list cast requires
     * getDateLikeUserHeads to be an ArrayList, otherwise the cast throws.
     */
    @Override
    public void onBackPressed() {
        if (dateDetail != null) {
            Intent intent = new Intent();
            intent.putExtra(DATE_LIKE_COUNT, dateDetail.getLikeCount());
            intent.putExtra(DATE_COMMENT_COUNT, dateDetail.getCommentCount());
            intent.putExtra(DATE_IS_LIKE, dateDetail.isDoLike());
            intent.putStringArrayListExtra(DATE_LIKE_HEADER, (ArrayList<String>) dateDetail.getDateLikeUserHeads());
            setResult(DATE_RESULT, intent);
        }

        super.onBackPressed();
    }

    /**
     * Resets the optional views to hidden first so each reload starts from the same base, then
     * fills every section; the report button, status panels and bottom bar are decided afresh each
     * time.
     */
    @Override
    public void updateDetail(@Nullable DateDetail dateDetail) {
        //初始情况下，这些view都是隐藏的
        btn_report.setVisibility(View.GONE);
        tv_datePrompt.setVisibility(View.GONE);
        rl_commentAll.setVisibility(View.GONE);
        rl_ragisterAll.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);

        if (dateDetail != null) {
            this.dateDetail = dateDetail;
            //设置isMe状态后，adapter-depend其状态的逻辑才能用
            this.isMyDate = String.valueOf(dateDetail.getSendUserId()).equals(UserSession.getUserId());

            dateHolder.tv_name.setText(dateDetail.getSendUserNickName());

            // Distance from the sender's coordinates and time since creation, joined by a middle
            // dot.
            String distanceTime = DistanceTimeFormatter.formatDistance(new LatLng(dateDetail.getLatitude(), dateDetail.getLongitude()))
                    + "·" + DistanceTimeFormatter.formatTime(dateDetail.getCreateTime());

            dateHolder.tv_distanceTime.setText(distanceTime);

            dateHolder.sav_genderAge.setGenderAge(GenderUtil.genderOf(dateDetail.getSendUserGender()), DateFormatUtil.getAge(dateDetail.getSendUserBirth()));
            dateHolder.rb_credit.setGenderRating(dateDetail.getSendUserGender(), dateDetail.getPersonalCredit());

            ImageLoader2.load(context, dateDetail.getSendUserHeadPhoto(), dateHolder.riv_icon, true);

            dateHolder.photoGalleryLayout.updateImg((ArrayList<Photo>) dateDetail.getDynamicPhotoList());
            dateHolder.date_info_approve_list.updateHeadList(dateDetail.getDateLikeUserHeads());
            dateHolder.tv_enterNum.setText(String.valueOf(dateDetail.getRegisterCount()));
            dateHolder.tv_content.setText(dateDetail.getContent());
            // A very large line limit so the full text shows even if the layout set a smaller one.
            dateHolder.tv_content.setMaxLines(1000);

            GenderUtil.showExpectGender(dateDetail.getExpectGender(), dateHolder.tv_targetGender);

            //诚意金无诚意金标识
            dateHolder.tv_payType.setText(PaymentSide.getDateType(dateDetail.getPaymentSide(), dateDetail.getSendUserGender()));


            // stripTrailingZeros plus toPlainString removes useless decimals without scientific
            // notation: 50.00 becomes "50", 12.50 becomes "12.5", 100 stays "100".
            dateHolder.tv_payPrice.setText(String.format(Locale.CHINA, getString(R.string.yuan_1), dateDetail.getDateAmt().stripTrailingZeros().toPlainString()));

            dateHolder.tv_commentNum.setText(String.format(Locale.CHINA, "评论%d", dateDetail.getCommentCount()));
            dateHolder.tv_endTime.setText(Html.fromHtml(DistanceTimeFormatter.formatCountdown(dateDetail.getRegisterCountdown())));

            //签名
            dateHolder.tv_signature.setText(dateDetail.getSignature());

            dateHolder.tv_approveTv.setText(String.format(Locale.CHINA, "赞%d", dateDetail.getLikeCount()));
            dateHolder.iv_approveImg.setImageResource(dateDetail.isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);

            //保证金
            dateHolder.tv_action.setText(String.format(Locale.CHINA,
                    "已担保%s元", dateDetail.getGuaranteeAmt().stripTrailingZeros().toPlainString()));

            dateHolder.rl_main.setVisibility(View.VISIBLE);

            /****
             * 根据条件显示类型
             */
            //类型
            dateCategoryUtil.bindCategory(dateDetail.getDateCategory(), dateHolder.iv_categoryIcon, dateHolder.tv_category);

            /****
             * 根据条件显示状态 进度
             */
            dateHolder.tv_date_progress.setText(getDateStatusText(dateDetail.getDateStatus()));
            dateHolder.tv_date_progress.setBackgroundResource(getDateProgressBackground(dateDetail.getDateStatus()));

            //init list
            dateRegisters.clear();
            commentInfos.clear();

            // Preview holds at most three registrants: with 5 registrants size = 3, with 2 it is
            // 2, with none it is 0 and the area stays hidden.
            int size = dateDetail.getRegisterDetailList().size() >= 3 ? 3 : dateDetail.getRegisterDetailList().size();

            dateRegisters.addAll(dateDetail.getRegisterDetailList().subList(0, size));

            //判断约见状态, 前端自己处理报名状况
            boolean isFinished;

            // The countdown value is used as an absolute deadline in epoch milliseconds: with a
            // deadline 60000 ms ahead, diff = 60000 and registration is still open.
            long countDowntime = dateDetail.getRegisterCountdown();
            long now = new Date().getTime();
            long diff = countDowntime - now;


            // Registration counts as finished when the deadline has passed or a partner is already
            // chosen, even if time remains.
            if (diff <= 0 || dateDetail.isDoChosen()) {
                //报名截止 或者 已选出人
                isFinished = true;
            } else
                isFinished = false;

            registerAdapter.setStatue(isMyDate, isFinished);
            registerAdapter.notifyDataSetChanged();

            // The dialog is built once and updated on later loads. Its finished flag is set from
            // isFinished on creation and on update.
            if (seeAllDialog == null)
                seeAllDialog = new DateSeeAllDialog(context, dateDetail.getRegisterDetailList(), this, isMyDate, isFinished);
            else
                seeAllDialog.update(dateDetail.getRegisterDetailList(), isMyDate, isFinished);

            // Unlike registrants, all comments are shown in the list.
            commentInfos.addAll(dateDetail.getDynamicComment());
            commentAdapter.notifyDataSetChanged();


            // The registrant area shows whenever there is at least one preview row.
            if (dateRegisters.size() > 0) {
                rl_ragisterAll.setVisibility(View.VISIBLE);
            }

            // The "see all" text appears only when there are more registrants than the three
            // previewed, matching the condition in onClick that opens the dialog.
            if (dateDetail.getRegisterCount() > 3) {
                tv_register_all.setText(String.format(Locale.CHINA, getString(R.string.date_detail_see_all), dateDetail.getRegisterCount()));
            } else {
                tv_register_all.setText("");
            }
            // With comments present the header is shown but its "see all" text is blank, as every
            // comment is already listed.
            if (commentInfos.size() > 0) {
                rl_commentAll.setVisibility(View.VISIBLE);
                // 评论 size>0 不显示全部
                tv_comment_all.setText("");
            }

            // Made visible here, then set again by the branch below, which hides it for one's own
            // meeting.
            btn_report.setVisibility(View.VISIBLE);

            //set bottom status
            if (isMyDate) {
                //我的见面, 给bottom_statue赋值
                isMyDate();
                btn_report.setText(R.string.delete);
                btn_report.setVisibility(View.GONE);//删除的接口未开放
            } else {
                isOtherDate();
                btn_report.setText(R.string.report);
                btn_report.setVisibility(View.VISIBLE);
            }

            // showRate runs after the panel methods so it can hide their panels when both ratings
            // exist; setActionStatue runs last because it reads the bottom_statue they just wrote.
            showRate();

            setActionStatue();
        } else {
            try {
                // A null detail only logs a stack trace; the views reset above stay hidden and the
                // previously loaded dateDetail is kept.
                new Exception("updateDetail,dateDetail is null !").printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the refresh spinner and offers the retry dialog.
     */
    @Override
    public void updateDetailFail() {
        refreshLayout.setRefreshing(false);
        retry();
    }

    /**
     * Called by the presenter after a registration was posted. For a bidding meeting (payment side
     * "1") the bid stored by the registerDate callback is passed too, so that callback must come
     * before this one.
     */
    @Override
    public void registerDateToPay(String registerId, BigDecimal oweAmount) {
        if (dateDetail.getPaymentSide().equals("1"))
            //当诚意金为竞价时，将竞价时候出价直接传到支付页面
            PayDateActivity.intentPay(context, registerId, dateId, oweAmount, auctionMoney, "register_date");
        else
            PayDateActivity.intentPay(context, registerId, dateId, oweAmount, "register_date");
    }

    @Override
    public void choseDateRegisterSuccess() {
        presenter.loadDateDetail(dateId);
    }

    @Override
    public void addDateCommentSuccess() {
        ToastUtil.showToast("发送消息成功");
        rl_comment.setVisibility(View.GONE);
        hintInputWindows();
        presenter.loadDateDetail(dateId);
    }

    /**
     * Updates the cached detail locally instead of reloading: the count goes up by one on like and
     * down by one on unlike, e.g. 7 becomes 8; the new avatar list comes from the presenter, then
     * the holder's animation set plays.
     */
    @Override
    public void approveUpdate(boolean isDoLike, List<String> likeHeadList) {
        //更新点赞状态与点赞数
        dateDetail.setDoLike(isDoLike);
        int count = dateDetail.getLikeCount();
        if (isDoLike) count++;
        else count--;
        dateDetail.setLikeCount(count);

        dateDetail.setDateLikeUserHeads(likeHeadList);
        dateHolder.date_info_approve_list.updateHeadList(dateDetail.getDateLikeUserHeads());

        dateHolder.tv_approveTv.setText(String.format(Locale.CHINA, "赞%d", dateDetail.getLikeCount()));
        dateHolder.iv_approveImg.setImageResource(dateDetail.isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);

        dateHolder.set.start();
    }

    /**
     * 双方都已评价时显示评价内容
     */
    private void showRate() {
        // Needs a chosen partner and both evaluations; otherwise the rate panel keeps whatever
        // visibility it had, starting from hidden.
        if (dateDetail == null) return;
        if (dateDetail.getChoseUserInfo() == null) return;
        if (dateDetail.getAppointUserEva() == null || dateDetail.getSendUserEva() == null) return;

        DateRegisterDetail registerUser = dateDetail.getChoseUserInfo();

        rateHolder.tv_name1.setText(registerUser.getUserNickName());
        ImageLoader2.load(context, registerUser.getUserHeadPhoto(), rateHolder.riv_icon1, true);
        //点击用户头像进入详情
        rateHolder.riv_icon1.setOnClickListener(view -> showRegisterProfile(registerUser, view));

        rateHolder.sav_gender1.setGenderAge(GenderUtil.genderOf(registerUser.getUserGender()), DateFormatUtil.getAge(registerUser.getUserBirth()));
        rateHolder.rb_rate1.setRating(registerUser.getUserCredit());

        // The appointed user's evaluation is shown next to the chosen partner, and the sender's
        // evaluation next to the sender.
        DateDetailEvaModel otherRateDetail = dateDetail.getAppointUserEva();
        setRateType(otherRateDetail.getEvaType(), rateHolder.iv_rateType1);
        rateHolder.tv_rateTime1.setText(DateFormatUtil.formatDate(new Date(otherRateDetail.getEvaTime())));
        rateHolder.tv_rateContent1.setText(otherRateDetail.getContent());

        rateHolder.tv_name2.setText(dateDetail.getSendUserNickName());
        ImageLoader2.load(context, dateDetail.getSendUserHeadPhoto(), rateHolder.riv_icon2, true);
        //发起人header点击
        rateHolder.riv_icon2.setOnClickListener(this::showSenderProfile);
        rateHolder.sav_gender2.setGenderAge(GenderUtil.genderOf(dateDetail.getSendUserGender()), DateFormatUtil.getAge(dateDetail.getSendUserBirth()));
        rateHolder.rb_rate2.setRating(dateDetail.getPersonalCredit());

        DateDetailEvaModel myRateDetail = dateDetail.getSendUserEva();
        setRateType(myRateDetail.getEvaType(), rateHolder.iv_rateType2);
        rateHolder.tv_rateTime2.setText(DateFormatUtil.formatDate(new Date(myRateDetail.getEvaTime())));
        rateHolder.tv_rateContent2.setText(myRateDetail.getContent());

        // Once both ratings are shown, the status, highest-bid and chosen-result panels are hidden
        // in favour of the rate panel.
        rateHolder.ll_main.setVisibility(View.VISIBLE);
        statusHolder.rl_main.setVisibility(View.GONE);
        highestMoneyHolder.rl_main.setVisibility(View.GONE);
        chosenResultHolder.rl_main.setVisibility(View.GONE);
    }

    //发起人选中的用户资料
    final void showRegisterProfile(DateRegisterDetail detail, View view) {
        PersonalActivity.showPeopleInfo(context, detail.getUserId());
    }

    //发起人
    final void showSenderProfile(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }


    /**
     * "00" low, "01" middle, "02" high; any other code gets the high icon, and a null code throws
     * on the String switch.
     */
    private void setRateType(String rate, ImageView iv) {
        switch (rate) {
            case "00"://差
                iv.setImageResource(R.drawable.icon_low_rate);
                break;
            case "01"://中
                iv.setImageResource(R.drawable.icon_middle_rate);
                break;
            case "02"://好
                iv.setImageResource(R.drawable.icon_hight_rate);
                break;
            default:
                iv.setImageResource(R.drawable.icon_hight_rate);
                break;
        }
    }

    /**
     * 我的见面
     */
    private void isMyDate() {
        // Hides all three panels first so nothing from a previous load remains; each branch then
        // shows only what applies.
        this.highestMoneyHolder.setRootVisibility(View.GONE);
        this.statusHolder.setRootVisibility(View.GONE);
        this.chosenResultHolder.rl_main.setVisibility(View.GONE);

        long countDowntime = dateDetail.getRegisterCountdown();
        long now = new Date().getTime();
        long diff = countDowntime - now;

        // Open means the deadline is ahead and nobody has been chosen yet.
        if (diff > 0 && !dateDetail.isDoChosen()) {
            isStop = false;
            Log.d(TAG, "isMyDate: ---报名未截止，倒计时中--");

            // An empty registrant list selects the "nobody registered" panel and bottom state.
            if (dateDetail.getRegisterDetailList().size() <= 0) {
                //暂时无人报名
                Log.d(TAG, "isMyDate: ---暂时无人报名--");
                myDateNoRegister();
                bottom_statue = statue_type_my_ing_no_register;
            } else {
                //有人报名
                String paymentSide = dateDetail.getPaymentSide();

                // Only payment side "1" (bidding) shows the highest bidder with its choose button;
                // "0" and any other value show nothing extra.
                switch (paymentSide) {
                    case "0":
                        break;
                    case "1":
                        showHighestMoney();
                        break;
                    default:
                        break;
                }

                bottom_statue = statue_type_my_ing_not_chose;
            }
        } else {
            // Registration closed: likes and comments are blocked from here on, and the end time
            // is set again as plain text, without the HTML formatting used in updateDetail.
            isStop = true;
            dateHolder.tv_endTime.setText(DistanceTimeFormatter.formatCountdown(dateDetail.getRegisterCountdown()));
            //报名已截止，查看是否有人被选中
            if (dateDetail.isDoChosen()) {
                //已被选中
                iChosen();
                // 查看完成状态然后显示评价
                checkRateStatus();

                bottom_statue = statue_type_my_ed_chosen;
            } else {
                //没人被选中
                myDateEndNoChoose();
                bottom_statue = statue_type_ed_fail;
            }
        }
    }

    /**
     * 我的见面-已选中，显示被选中者
     */
    private void iChosen() {
        // Shows the chosen partner's nickname and avatar; the avatar opens that partner's profile.
        // checkRateStatus may then replace the prompt and avatar.
        this.chosenResultHolder.rl_main.setVisibility(View.VISIBLE);
        chosenResultHolder.tv_prompt.setText(String.format(Locale.CHINA, getString(R.string.date_detail_chosen_prompt2), dateDetail.getChoseUserInfo().getUserNickName()));
        ImageLoader2.load(context, dateDetail.getChoseUserInfo().getUserHeadPhoto(), chosenResultHolder.riv_icon, true);
        chosenResultHolder.riv_icon.setOnClickListener(this::showChosenProfile);
    }

    /**
     * 点击被选中者头像
     */
    final void showChosenProfile(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getChoseUserInfo().getUserId());
    }

    /**
     * 检查评价状态 如果发起人or 服务者还未评价 显示未评价信息
     */
    private void checkRateStatus() {
        if (dateDetail.getDateStatus().equals("04")) {
            if (isMyDate) {
                if (dateDetail.getSendUserEva() == null) {
                    chosenResultHolder.tv_prompt.setText("您尚未评价，评价后可查看对方的评价");
                    ImageLoader2.load(context, dateDetail.getSendUserHeadPhoto(), chosenResultHolder.riv_icon, true);
                    if (dateDetail.getAppointUserEva() != null) {
                        chosenResultHolder.tv_prompt.setText("对方已评价，请尽快评价。互相评价后可查看对方评价详情");
                    }
                } else if (dateDetail.getAppointUserEva() == null) {
                    chosenResultHolder.tv_prompt.setText("您已评价，对方尚未评价");
                    ImageLoader2.load(context, dateDetail.getSendUserHeadPhoto(), chosenResultHolder.riv_icon, true);
                }
                //发起人头像
                chosenResultHolder.riv_icon.setOnClickListener(this::showSenderProfileFromRate);
            } else {
                if (dateDetail.getAppointUserEva() == null) {
                    chosenResultHolder.tv_prompt.setText("您尚未评价，评价后可查看对方的评价");
                    ImageLoader2.load(context, dateDetail.getChoseUserInfo().getUserHeadPhoto(), chosenResultHolder.riv_icon, true);
                    if (dateDetail.getSendUserEva() != null) {
                        chosenResultHolder.tv_prompt.setText("对方已评价，请尽快评价。互相评价后可查看对方评价详情");
                    }
                } else if (dateDetail.getSendUserEva() == null) {
                    chosenResultHolder.tv_prompt.setText("您已评价，对方尚未评价");
                    ImageLoader2.load(context, dateDetail.getChoseUserInfo().getUserHeadPhoto(), chosenResultHolder.riv_icon, true);
                }
                //被选中的人头像
                chosenResultHolder.riv_icon.setOnClickListener(this::showChosenProfileFromRate);
            }
            // Shown only in status "04"; in other statuses the panel keeps the visibility set by
            // the caller.
            chosenResultHolder.rl_main.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查看发起人信息详情
     */
    final void showSenderProfileFromRate(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }

    /**
     * 查看被选中用户信息详情
     */
    final void showChosenProfileFromRate(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getChoseUserInfo().getUserId());
    }


    /**
     * 我的见面-暂时无人报名
     */
    private void myDateNoRegister() {
        // Status panel for an open meeting with no registrants: sender avatar and prompt only,
        // with the chosen-user parts hidden.
        ImageLoader2.load(context, dateDetail.getSendUserHeadPhoto(), statusHolder.riv_icon, true);
        statusHolder.riv_icon.setOnClickListener(this::showSenderProfileNoRegister);

        statusHolder.tv_registerPrompt.setText(R.string.date_register_prompt5);

        statusHolder.v_chosePromptBottomLine.setVisibility(View.GONE);
        statusHolder.v_dateLine.setVisibility(View.GONE);
        statusHolder.riv_icon2.setVisibility(View.GONE);
        statusHolder.rl_chooseUserDetail.setVisibility(View.GONE);
        statusHolder.tv_chosePrompt.setVisibility(View.GONE);

        this.statusHolder.setRootVisibility(View.VISIBLE);
    }

    /**
     * 我的见面-暂时无人报名-发起人信息
     */
    final void showSenderProfileNoRegister(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }

    /**
     * 我的见面-约见截止且无人被选中
     */
    private void myDateEndNoChoose() {
        // Status panel for a closed meeting of mine where nobody was chosen; the avatar opens my
        // own profile.
        ImageLoader2.load(context, dateDetail.getSendUserHeadPhoto(), statusHolder.riv_icon, true);
        statusHolder.riv_icon.setOnClickListener(this::showSenderProfileEndNoChoose);

        statusHolder.tv_registerPrompt.setText(R.string.date_register_prompt4);

        statusHolder.rl_chooseUserDetail.setVisibility(View.GONE);
        statusHolder.tv_chosePrompt.setVisibility(View.GONE);
        statusHolder.v_chosePromptBottomLine.setVisibility(View.GONE);
        statusHolder.v_dateLine.setVisibility(View.GONE);
        statusHolder.riv_icon2.setVisibility(View.GONE);
        this.statusHolder.setRootVisibility(View.VISIBLE);

        // Shown once per activity instance; the confirm button opens the wallet.
        if (firstShowDialog) {
            String dialogTitle = getString(R.string.meetting_not_chose_anyone);
            showPromptDialog(R.drawable.icon_prompt_ic, R.string.close_message, R.string.see_now, dialogTitle,null,this::openWalletFromEndNoChoose);
            firstShowDialog = false;
        }

    }


    /**
     * 我的见面-约见截止且无人被选中 发起人信息
     */
    final void showSenderProfileEndNoChoose(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }

    /**
     * 我的见面-约见截止且无人被选中 跳转至钱包
     */
    final void openWalletFromEndNoChoose(DialogInterface dialog, int which) {
        dialog.dismiss();
        MyWalletActivity.intentMyWallet(context);
    }

    /**
     * 其他人的见面
     */
    private void isOtherDate() {
        // Hides the three panels first, as in isMyDate(), so each branch starts from a clean
        // state.
        this.highestMoneyHolder.setRootVisibility(View.GONE);
        this.statusHolder.setRootVisibility(View.GONE);
        this.chosenResultHolder.rl_main.setVisibility(View.GONE);

        long countDowntime = dateDetail.getRegisterCountdown();
        long now = new Date().getTime();
        long diff = countDowntime - now;

        if (diff > 0 && !dateDetail.isDoChosen()) {
            isStop = false;
            // The status panel is made visible with the viewer's own avatar, but both branches
            // below hide it again, so in the open state it ends hidden.
            this.statusHolder.setRootVisibility(View.VISIBLE);
            ImageLoader2.load(context, dateDetail.getOwnHeadPhoto(), statusHolder.riv_icon, true);

            // Bottom state depends only on whether the viewer has registered; otherDateRegistered
            // fills the status prompt even though the panel is then hidden.
            if (dateDetail.isDoRegisteredDate()) {
                bottom_statue = bottom_statue_type_other_ing_registered;
                //已报名
                otherDateRegistered();
                statusHolder.setRootVisibility(View.GONE);
            } else {
                bottom_statue = bottom_statue_type_other_ing_not_register;
                //没报名
                statusHolder.setRootVisibility(View.GONE);
            }

            //竞价时显示出价最高者的信息
            String paymentSide = dateDetail.getPaymentSide();

            // Viewers of a bidding meeting also see the highest bid; showHighestMoney hides its
            // choose button because isMyDate is false here.
            switch (paymentSide) {
                case "0":
                    break;
                case "1":
                    showHighestMoney();
                    break;
                default:
                    break;
            }
        } else {
            // Registration closed for a viewer: likes and comments are blocked and the end time is
            // shown as plain text.
            isStop = true;
            //倒计时结束
            dateHolder.tv_endTime.setText(DistanceTimeFormatter.formatCountdown(dateDetail.getRegisterCountdown()));

            //判断是否有人被选中
            if (dateDetail.isDoChosen()) {
                //有人被选中
                checkMyChosen();
            } else {
                //没人被选中
                otherDateEndNoChoose();
                bottom_statue = bottom_statue_type_other_ed_not_register;
            }
        }
    }


    /**
     * 检查被选人是否登录人
     */
    private void checkMyChosen() {
        // The chosen user's numeric id is compared as a string against the session id below.
        int chosenUserId = dateDetail.getChoseUserInfo().getUserId();

        // A viewer who never registered just sees who was chosen and gets the closed-registration
        // bottom bar.
        if (!dateDetail.isDoRegisteredDate()) {
            //没报名
            dateIsChosen();
            bottom_statue = bottom_statue_type_other_ed_not_register;

        } else if (String.valueOf(chosenUserId).equals(UserSession.getUserId())) {
            //登录人本人被选中了
            isMyBeChosen();
            bottom_statue = bottom_statue_type_other_ed_registered_chosen;
            checkRateStatus();
        } else {
            //登录人没有被选中
            dateIsChosen();
            notBeChosen();
            bottom_statue = statue_type_ed_fail;
        }
    }

    /**
     * Hides the bar first; only a matched case shows it again, so an unmatched bottom_statue
     * leaves it hidden. Gravity is reset here because several cases centre the text and it must
     * not carry over to the next load.
     */
    private void setActionStatue() {
        ll_action.setVisibility(View.GONE);
        ColorStateList colorWhiteBlue = getResources().getColorStateList(R.color.date_register_text_bg);

        tv_register2.setGravity(Gravity.CENTER_VERTICAL);
        switch (bottom_statue) {
            //底部bottom 其他人进行中, 我没报名
            case bottom_statue_type_other_ing_not_register:
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.date_register_drawleft_icon, 0, 0, 0);
                tv_register2.setText(String.format("报名和%s见面", GenderUtil.getGenderWord(dateDetail.getSendUserGender())));
                tv_register2.setTextColor(colorWhiteBlue);
                tv_register2.setEnabled(true);
                //bottom聊天按钮显示
                tv_chat.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                break;
            //底部bottom 其他人进行中, 我已报名
            case bottom_statue_type_other_ing_registered:
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.date_register_drawleft_icon, 0, 0, 0);
                tv_register2.setText(R.string.date_registered);
                tv_register2.setTextColor(colorWhiteBlue);
                tv_register2.setEnabled(false);
                //聊天按钮显示
                tv_chat.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                break;
            //底部bottom 其他人报名截止, 我没报名
            case bottom_statue_type_other_ed_not_register:
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.date_register_drawleft_icon, 0, 0, 0);
                tv_register2.setText("报名已截止");
                tv_register2.setTextColor(colorWhiteBlue);
                tv_chat.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                tv_register2.setEnabled(false);
                break;
            //底部bottom 其他人报名截止, 我已被选中
            case bottom_statue_type_other_ed_registered_chosen:
                tv_register2.setText(R.string.date_detail_see_date_process);
                tv_register2.setHaveRedDot(true);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);//文字居中
                tv_register2.setTextColor(colorWhiteBlue);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                //bottom
                tv_chat.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                tv_register2.setEnabled(true);
                break;

            //我的见面 - 报名中, 尚未选中
            case statue_type_my_ing_not_chose:
                tv_register2.setText("尚未选择与人见面");
                tv_register2.setHaveRedDot(false);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);//文字居中
                tv_register2.setTextColor(colorWhiteBlue);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setEnabled(false);

                //bottom
                tv_chat.setVisibility(View.GONE);
                ll_action.setVisibility(View.VISIBLE);
                break;

            //我的见面 - 已选中
            case statue_type_my_ed_chosen:
                tv_register2.setText(R.string.date_detail_see_date_process);
                tv_register2.setHaveRedDot(true);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);//文字居中
                tv_register2.setTextColor(colorWhiteBlue);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setEnabled(true);
                //bottom
                tv_chat.setVisibility(View.GONE);
                ll_action.setVisibility(View.VISIBLE);
                break;

            //见面已失效
            case statue_type_ed_fail:
                tv_register2.setText("见面已失效");
                tv_register2.setHaveRedDot(false);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);//文字居中
                tv_register2.setTextColor(colorWhiteBlue);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setEnabled(false);
                //bottom
                tv_chat.setVisibility(isMyDate ? View.GONE : View.VISIBLE);//如果我自己报名了情况下需求允许我去私聊发起人
                ll_action.setVisibility(View.VISIBLE);
                break;

            //我的见面 - 进行中，暂时无人报名
            case statue_type_my_ing_no_register:
                tv_register2.setText("暂时无人报名");
                tv_register2.setHaveRedDot(false);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);//文字居中
                tv_register2.setTextColor(colorWhiteBlue);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setEnabled(false);
                //chat不显示
                tv_chat.setVisibility(View.GONE);
                //bottom
                ll_action.setVisibility(View.VISIBLE);
                break;
            default:
                ll_action.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 他人的见面， 我参加别人的见面被选为见面对象
     */
    private void isMyBeChosen() {
        // The viewer was chosen; a one-time dialog offers the process screen.
        Log.d(TAG, "isMyBeChosen: 他人的见面， 我参见别人的见面被选为见面对象");
        if (firstShowDialog) {
            String dialogTitle = getString(R.string.meetting_prompt_i_be_chosen);
            showPromptDialog(R.drawable.icon_prompt_ic, R.string.close_message, R.string.see_now, dialogTitle,null, this::openProcessFromBeChosen);
            firstShowDialog = false;
        }
    }

    /**
     * Opens the process screen for this dateId after closing the dialog.
     */
    final void openProcessFromBeChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        DateProcessActivity.intentDateProcess(context, dateId);
    }


    /**
     * 他人的见面，我报名了，没被选中
     */
    private void notBeChosen() {
        // The viewer registered but someone else was chosen; a one-time dialog offers the wallet.
        Log.d(TAG, "notBeChosen:他人的见面， 我做未报名者未被选中");
        if (firstShowDialog) {
            String dialogTitle = getString(R.string.meetting_prompt_i_not_be_chosen);
            showPromptDialog(R.drawable.icon_prompt_ic, R.string.close_message, R.string.see_now, dialogTitle,null,this::openWalletFromNotChosen);
            firstShowDialog = false;
        }
    }

    final void openWalletFromNotChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        MyWalletActivity.intentMyWallet(context);
    }


    /**
     * 有人被选中，显示被选中者信息
     */
    private void dateIsChosen() {
        // Returns early unless a partner is chosen, since getChoseUserInfo is read unconditionally
        // below.
        if (!dateDetail.isDoChosen()) {
            return;
        }

        statusHolder.tv_registerPrompt.setVisibility(View.GONE);
        ImageLoader2.load(context, dateDetail.getSendUserHeadPhoto(), statusHolder.riv_icon, true);
        statusHolder.riv_icon.setOnClickListener(this::showSenderProfileDateChosen);

        //被选中的注册信息
        DateRegisterDetail chosen = dateDetail.getChoseUserInfo();

        this.statusHolder.tv_registerName.setText(chosen.getUserNickName());//被选中的人昵称
        // Shows the chosen registrant's amount with trailing zeros removed, e.g. 30.00 as "30".
        this.statusHolder.tv_registerMoney.setText(String.format(Locale.CHINA, getString(R.string.yuan_1), chosen.getPaymentAmt().stripTrailingZeros().toPlainString()));//见面费用
        String registerTime = DateFormatUtil.formatDateTime(chosen.getRegisterTime());
        statusHolder.tv_registerTime.setText(String.format(getString(R.string.date_detail_register_item_time), registerTime));
        ImageLoader2.load(context, chosen.getUserHeadPhoto(), statusHolder.riv_registerIcon, true);
        ImageLoader2.load(context, chosen.getUserHeadPhoto(), statusHolder.riv_icon2, true);

        this.statusHolder.v_dateLine.setVisibility(View.VISIBLE);
        this.statusHolder.v_chosePromptBottomLine.setVisibility(View.VISIBLE);
        // Both avatars of the chosen user open the same profile, captured from this load.
        this.statusHolder.riv_registerIcon.setOnClickListener(view -> showRegisterProfileChosen(chosen, view));
        statusHolder.riv_icon2.setOnClickListener(view -> showRegisterProfileChosen2(chosen, view));

        this.statusHolder.sav_registerGender.setGenderAge(GenderUtil.genderOf(chosen.getUserGender()), DateFormatUtil.getAge(chosen.getUserBirth()));
        String distance = DistanceTimeFormatter.formatDistance(new LatLng(chosen.getLatitude(), chosen.getLongitude())) + "·" + DistanceTimeFormatter.formatTime(chosen.getUserLastLocationTime());

        this.statusHolder.tv_distanceTime.setText(distance);//距离和时间
        this.statusHolder.rb_registerRate.setRating(chosen.getUserCredit());//信用分

        this.statusHolder.tv_chosePrompt.setVisibility(View.VISIBLE);
        // The prompt string for my meeting takes one argument (the nickname); the viewer's version
        // takes two (the sender's pronoun and the nickname), so each format call must match its
        // string.
        String chosenPrompt = isMyDate ? getString(R.string.date_detail_status_prompt2) : getString(R.string.date_detail_status_prompt3);

        // Sender gender "F" gives the female pronoun; any other value, including an empty one,
        // gives the male pronoun. A null gender throws.
        String his = dateDetail.getSendUserGender().equals("F")?"她":"他";

        String prompt =
                isMyDate ? String.format(Locale.CHINA, chosenPrompt, chosen.getUserNickName()) : String.format(Locale.CHINA, chosenPrompt, his, chosen.getUserNickName());

        this.statusHolder.tv_chosePrompt.setText(prompt);


        this.statusHolder.rl_chooseUserDetail.setVisibility(View.VISIBLE);

        this.statusHolder.setRootVisibility(View.VISIBLE);

    }

    /**
     * 查看发起人信息
     */
    final void showSenderProfileDateChosen(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }

    /**
     * 查看被选中用户信息
     */
    final void showRegisterProfileChosen(DateRegisterDetail userDetail, View view) {
        PersonalActivity.showPeopleInfo(context, userDetail.getUserId());
    }

    /**
     * 查看被选中用户信息
     */
    final void showRegisterProfileChosen2(DateRegisterDetail userDetail, View view) {
        PersonalActivity.showPeopleInfo(context, userDetail.getUserId());
    }

    /**
     * 显示出价最高的报名者
     */
    private void showHighestMoney() {
        // Needs at least one registrant and a top bidder from the server; otherwise the panel is
        // hidden.
        if (dateDetail.getRegisterDetailList().size() > 0 && dateDetail.getTopUserInfo() != null) {
            DateRegisterDetail registerDetail = dateDetail.getTopUserInfo();

            ImageLoader2.load(context, registerDetail.getUserHeadPhoto(), highestMoneyHolder.riv_icon, true);
            highestMoneyHolder.riv_icon.setOnClickListener(view -> showHighestMoneyProfile(registerDetail, view));

            highestMoneyHolder.tv_name.setText(
                    Html.fromHtml(String.format(Locale.CHINA,
                            getString(R.string.date_detail_highest_money_now), registerDetail.getUserNickName())));
            highestMoneyHolder.tv_money.setText(String.format(Locale.CHINA, getString(R.string.yuan_1), registerDetail.getPaymentAmt().stripTrailingZeros().toPlainString()));
            highestMoneyHolder.tv_choose.setText(String.format("选择%s", GenderUtil.getGenderWord(registerDetail.getUserGender())));
            //作为发起人才可以选择
            highestMoneyHolder.tv_choose.setVisibility(isMyDate ? View.VISIBLE : View.GONE);
            //点击 选择头像
            highestMoneyHolder.tv_choose.setOnClickListener(this);
            this.highestMoneyHolder.setRootVisibility(View.VISIBLE);
        } else {
            this.highestMoneyHolder.setRootVisibility(View.GONE);
        }

    }

    /**
     * Opens the top bidder's profile from the avatar.
     */
    final void showHighestMoneyProfile(DateRegisterDetail detail, View view) {
        PersonalActivity.showPeopleInfo(context, detail.getUserId());
    }

    /**
     * 其他人的见面，我已经参加过了
     */
    private void otherDateRegistered() {
        // Prompt text contains HTML markup, hence Html.fromHtml.
        String registerPrompt = getContext().getString(R.string.date_register_prompt1);
        statusHolder.tv_registerPrompt.setText(Html.fromHtml(registerPrompt));

        statusHolder.rl_chooseUserDetail.setVisibility(View.GONE);
        statusHolder.tv_chosePrompt.setVisibility(View.GONE);
        statusHolder.v_dateLine.setVisibility(View.GONE);
        statusHolder.v_chosePromptBottomLine.setVisibility(View.GONE);
        statusHolder.riv_icon2.setVisibility(View.GONE);
    }

    /**
     * 其他人的见面，报名截止且无人被选中
     */
    private void otherDateEndNoChoose() {
        // Viewer's closed meeting with nobody chosen: sender avatar and prompt, chosen-user parts
        // hidden.
        this.statusHolder.rl_main.setVisibility(View.VISIBLE);
        ImageLoader2.load(context, dateDetail.getSendUserHeadPhoto(), statusHolder.riv_icon, true);
        statusHolder.riv_icon.setOnClickListener(this::showSenderProfileOtherEnd);

        statusHolder.tv_registerPrompt.setText(R.string.date_register_prompt3);

        statusHolder.rl_chooseUserDetail.setVisibility(View.GONE);
        statusHolder.tv_chosePrompt.setVisibility(View.GONE);
        statusHolder.v_dateLine.setVisibility(View.GONE);
        statusHolder.v_chosePromptBottomLine.setVisibility(View.GONE);
        statusHolder.riv_icon2.setVisibility(View.GONE);
    }

    /**
     * 查看发起人信息
     */
    final void showSenderProfileOtherEnd(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }

    @Override
    public void onClick(View v) {
        // Single click handler for every view registered with this; most cases read dateDetail, so
        // they assume a detail has loaded.
        switch (v.getId()) {
            case R.id.date_detail_btn_report:
                // The same dialog serves both roles: delete for my meeting (which only shows a
                // toast) and report for someone else's.
                showDialog2(R.string.cancel, isMyDate ? R.string.delete : R.string.report,
                        R.string.date_more_detail_action_prompt, null, isMyDate ? deleteListener : reportDynamicListener);
                break;
            case R.id.date_detail_dct_date_prompt:
                //把服务小图标的红点去掉
                UserSession.resetDateRedDot();
                UserSession.resetProcessRedDot();
                DateProcessActivity.intentDateProcess(this.context, dateId);
                break;
            case R.id.date_detail_tv_see_all_register:
                // Opens the full list only when more than three registered, matching when the "see
                // all" text is set.
                if (seeAllDialog != null && dateDetail.getRegisterCount() > 3)
                    seeAllDialog.show();

                break;
            case R.id.date_detail_tv_register_date_2:
                // Decides by the button's current label: the process label set in setActionStatue
                // opens the process screen, anything else starts registration.
                if (tv_register2.getText().toString().equals(getString(R.string.date_detail_see_date_process))) {
                    DateProcessActivity.intentDateProcess(context, dateId);
                    //把服务小图标的红点去掉
                    UserSession.resetDateRedDot();
                    UserSession.resetProcessRedDot();
                } else {
                    registerDate();
                }
                break;
            case R.id.date_detail_tv_chat:
                //聊天
                if (dateDetail != null)
                    ChatLauncher.launchChat(context, dateDetail.getOpenimUserId());
                break;
            case R.id.date_detail_bottom_input_ib_phiz:
                //表情
                switchLayout();
                break;
            case R.id.date_detail_bottom_input_ib_add:
                //评论
                if (commentCheck()) {
                    hideLayout();
                    lastComment.setCommentContent(et_comment.getText().toString().trim());
                    presenter.addComment(lastComment);
                }
                break;
            // Asks for confirmation before choosing the top bidder.
            case R.id.date_detail_highest_money_tv_choose://作为发起人 对竞价中 最高提供者 选取动作
                showPromptDialog(R.string.cancel, R.string.confirm, R.string.meeting_chose_prompt, null, this::confirmChooseHighest);
                break;
            case R.id.date_info_item_user_icon: //头部用户信息
                PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
                break;
            // Dialog is created once with the current guarantee amount and reused on later taps.
            case R.id.date_info_item_action: //担保费内容
                if (guaranteeNotice == null) {
                    guaranteeNotice = new DialogNotice(context);
                    guaranteeNotice.setMoney(dateDetail.getGuaranteeAmt());
                    guaranteeNotice.setPaySide("GUARANTEE");
                }
                guaranteeNotice.show();
                break;
            case R.id.date_info_approve_list:
                ApproveListActivity.open(context, dateDetail.getId(), "E");          //点赞列表
                break;
            // Likes are refused once registration is closed; otherwise the presenter toggles to
            // the opposite of the cached flag and approveUpdate applies the result.
            case R.id.date_info_item_approve_img: //点赞
                if (isStop) {
                    ToastUtil.showToast("报名已截止，你已不能点赞");
                    return;
                }
                DateLike dateLike = new DateLike(dateDetail.getId(), UserSession.getUserId());
                boolean isDoLike = dateDetail.isDoLike();
                presenter.approveDate(dateLike, !isDoLike);
                break;
            // Comments are refused once closed; a viewer who has not registered is asked to
            // register first instead of getting the input bar.
            case R.id.date_info_item_comment_num: //评论
                if (isStop) {
                    ToastUtil.showToast("报名已截止，你已不能评论");
                    return;
                }

                if (!isMyDate && !dateDetail.isDoRegisteredDate()) {
                    //未参加的人需提示是否参加
                    showDialog2(R.string.cancel, R.string.date_register,
                            R.string.date_comment_prompt, null, goRegister);
                } else {
                    showCommentLayout(null);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Picks the top bidder from the loaded detail; success triggers choseDateRegisterSuccess,
     * which reloads the page.
     */
    final void confirmChooseHighest(DialogInterface dialog, int which) {
        dialog.dismiss();
        //choose the highest ed-money
        DateRegisterDetail detail = dateDetail.getTopUserInfo();
        presenter.choseUser(dateId, String.valueOf(detail.getUserId()));
    }

    /**
     * Closes any previous register dialog and builds a new one from the current detail, so amounts
     * follow the latest load.
     */
    private void registerDate() {
        if (registerDateDialog != null) registerDateDialog.dismiss();

        boolean isResponsibility = dateDetail.getPaymentSide().equals("1");

        MeetingProfile meetingBean = new MeetingProfile();
        meetingBean.setDateAmt(dateDetail.getDateAmt());
        meetingBean.setDateCategory(dateDetail.getDateCategory());
        meetingBean.setDateContent(dateDetail.getContent());
        meetingBean.setExpectGender(dateDetail.getExpectGender());
        meetingBean.setNickName(dateDetail.getSendUserNickName());
        meetingBean.setUserHeadPhoto(dateDetail.getSendUserHeadPhoto());

        // Bidding meetings (side "1") take the full date amount; otherwise the amount is a quarter
        // of the date amount, rounded half-up to 2 decimals, when below 200, and a flat 50 from
        // 200 up. Examples: 150 gives 37.50, 199 gives 49.75, 200 and 1000 give 50.
        BigDecimal ed = isResponsibility ? dateDetail.getDateAmt() : dateDetail.getDateAmt().compareTo(new BigDecimal(200)) == -1 ? dateDetail.getDateAmt().divide(new BigDecimal(4), 2, RoundingMode.HALF_UP) :
                new BigDecimal(50);

        // The same amount is set as both guarantee and paid amount.
        meetingBean.setGuaranteeAmt(ed);//邀约费和担保费合并
        meetingBean.setAppointPaidAmt(ed);

        // The listener is this activity, so the dialog's confirm arrives in
        // registerDate(BigDecimal, int).
        registerDateDialog = new RegisterDateDialog(context).init(meetingBean, dateDetail.getPaymentSide().equals("1"), this);
        registerDateDialog.show();
    }

    /**
     * Clears the field before putComment, so lastComment starts with empty content; a null comment
     * means a new top-level comment, otherwise a reply to that comment's author with a reply hint.
     */
    private void showCommentLayout(CommentInfo commentInfo) {
        showKeyboard();
        rl_comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        et_comment.setText("");

        if (commentInfo == null) {
            lastComment = putComment(null);
            et_comment.setHint("输入评论内容");
        } else {
            et_comment.setHint(String.format(Locale.CHINA, getString(R.string.comment_reply), commentInfo.getCommentUserNickName()));
            lastComment = putComment(commentInfo);
        }
    }

    /**
     * Requests focus and forces the soft keyboard open for the comment field.
     */
    private void showKeyboard() {
        et_comment.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
    }

    /**
     * True only for a logged-in user with a loaded detail and non-blank text; not logged in
     * prompts login, blank text shows a toast and refocuses the field.
     */
    private boolean commentCheck() {
        boolean flag = false;

        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.promptLogin(context);
        } else if (dateDetail != null) {
            if (et_comment.getText().toString().trim().isEmpty()) {
                ToastUtil.showToast("请输入回复的内容");
                et_comment.requestFocus();
            } else {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Builds the comment object for this date; a reply carries the replied user's id as a string
     * and name with reply flag "Y", otherwise the flag is "N".
     */
    private DateRespComment putComment(CommentInfo commentInfo) {
        DateRespComment comment = new DateRespComment();
        comment.setDateId(dateDetail.getId());
        comment.setCommentContent(et_comment.getText().toString().trim());
        comment.setCommentUserId(UserSession.getUserId());
        if (commentInfo != null) {
            comment.setRepliedUserId(commentInfo.getCommentUserId() + "");
            comment.setRepliedUserName(commentInfo.getCommentUserNickName());
            comment.setIsReply("Y");
        } else {
            comment.setIsReply("N");
        }
        return comment;
    }

    /**
     * Called from the register list; confirming picks that registrant.
     */
    @Override
    public void choseRegister(DateRegisterDetail registerDetail) {//选中注册信息
        showPromptDialog(R.string.cancel, R.string.confirm, R.string.meeting_chose_prompt, null, (dialog, which) -> confirmChooseRegister(registerDetail, dialog, which));
    }

    /**
     * Success of this call reloads the detail through choseDateRegisterSuccess.
     */
    final void confirmChooseRegister(DateRegisterDetail registerDetail, DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.choseUser(dateId, String.valueOf(registerDetail.getUserId()));
    }

    @Override
    public void intentRegisterInfo(DateRegisterDetail registerDetail) {//跳转至报名用户信息
        PersonalActivity.showPeopleInfo(context, registerDetail.getUserId());
    }

    /**
     * Replies follow the same rules as new comments: blocked once closed, and non-registered
     * viewers are asked to register first.
     */
    @Override
    public void commentClick(CommentInfo commentInfo) {
        if (isStop) {
            ToastUtil.showToast("见面已截止");
            return;
        }

        if (!isMyDate && !dateDetail.isDoRegisteredDate()) {
            //未参加这也需提示是否参加
            showDialog2(R.string.cancel, R.string.date_register,
                    R.string.date_comment_prompt, null, goRegister);
        } else {
            showCommentLayout(commentInfo);
        }
    }

    final void onRegisterConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        registerDate();
    }

    /**
     * Remembers the comment so the report flow knows whose comment is reported.
     */
    @Override
    public void commentLongClick(CommentInfo commentInfo) {
        reportComment = commentInfo;
        showDialog2(R.string.cancel, R.string.report, R.string.comment_action_prompt, null, reportCommentListener);
    }

    @Override
    public void commentHeaderClick(int userId) {
        PersonalActivity.showPeopleInfo(context, userId);
    }

    /**
     * For bidding meetings the dialog's amount is posted and the bid is kept for the payment step;
     * otherwise the date amount from the detail is posted and the dialog's values are ignored.
     */
    @Override
    public void registerDate(BigDecimal payAmount, int auctionMoney) {
        //当诚意金为竞价时,单独额外处理，如下
        if (dateDetail.getPaymentSide().equals("1")) {
            this.auctionMoney = auctionMoney;
            presenter.registerDate(new DateRegisterPost(dateId, payAmount));
        } else
            //无诚意金就用现有逻辑
            presenter.registerDate(new DateRegisterPost(dateId, dateDetail.getDateAmt()));
    }

    /**
     * The dialog is created once and reused; each call updates the type and title, e.g.
     * "reportDate" gives the meeting title and any other type the comment title.
     */
    private void initReportDialog(@ReportType.Type String reportType) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog(context, R.style.loading_dialog);
            reportDialog.setDialogListener(this);
        }
        this.reportType = reportType;
        reportDialog.setReportType(reportType);
        String inputHintTitle = reportType.equals("reportDate") ? "举报见面" : "举报评论";
        reportDialog.setReportTitle(inputHintTitle);
    }

    /**
     * Static because it uses no instance state; only closes the dialog and shows a toast.
     */
    static void showDeleteUnsupported(DialogInterface dialog, int which) {
        dialog.dismiss();
        ToastUtil.showToast("暂时还没有删除见面的接口");
    }

    /**
     * Reported user defaults to the sender; a date report adds the date id with type "date", a
     * comment report switches the reported user to the comment's author with type "userInfo". Any
     * other type is posted with only the defaults.
     */
    @Override
    public void reportEvent(String reason) {
        ReportModel reportModel = new ReportModel();
        reportModel.setReason(reason);
        reportModel.setReportUserId(UserSession.getUserId());
        reportModel.setReportedUserId(String.valueOf(dateDetail.getSendUserId()));

        switch (reportType) {
            case "reportDate":
                reportModel.setReportedId(dateDetail.getId());
                reportModel.setReportType("date");
                break;
            case "reportChat":
                reportModel.setReportType("userInfo");
                reportModel.setReportedUserId(reportComment.getCommentUserId() + "");
                break;
            default:
                break;
        }


        presenter.submitReport(reportModel);
    }


    /**
     * Pull-to-refresh reloads the same id; updateDetail or updateDetailFail stops the spinner.
     */
    @Override
    public void onRefresh() {
        presenter.loadDateDetail(dateId);
    }

    /**
     * Views of the highest-bid panel; the choose button's click is handled by the activity's
     * onClick.
     */
    class HighestMoneyHolder {
        public RelativeLayout rl_main;//main
        public RoundImageView riv_icon;//user icon
        public TextView tv_name;//user name
        public TextView tv_money;//money
        public TextView tv_choose;//choose

        public HighestMoneyHolder(View view) {
            this.rl_main = (RelativeLayout) view.findViewById(R.id.date_detail_highest_money_rl_main);
            this.riv_icon = (RoundImageView) view.findViewById(R.id.date_detail_highest_money_riv_icon);
            this.tv_name = (TextView) view.findViewById(R.id.date_detail_highest_money_tv_name);
            this.tv_money = (TextView) view.findViewById(R.id.date_detail_highest_money_tv_money);
            this.tv_choose = (TextView) view.findViewById(R.id.date_detail_highest_money_tv_choose);
        }

        public void setRootVisibility(int visibility) {
            this.rl_main.setVisibility(visibility);
        }
    }

    /**
     * Views of the mutual-rating panel: item 1 for the chosen partner, item 2 for the sender.
     * Starts hidden and is shown only by showRate.
     */
    class RateHolder2 {
        public LinearLayout ll_main;//root

        public RoundImageView riv_icon1;//被选中的人头像
        public TextView tv_name1;//被选中者昵称
        public SexAgeView sav_gender1;//性别年龄
        public RatingBar rb_rate1;//信用分
        public ImageView iv_rateType1; //好评等级
        public TextView tv_rateTime1;//评价时间
        public TextView tv_rateContent1;//评价内容

        public RoundImageView riv_icon2;//发起人头像
        public TextView tv_name2;//发起人昵称
        public SexAgeView sav_gender2; //性别年龄
        public RatingBar rb_rate2;//信用分
        public ImageView iv_rateType2;//好评等级
        public TextView tv_rateTime2;//评价时间
        public TextView tv_rateContent2;//评价内容

        public RateHolder2(View view) {
            this.ll_main = (LinearLayout) view.findViewById(R.id.date_detail_rate_main);

            this.riv_icon1 = (RoundImageView) view.findViewById(R.id.date_detail_rate_item1_riv_icon);
            this.tv_name1 = (TextView) view.findViewById(R.id.date_detail_rate_item1_tv_name);
            this.sav_gender1 = (SexAgeView) view.findViewById(R.id.date_detail_rate_item1_user_sex);
            this.rb_rate1 = (RatingBar) view.findViewById(R.id.date_detail_rate_item1_user_rate);
            this.iv_rateType1 = (ImageView) view.findViewById(R.id.date_detail_rate_item1_iv_rate_type);
            this.tv_rateTime1 = (TextView) view.findViewById(R.id.date_detail_rate_item1_iv_rate_time);
            this.tv_rateContent1 = (TextView) view.findViewById(R.id.date_detail_rate_item1_tv_rate_content);

            this.riv_icon2 = (RoundImageView) view.findViewById(R.id.date_detail_rate_item2_riv_icon);
            this.tv_name2 = (TextView) view.findViewById(R.id.date_detail_rate_item2_tv_name);
            this.sav_gender2 = (SexAgeView) view.findViewById(R.id.date_detail_rate_item2_user_sex);
            this.rb_rate2 = (RatingBar) view.findViewById(R.id.date_detail_rate_item2_user_rate);
            this.iv_rateType2 = (ImageView) view.findViewById(R.id.date_detail_rate_item2_iv_rate_type);
            this.tv_rateTime2 = (TextView) view.findViewById(R.id.date_detail_rate_item2_iv_rate_time);
            this.tv_rateContent2 = (TextView) view.findViewById(R.id.date_detail_rate_item2_tv_rate_content);


            this.ll_main.setVisibility(View.GONE);
        }
    }

    /**
     * Views of the chosen-result panel; the money row is hidden on construction and nothing in
     * this class shows it again.
     */
    class ChosenResultHolder {
        public RelativeLayout rl_main;//main
        public RoundImageView riv_icon;//头像
        public TextView tv_prompt;
        public TextView tv_money;//金额
        public LinearLayout ll_money;//money
        public TextView tv_moneyPrompt;

        public ChosenResultHolder(View view) {
            this.rl_main = (RelativeLayout) view.findViewById(R.id.date_detail_chosen_result_rl_main);
            this.riv_icon = (RoundImageView) view.findViewById(R.id.date_detail_chosen_result_riv_icon);
            this.tv_prompt = (TextView) view.findViewById(R.id.date_detail_chosen_result_tv_prompt);
            this.tv_money = (TextView) view.findViewById(R.id.date_detail_chosen_result_tv_money);
            this.ll_money = (LinearLayout) view.findViewById(R.id.date_detail_chosen_result_ll_money);
            this.tv_moneyPrompt = (TextView) view.findViewById(R.id.date_detail_chosen_result_tv_money_prompt);

            this.ll_money.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the tapped photo in full screen, starting at the tapped position.
     */
    @Override
    public void imgClick(int position, ArrayList<Photo> imageUrls) {
        ShowPhotoActivity.showImage(this, position, imageUrls);
    }

    /**
     * Called by the comment field when a touch on it finishes, hiding the emoji panel so the
     * keyboard can take its place.
     */
    @Override
    public void onTouch() {
        hideLayout();
    }

    /**
     * Views of the status panel used for prompts and the chosen user's card; methods above show or
     * hide its parts per state and toggle its root through setRootVisibility.
     */
    class StatusHolder {
        public RelativeLayout rl_main;//root
        public RoundImageView riv_icon;//user icon
        public TextView tv_registerPrompt;//报名状态提示
        public TextView tv_chosePrompt;//被选中提示
        public RelativeLayout rl_chooseUserDetail;//选中的人Holder
        public RoundImageView riv_icon2;//被选中人的头像
        public View v_chosePromptBottomLine;//line
        public View v_dateLine;//line
        public TextView tv_registerTime;//报名时间
        public RoundImageView riv_registerIcon;//头像
        public TextView tv_registerName;//被选中 者名字
        public SexAgeView sav_registerGender;//性别,年龄
        public RatingBar rb_registerRate;//信用分
        public TextView tv_distanceTime;//distance
        public TextView tv_registerMoney;//金额


        public StatusHolder(View view) {
            this.rl_main = (RelativeLayout) view.findViewById(R.id.date_detail_statue_rl_main);
            this.riv_icon = (RoundImageView) view.findViewById(R.id.date_detail_statue_riv_icon);
            this.tv_registerPrompt = (TextView) view.findViewById(R.id.date_detail_statue_tv_register_prompt);
            this.tv_chosePrompt = (TextView) view.findViewById(R.id.date_detail_statue_date_chose_prompt);
            this.rl_chooseUserDetail = (RelativeLayout) view.findViewById(R.id.date_detail_statue_rl_choose_userDetail);
            this.riv_icon2 = (RoundImageView) view.findViewById(R.id.date_detail_statue_riv_icon_2);
            this.v_chosePromptBottomLine = view.findViewById(R.id.date_detail_statue_date_chose_prompt_bottom_line);
            this.v_dateLine = view.findViewById(R.id.date_detail_statue_date_line);

            this.tv_registerTime = (TextView) view.findViewById(R.id.date_register_tv_register_time);
            this.riv_registerIcon = (RoundImageView) view.findViewById(R.id.date_register_riv_icon);
            this.tv_registerName = (TextView) view.findViewById(R.id.date_register_tv_name);
            this.sav_registerGender = (SexAgeView) view.findViewById(R.id.date_register_sav_gender);
            this.rb_registerRate = (RatingBar) view.findViewById(R.id.date_register_rb_rate);
            this.tv_distanceTime = (TextView) view.findViewById(R.id.date_register_tv_distance_and_time);
            this.tv_registerMoney = (TextView) view.findViewById(R.id.date_register_tv_money);
        }

        public void setRootVisibility(int visibility) {
            this.rl_main.setVisibility(visibility);
        }
    }
}
