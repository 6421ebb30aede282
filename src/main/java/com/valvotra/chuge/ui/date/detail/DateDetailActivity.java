/*
 * Shows one date posting, loaded by id, and handles what the viewer can do with it: register, pick
 * a registrant, like, comment, report, chat, and open the process, payment, complaint, map and
 * profile screens. Every load goes through presenter.loadDetail and lands in updateDetail. That
 * method refills the lists, decides whether the current user owns the date, and calls isMyDate or
 * isOtherDate to show the status panels and record a bottom_statue value. showRate and
 * setActionStatue then draw the rating panel and the bottom action bar from that state. Loads
 * happen on every onResume, on pull-to-refresh, on retry and after a successful choose or comment,
 * and firstShowDialog keeps the one-time prompts to one showing per activity instance. The
 * dateDetail field holds the last loaded detail and is read by most click handlers.
 */
package com.valvotra.chuge.ui.date.detail;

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
import android.text.Html;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.ReportType;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.comment.CommentInfo;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.date.DateDetail;
import com.valvotra.chuge.model.date.DateDetailEvaModel;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.model.date.DateProcess;
import com.valvotra.chuge.model.date.DateRegisterDetail;
import com.valvotra.chuge.model.date.DateRegisterPost;
import com.valvotra.chuge.model.date.DateRespComment;
import com.valvotra.chuge.model.date.MeetingProfile;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.account.authen.PayAuthenticationActivity;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.account.wallet.MyWalletActivity;
import com.valvotra.chuge.ui.approve.ApproveListActivity;
import com.valvotra.chuge.ui.comment.CommentAdapter;
import com.valvotra.chuge.ui.complain.detail.ComplainDetailActivity;
import com.valvotra.chuge.ui.complain.report.ReportDialog;
import com.valvotra.chuge.ui.date.DateHolder;
import com.valvotra.chuge.ui.date.DialogNotice;
import com.valvotra.chuge.ui.date.process.DateProcessDialogActivity;
import com.valvotra.chuge.ui.effect.DateItemDecoration;
import com.valvotra.chuge.ui.emoji.EmojiAdapter;
import com.valvotra.chuge.ui.emoji.EmojiDisplayRules;
import com.valvotra.chuge.ui.emoji.EmojiEditText;
import com.valvotra.chuge.ui.emoji.EmojiItem;
import com.valvotra.chuge.ui.emoji.EmojiPagerAdapter;
import com.valvotra.chuge.ui.features.MapActivity;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.ui.pay.PayDateActivity;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.ui.rate.RateListActivity;
import com.valvotra.chuge.util.CategoryViewBinder;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ImManager;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.DrawCenterTextView;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.PhotoGalleryLayout;
import com.valvotra.chuge.widget.RoundImageView;
import com.valvotra.chuge.widget.SexAgeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This one object takes view clicks, adapter and dialog callbacks, emoji and gallery events, and
 * presenter results through DateDetailMvp, so its fields act as the shared state for all of those
 * entry points. Presenter results such as updateDetail, registerDateToPay and openChat answer
 * calls this class made earlier on the presenter.
 */
public class DateDetailActivity extends ActionBarMvpActivity<DateDetailMvp, DateDetailPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CommentAdapter.CommentClickListener, ReportDialog.ReportDialogListener, DateDetailMvp, DateRegisterAdapter.RegisterChoseListener, RegisterDateDialog.RegisterDateListener, EmojiEditText.OnTouchFinishListener, PhotoGalleryLayout.ImgClickListener {

    /**
     * Read only in onNewIntent. It therefore acts only when a running instance receives the
     * intent; a new instance started by intentRateList has no DATE_ID and closes itself in
     * onCreate.
     */
    public static final String INTENT_ACTION = "intentAction";
    public static final String INTENT_ACTION_INTENT_RATE_LIST = "intentRateList";
    private static final String TAG = "DateDetailActivity";
    /**
     * Required extra: onCreate calls onBackPressed instead of initView when it is missing, and the
     * stored value is then passed to every presenter call that needs the date.
     */
    public static final String DATE_ID = "dateId";
    /**
     * Result code that onBackPressed sets, with the like count, comment count, like flag and
     * like-avatar extras below, but only after a detail has been loaded.
     */
    public static final int DATE_RESULT = 370;
    public static final String DATE_LIKE_COUNT = "likeCount";
    public static final String DATE_COMMENT_COUNT = "commentCount";
    public static final String DATE_IS_LIKE = "isLike";
    public static final String DATE_LIKE_HEADER = "likeHeader";

    private SwipeRefreshLayout refreshLayout;

    /**
     * Each holder binds its views from android.R.id.content in initView, so they all look up ids
     * in the same inflated activity layout.
     */
    private DateHolder dateHolder;
    private StatusHolder statusHolder;
    private HighestMoneyHolder highestMoneyHolder;
    private ChosenResultHolder chosenResultHolder;
    private RateHolder rateHolder;
    private InviteHolder inviteInfoHolder;

    /**
     * Shows at most three registrations (see updateDetail); the full list is reachable through
     * seeAllDialog when there are more than three.
     */
    private RecyclerView rv_registered;
    private DateRegisterAdapter registerAdapter;

    private RelativeLayout rl_ragisterAll;
    private RelativeLayout rl_commentAll;
    private View v_registerBottomLine;
    private View v_commentBottomLine;
    private TextView tv_register_all;
    private TextView tv_comment_all;

    /**
     * Hidden at the start of every updateDetail and made visible only in checkMyChosen when the
     * current user is the chosen registrant; a click loads the date process.
     */
    private DrawCenterTextView tv_datePrompt;
    private LinearLayout ll_action;
    private DrawCenterTextView tv_register2;
    private DrawCenterTextView tv_chat;

    private EmojiEditText et_comment;
    private TextView ib_commentAdd;
    private ImageButton ib_commentEmoji;

    private CommentAdapter commentAdapter;
    private List<CommentInfo> commentInfos;

    private LinearLayout rl_comment;
    private Button btn_report;
    private ReportDialog reportDialog;
    private String reportType;

    private DateDetail dateDetail;

    private String dateId;

    /**
     * Recomputed on each load by comparing the sender's id with the stored user id; it picks the
     * isMyDate or isOtherDate path, the delete or report action, and the chat button visibility in
     * the failed state.
     */
    private boolean isMyDate = false;
    /**
     * Set to true by isMyDate and isOtherDate once the registration countdown has passed or
     * someone has been chosen; while true, likes and comments show a toast instead of acting.
     */
    private boolean isStop = false;

    private View emoji_area;
    private ViewPager emoji_pager;
    /**
     * Built by putComment when the comment bar opens, so it carries the reply target chosen then;
     * only its content is replaced at send time.
     */
    private DateRespComment lastComment;
    private List<EmojiItem> emojiDatas;
    private CategoryViewBinder dateCategoryUtil;
    private DateChosenDialog dateChosenDialog;
    private DateSeeAllDialog seeAllDialog;
    private RegisterDateDialog registerDateDialog;
    /**
     * Starts at 2, which equals LAYOUT_HIDE, so the first tap on the emoji button shows the panel.
     */
    private int layout_status = 2;

    private static final int LAYOUT_SHOW = 1;
    private static final int LAYOUT_HIDE = 2;
    /**
     * Created on the first tap of the guarantee action and reused afterwards.
     */
    private DialogNotice guaranteeNotice = null;

    /**
     * Shared by every one-time prompt and by the process auto-open in intentProcess; whichever of
     * them runs first clears it, so later reloads from onResume do not show any of them again.
     */
    private boolean firstShowDialog = true;

    DialogInterface.OnClickListener goRegister = this::onRegisterConfirm;

    DialogInterface.OnClickListener deleteListener = DateDetailActivity::onDeleteConfirm;

    /**
     * initReportDialog must run before show, because it stores reportType, and reportEvent later
     * branches on that value.
     */
    DialogInterface.OnClickListener reportDynamicListener = (dialogInterface, i) -> {
        dialogInterface.dismiss();
        initReportDialog("reportDate");
        reportDialog.show();
    };

    /**
     * Paired with commentLongClick, which stores reportComment before this dialog appears;
     * reportEvent reads that comment's author for a "reportChat" report.
     */
    DialogInterface.OnClickListener reportCommentListener = (dialogInterface, i) -> {
        dialogInterface.dismiss();
        initReportDialog("reportChat");
        reportDialog.show();
    };

    /**
     * The first load does not happen here: onResume runs after onCreate and calls loadDetail, so
     * initView only has to build the views and adapters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle(R.string.date_detail_title);
        // With no DATE_ID the activity closes through onBackPressed; dateDetail is still null
        // then, so no result is set.
        if (!touchIntent()) {
            onBackPressed();
        } else {
            initView();
        }
    }

    /**
     * Reloading on every resume refreshes the page after returning from payment, process,
     * complaint or profile screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadDetail(dateId);
    }

    /**
     * Returns true and stores dateId only when the intent has the DATE_ID extra; otherwise dateId
     * keeps its previous value.
     */
    private boolean touchIntent() {
        boolean canLoad = false;
        Intent intent = getIntent();
        if (intent.hasExtra(DATE_ID)) {
            canLoad = true;
            dateId = intent.getStringExtra(DATE_ID);
        }
        return canLoad;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP makes an instance already on the task stack come to the front and
     * receive onNewIntent instead of a second copy being created.
     */
    public static void intentDateDetail(Context context, String dateId) {
        Intent intent = new Intent(context, DateDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(DATE_ID, dateId);
        context.startActivity(intent);
    }

    /**
     * No DATE_ID is added. A new instance therefore closes at once, while an existing one is
     * brought to the front and reloads its own dateId in onResume.
     */
    public static void intentDateDetail(Context context) {
        Intent intent = new Intent(context, DateDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same flags as intentDateDetail, plus the rate-list action that onNewIntent turns into a
     * RateListActivity launch.
     */
    public static void intentRateList(Context context) {
        Intent intent = new Intent(context, DateDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(INTENT_ACTION, INTENT_ACTION_INTENT_RATE_LIST);
        context.startActivity(intent);
    }

    /**
     * Only the action extra is read here. dateId is not updated and setIntent is not called, so
     * the loaded date stays the same and getIntent still returns the first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.hasExtra(DateDetailActivity.INTENT_ACTION) && intent.getStringExtra(DateDetailActivity.INTENT_ACTION).equals(DateDetailActivity.INTENT_ACTION_INTENT_RATE_LIST)) {
                RateListActivity.intentRateList(context, null);
            }
        }
    }

    /**
     * Sets up listeners and adapters once. dateRegisters and commentInfos are handed to their
     * adapters here, and updateDetail clears and refills these same list objects, so the adapters
     * must keep pointing at them.
     */
    private void initView() {
        dateCategoryUtil = new CategoryViewBinder();

        dateHolder = new DateHolder(findViewById(android.R.id.content));
        dateHolder.photoGalleryLayout.setImgClickListener(this);
        statusHolder = new StatusHolder(findViewById(android.R.id.content));
        highestMoneyHolder = new HighestMoneyHolder(findViewById(android.R.id.content));
        chosenResultHolder = new ChosenResultHolder(findViewById(android.R.id.content));
        rateHolder = new RateHolder(findViewById(android.R.id.content));
        inviteInfoHolder = new InviteHolder(findViewById(android.R.id.content));
        highestMoneyHolder.highestChooseButton.setOnClickListener(this);
        dateHolder.iv_approveImg.setOnClickListener(this);
        dateHolder.tv_commentNum.setOnClickListener(this);
        dateHolder.tv_action.setOnClickListener(this);
        dateHolder.approveLayout.setOnClickListener(this);
        dateHolder.tv_hopeAddress.setOnClickListener(this);
        dateHolder.riv_icon.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.date_detail_refresh);
        // The assert statements are skipped unless assertions are enabled on the runtime, so a
        // missing view shows up as a NullPointerException at the next call instead.
        assert refreshLayout != null;
        refreshLayout.setOnRefreshListener(this);

        rl_ragisterAll = (RelativeLayout) findViewById(R.id.date_detail_rl_see_all_register);
        tv_register_all = (TextView) findViewById(R.id.date_detail_tv_see_all_register);
        assert tv_register_all != null;
        tv_register_all.setOnClickListener(this);

        rl_commentAll = (RelativeLayout) findViewById(R.id.date_detail_rl_see_all_comment);
        tv_comment_all = (TextView) findViewById(R.id.date_detail_tv_see_all_comment);

        ScrollView sv = (ScrollView) findViewById(R.id.date_detail_scrollView);
        assert sv != null;
        // A touch on the content scroll area moves focus to the title and hides the comment bar.
        sv.setOnTouchListener(this::onContentTouch);

        tv_datePrompt = (DrawCenterTextView) findViewById(R.id.date_detail_dct_date_prompt);
        // The prompt, the action bar, the main card and the comment bar start hidden; updateDetail
        // and the status methods decide later which to show.
        tv_datePrompt.setVisibility(View.GONE);
        tv_datePrompt.setOnClickListener(this);

        ll_action = (LinearLayout) findViewById(R.id.date_detail_bottom_action);
        tv_register2 = (DrawCenterTextView) findViewById(R.id.date_detail_tv_register_date_2);
        tv_chat = (DrawCenterTextView) findViewById(R.id.date_detail_tv_chat);
        tv_register2.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        ll_action.setVisibility(View.GONE);

        rv_registered = (RecyclerView) findViewById(R.id.date_detail_rv_register_list);
        v_registerBottomLine = findViewById(R.id.date_detail_v_register_bottomLine);
        RecyclerView rv_comment = (RecyclerView) findViewById(R.id.date_detail_rv_comment_list);
        v_commentBottomLine = findViewById(R.id.date_detail_v_comment_bottomLine);

        dateHolder.rl_main.setVisibility(View.GONE);
        rl_comment = (LinearLayout) findViewById(R.id.date_detail_bottom_comment);
        et_comment = (EmojiEditText) findViewById(R.id.dated_detail_bottom_et_input);
        ib_commentAdd = (TextView) findViewById(R.id.date_detail_bottom_input_ib_add);
        ib_commentEmoji = (ImageButton) findViewById(R.id.date_detail_bottom_input_ib_phiz);
        assert ib_commentAdd != null;

        et_comment.setOnFinishListener(this);

        ib_commentAdd.setOnClickListener(this);
        ib_commentEmoji.setOnClickListener(this);
        rl_comment.setVisibility(View.GONE);

        dateRegisters = new ArrayList<>();
        registerAdapter = new DateRegisterAdapter(context, dateRegisters);
        registerAdapter.setChoseListener(this);
        assert rv_registered != null;
        rv_registered.addItemDecoration(new DateItemDecoration(context));
        // Vertical scrolling is turned off so the list lays out at full height inside the
        // ScrollView and scrolls with the page, not on its own.
        rv_registered.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_registered.setAdapter(registerAdapter);

        commentInfos = new ArrayList<>();
        commentAdapter = new CommentAdapter(context, commentInfos);
        commentAdapter.setCommentClickListener(this);
        assert rv_comment != null;
        // Same non-scrolling layout manager as the register list, for the same reason.
        rv_comment.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_comment.setAdapter(commentAdapter);

        btn_report = (Button) findViewById(R.id.date_detail_btn_report);
        assert btn_report != null;
        btn_report.setOnClickListener(this);

        emoji_area = findViewById(R.id.emoji_area);
        emoji_pager = (ViewPager) findViewById(R.id.emoji_pager);
        // The emoji list is loaded once and paged by initEmojiData into grids placed in
        // emoji_pager.
        emojiDatas = EmojiDisplayRules.getAllByType();
        initEmojiData();
    }

    /**
     * Returns false so the ScrollView still handles the touch and scrolls. Moving focus to the
     * title takes it away from the comment input.
     */
    final boolean onContentTouch(View view, MotionEvent motionEvent) {
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        tv_title.requestFocus();
        rl_comment.setVisibility(View.GONE);
        return false;
    }

    private void initEmojiData() {
        // 28 items per page with 7 columns gives 4 rows per grid page.
        int pageNum = 28;
        // 获取页数
        int dataSize = emojiDatas.size();
        // Rounds up: with 60 emoji, 60 / 28 = 2 and the remainder 4 adds one page, giving 3 pages;
        // an empty list gives 0 pages and an empty pager.
        int pageCount = dataSize / pageNum + (dataSize % pageNum == 0 ? 0 : 1);
        GridView[] gridViews = new GridView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            int start = i * pageNum;
            // Clamps the last page; for 60 items, page 2 starts at 56 and ends at 60 instead of
            // 84.
            int end = start + pageNum > dataSize ? dataSize : start + pageNum;
            // subList is a view of emojiDatas for this page. The click listener below reads it by
            // grid position, so position 0 on page 2 is item 56 overall.
            List<EmojiItem> items = emojiDatas.subList(start, end);
            GridView gridView = new GridView(context);
            EmojiAdapter adapter = new EmojiAdapter(gridView, items);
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
            gridView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            gridView.setAdapter(adapter);
            // The delete entry in the grid acts as backspace on et_comment; every other entry
            // inserts its text.
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                EmojiItem emoji = items.get(position);
                if (EmojiDisplayRules.isDeleteEmojicon(emoji)) {
                    selectBackspace();
                } else {
                    selectEmoji(emoji);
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

    private void selectEmoji(EmojiItem emoji) {
        // Inserts at the selection start, so the emoji goes where the cursor is, not at the end of
        // the text.
        int curPosition = et_comment.getSelectionStart();
        et_comment.getText().insert(curPosition, emoji.dataAsText());
    }

    /**
     * Records the shown state before changing visibility, so switchLayout's next call hides the
     * panel again.
     */
    private void showLayout() {
        layout_status = LAYOUT_SHOW;
        SystemClock.sleep(100);
        emoji_area.setVisibility(View.VISIBLE);
        emoji_area.invalidate();
    }

    private void hideLayout() {
        layout_status = LAYOUT_HIDE;
        emoji_area.setVisibility(View.GONE);
        emoji_area.invalidate();
    }

    /**
     * Toggles between the two states; any other layout_status value would leave the panel as it
     * is.
     */
    private void switchLayout() {
        if (layout_status == LAYOUT_HIDE) {
            showLayout();
        } else if (layout_status == LAYOUT_SHOW) {
            hideLayout();
        }
    }

    /**
     * Shown when loadDetail fails: cancel leaves the screen, confirm repeats the load with the
     * same dateId.
     */
    private void retry() {
        showDialog2(R.string.cancel, R.string.retry, R.string.update_date_detail_fail, this::onRetryCancel, this::onRetryConfirm);
    }

    final void onRetryCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        onBackPressed();
    }

    final void onRetryConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        presenter.loadDetail(dateId);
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

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Passes the like and comment state back to the caller so its list item can update without its
     * own reload; nothing is set if the detail never loaded.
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
     * These views are hidden first so that each load starts from a clean state; the branches below
     * show only what this detail needs.
     */
    @Override
    public void updateDetail(DateDetail dateDetail) {
        btn_report.setVisibility(View.GONE);
        tv_datePrompt.setVisibility(View.GONE);
        rl_commentAll.setVisibility(View.GONE);
        rl_ragisterAll.setVisibility(View.GONE);
        // Ends the pull-to-refresh spinner whether or not the detail is null.
        refreshLayout.setRefreshing(false);

        if (dateDetail != null) {
            this.dateDetail = dateDetail;
            // The sender id is numeric and the stored user id is a string, so the id is converted
            // with String.valueOf before the comparison.
            isMyDate = String.valueOf(dateDetail.getSendUserId()).equals(SharedPreferenceUtil.getUserId());
            dateHolder.fillDetailDate(dateDetail);
            dateCategoryUtil.bindCategory(dateDetail.getDateCategory(), dateHolder.iv_categoryIcon, dateHolder.tv_category);
            // Cleared in place because the adapters hold these exact list objects (see initView).
            dateRegisters.clear();
            commentInfos.clear();
            int moreSize = dateDetail.getRegisterDetailList().size();
            // Caps the inline list at three: with 5 registrations, items 0 to 2 are shown, and the
            // see-all label below carries the full count of 5.
            moreSize = moreSize >= 3 ? 3 : moreSize;
            dateRegisters.addAll(dateDetail.getRegisterDetailList().subList(0, moreSize));

            // isTimeOut is true while the countdown is still in the future and nobody has been
            // chosen, that is, while registration is open; isChosen is its negation. Example:
            // countdown one minute ahead, not chosen, gives isTimeOut true and isChosen false.
            // Both adapter and dialog get this flag.
            boolean isTimeOut = dateDetail.getRegisterCountdown() - new Date().getTime() > 0 && !dateDetail.isDoChosen();
            boolean isChosen = !isTimeOut;

            registerAdapter.setStatue(isMyDate, isChosen);
            registerAdapter.notifyDataSetChanged();
            // The see-all dialog is built once and then updated with the full registration list,
            // not the three-item subset.
            if (seeAllDialog == null) {
                seeAllDialog = new DateSeeAllDialog(context, dateDetail.getRegisterDetailList(), this, isMyDate, isChosen);
            } else {
                seeAllDialog.update(dateDetail.getRegisterDetailList(), isMyDate, isChosen);
            }

            commentInfos.addAll(dateDetail.getDynamicComment());
            commentAdapter.notifyDataSetChanged();
            // A date counts as public unless isPrivate is exactly "Y"; private dates hide the
            // registration list and show the invitee panel instead.
            if (TextUtils.isEmpty(dateDetail.getIsPrivate()) || !dateDetail.getIsPrivate().equals("Y")) {
                if (dateRegisters.size() > 0) {
                    rl_ragisterAll.setVisibility(View.VISIBLE);
                    v_registerBottomLine.setVisibility(View.VISIBLE);
                } else {
                    v_registerBottomLine.setVisibility(View.GONE);
                    rl_ragisterAll.setVisibility(View.GONE);
                }
            } else {
                rl_ragisterAll.setVisibility(View.GONE);
                v_registerBottomLine.setVisibility(View.GONE);
                rv_registered.setVisibility(View.GONE);
                showInviteInfo();
            }
            // The see-all label gets text only above three registrations, matching the check in
            // onClick that opens seeAllDialog.
            if (dateDetail.getRegisterCount() > 3) {
                tv_register_all.setText(String.format(Locale.CHINA, getString(R.string.date_detail_see_all), dateDetail.getRegisterCount()));
            } else {
                tv_register_all.setText("");
            }
            // With comments, the comment header row and its bottom line are shown; with none, only
            // the line is hidden, because rl_commentAll was already hidden at the top.
            if (commentInfos.size() > 0) {
                rl_commentAll.setVisibility(View.VISIBLE);
                tv_comment_all.setText("");
                v_commentBottomLine.setVisibility(View.VISIBLE);
            } else {
                v_commentBottomLine.setVisibility(View.GONE);
            }

            btn_report.setVisibility(View.VISIBLE);
            // For the owner the button text becomes delete but the button stays hidden, and
            // intentProcess may open the process screen once. Other users see a visible report
            // button.
            if (isMyDate) {
                isMyDate();
                btn_report.setText(R.string.delete);
                btn_report.setVisibility(View.GONE);
                intentProcess();
            } else {
                isOtherDate();
                btn_report.setText(R.string.report);
                btn_report.setVisibility(View.VISIBLE);
            }//--------------分割线，以后是约会状态----
            // Order matters: showRate runs after the status methods so that, when both sides have
            // rated, it can hide the panels they showed. setActionStatue runs last because it
            // reads the bottom_statue value they set.
            showRate();
            setActionStatue();
        } else {
            // A null detail only logs a stack trace; the views hidden above stay hidden and the
            // previous dateDetail is kept.
            try {
                throw new Exception("updateDetail,dateDetail is null !");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the spinner and offers retry or leave.
     */
    @Override
    public void updateDetailFail() {
        refreshLayout.setRefreshing(false);
        retry();
    }

    /**
     * Second step of registration, after registerDate(BigDecimal, int) sent the post. In the "1"
     * payment mode the bid stored in auctionMoney is also passed to the payment screen.
     */
    @Override
    public void registerDateToPay(String registerId, BigDecimal guaranteeAmt) {
        if (dateDetail.getPaymentSide().equals("1")) {
            PayDateActivity.intentPay(context, registerId, dateId, guaranteeAmt, auctionMoney, "register_date");
        } else {
            PayDateActivity.intentPay(context, registerId, dateId, guaranteeAmt, "register_date");
        }
    }

    @Override
    public void choseDateRegisterSuccess() {
        // Reloads so that the chosen state and the panels built from it appear.
        presenter.loadDetail(dateId);
    }

    /**
     * The bar is hidden and the keyboard closed before the reload; the reload then brings the new
     * comment into the list.
     */
    @Override
    public void addDateCommentSuccess() {
        ToastUtil.showShortToast("发送消息成功");
        rl_comment.setVisibility(View.GONE);
        hintInputWindows();
        presenter.loadDetail(dateId);
    }

    /**
     * Updates the local detail without a reload: a like adds one and an unlike subtracts one, so 4
     * likes become 5 after liking, and the avatars come from the presenter's heads list.
     */
    @Override
    public void approveUpdate(boolean isLike, List<String> heads) {
        this.dateDetail.setDoLike(isLike);
        int count = this.dateDetail.getLikeCount();
        if (isLike) {
            count++;
        } else {
            count--;
        }
        this.dateDetail.setLikeCount(count);
        this.dateDetail.setDateLikeUserHeads(heads);

        dateHolder.approveLayout.updateHeadList(this.dateDetail.getDateLikeUserHeads());
        // The Chinese format reads "like" followed by the count.
        dateHolder.tv_approveTv.setText(String.format(Locale.CHINA, "赞%d", this.dateDetail.getLikeCount()));
        dateHolder.iv_approveImg.setImageResource(this.dateDetail.isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
        dateHolder.set.start();
    }

    /**
     * Presenter result of checkCanChat when chatting is allowed; it opens the IM conversation with
     * the sender's chat id.
     */
    @Override
    public void openChat() {
        if (dateDetail != null) {
            ImManager.openChat(context, dateDetail.getOpenimUserId());
        }
    }

    /**
     * Shown when checkCanChat is refused; the button text means "verify now" and leads to
     * PayAuthenticationActivity.
     */
    @Override
    public void chatFail(String s) {
        showSinglePromptDialog2(R.drawable.icon_authen_prompt, "现在去认证", s, this::onChatFailConfirm);
    }

    final void onChatFailConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        startActivity(new Intent(context, PayAuthenticationActivity.class));
    }

    /**
     * Presenter result of getDateProcess; it opens the process dialog screen with the fetched
     * process and this date's id.
     */
    @Override
    public void loadingProcess(DateProcess dateProcess) {
        if (!TextUtils.isEmpty(dateId)) {
            DateProcessDialogActivity.intentDateProcess(context, dateProcess, dateId);
        }
    }

    /**
     * Only asks the presenter when a date id is known; the answer arrives in loadingProcess.
     */
    private void loadDateProcess() {
        if (!TextUtils.isEmpty(dateId)) {
            presenter.getDateProcess(dateId);
        }
    }

    /**
     * Fills the invitee panel for private dates and shows it only when the detail has an appointed
     * user.
     */
    private void showInviteInfo() {
        if (dateDetail != null) {
            if (dateDetail.getPrivateAppointUser() != null) {

                DateRegisterDetail detail = dateDetail.getPrivateAppointUser();

                inviteInfoHolder.inviteName.setText(detail.getUserNickName());

                GlideUtil.loadAvatar(context, detail.getUserHeadPhoto(), inviteInfoHolder.inviteIcon, true);
                inviteInfoHolder.inviteIcon.setOnClickListener(view -> onInviteIconClick(detail, view));

                inviteInfoHolder.inviteSexAge.setGenderAge(GenderUtil.getGenderIndex(detail.getUserGender()), DateUtil.getYearsSince(detail.getUserBirth()));
                inviteInfoHolder.inviteRating.setGenderRating(detail.getUserGender(), detail.getUserCredit());

                // Distance from the invitee's coordinates and the relative time of their last
                // location are joined with a middle dot.
                String dateTime = FormatUtil.formatDistanceFrom(new LatLng(detail.getLatitude(), detail.getLongitude())) + "·" +
                        FormatUtil.formatRelativeTime(detail.getUserLastLocationTime());

                inviteInfoHolder.inviteDistanceTime.setText(dateTime);

                String status = dateDetail.getPrivateStatus();
                // The four known private states set texts meaning waiting for reply, accepted,
                // refused and auto-cancelled on timeout. For accepted, "you" or "the other party"
                // is chosen by isMyDate. Any other value leaves the previous text.
                switch (status) {
                    case "WAITING":
                        inviteInfoHolder.inviteStatus.setText("等待答复中");
                        break;
                    case "ACCEPT":
                        inviteInfoHolder.inviteStatus.setText(String.format(Locale.CHINA, "已接受%s的邀约",
                                isMyDate ? "您" : "对方"));
                        break;
                    case "REFUSE":
                        inviteInfoHolder.inviteStatus.setText("已拒绝您的邀约");
                        break;
                    case "SYSTEM_CANCEL":
                        inviteInfoHolder.inviteStatus.setText("超时自动撤销");
                        break;
                    default:
                        break;
                }

                inviteInfoHolder.inviteMain.setVisibility(View.VISIBLE);
            }
        }
    }

    final void onInviteIconClick(DateRegisterDetail detail, View view) {
        PersonalActivity.showPeopleInfo(context, detail.getUserId());
    }

    /**
     * Shows both ratings only when there is a chosen user and both the appointee's and the
     * sender's ratings exist. It then hides the status, highest-bid and chosen-result panels that
     * the earlier status methods may have shown.
     */
    private void showRate() {
        if (dateDetail != null) {
            if (dateDetail.getChoseUserInfo() != null) {
                if (dateDetail.getAppointUserEva() != null && dateDetail.getSendUserEva() != null) {
                    DateRegisterDetail chosenRegister = dateDetail.getChoseUserInfo();
                    // Row 1 is the chosen registrant with the appointee's rating; row 2 is the
                    // sender with the sender's rating.
                    rateHolder.rateName1.setText(chosenRegister.getUserNickName());
                    GlideUtil.loadAvatar(context, chosenRegister.getUserHeadPhoto(), rateHolder.rateIcon1, true);
                    rateHolder.rateIcon1.setOnClickListener(view -> onRateAppointIconClick(chosenRegister, view));
                    rateHolder.rateSexAge1.setGenderAge(GenderUtil.getGenderIndex(chosenRegister.getUserGender()),
                            DateUtil.getYearsSince(chosenRegister.getUserBirth()));
                    rateHolder.rateRating1.setGenderRating(chosenRegister.getUserGender(), chosenRegister.getUserCredit());
                    DateDetailEvaModel rate1 = dateDetail.getAppointUserEva();
                    setRateType(rate1.getEvaType(), rateHolder.rateType1);
                    rateHolder.rateTime1.setText(DateUtil.formatDateTimeMinute(new Date(rate1.getEvaTime())));
                    rateHolder.rateContent1.setText(rate1.getContent());

                    rateHolder.rateName2.setText(dateDetail.getSendUserNickName());
                    GlideUtil.loadAvatar(context, dateDetail.getSendUserHeadPhoto(), rateHolder.rateIcon2, true);
                    rateHolder.rateIcon2.setOnClickListener(this::onRateSendIconClick);
                    rateHolder.rateSexAge2.setGenderAge(GenderUtil.getGenderIndex(dateDetail.getSendUserGender()),
                            DateUtil.getYearsSince(dateDetail.getSendUserBirth()));
                    rateHolder.rateRating2.setGenderRating(dateDetail.getSendUserGender(), dateDetail.getPersonalCredit());
                    DateDetailEvaModel rate2 = dateDetail.getSendUserEva();
                    setRateType(rate2.getEvaType(), rateHolder.rateType2);
                    rateHolder.rateTime2.setText(DateUtil.formatDateTimeMinute(new Date(rate2.getEvaTime())));
                    rateHolder.rateContent2.setText(rate2.getContent());

                    rateHolder.rateMain.setVisibility(View.VISIBLE);

                    statusHolder.statusMain.setVisibility(View.GONE);
                    highestMoneyHolder.highestMain.setVisibility(View.GONE);
                    chosenResultHolder.chosenMain.setVisibility(View.GONE);
                }
            }
        }
    }

    final void onRateAppointIconClick(DateRegisterDetail chosenRegister, View view) {
        PersonalActivity.showPeopleInfo(context, chosenRegister.getUserId());
    }

    final void onRateSendIconClick(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }

    /**
     * Maps rating codes to icons: "00" low, "01" middle, "02" high. Any other code also gets the
     * high icon.
     */
    private void setRateType(String type, ImageView iv) {
        switch (type) {
            case "00":
                iv.setImageResource(R.drawable.icon_low_rate);
                break;
            case "01":
                iv.setImageResource(R.drawable.icon_middle_rate);
                break;
            case "02":
                iv.setImageResource(R.drawable.icon_hight_rate);
                break;
            default:
                iv.setImageResource(R.drawable.icon_hight_rate);
                break;
        }
    }

    /**
     * 我发布的约会
     */
    private void isMyDate() {
        String value;
        // 8 is View.GONE; the three result panels are hidden first, and the branches below show
        // only the ones that apply.
        highestMoneyHolder.setMainVisible(8);
        statusHolder.setMainVisible(8);
        chosenResultHolder.chosenMain.setVisibility(View.GONE);
        // Same open-registration test as in updateDetail: countdown still ahead and no one chosen.
        if (dateDetail.getRegisterCountdown() - new Date().getTime() > 0 && !dateDetail.isDoChosen()) {
            // 报名未截止，倒计时中
            isStop = false;
            Log.d(TAG, "isMyDate: ---报名未截止，倒计时中--");
            // Records a bottom state even when nobody has registered, so the action bar shows a
            // disabled "no one has registered yet" label.
            if (dateDetail.getRegisterDetailList().size() <= 0) {
                Log.d(TAG, "isMyDate: ---暂时无人报名--");
                myDateNoRegister();
                bottom_statue = statue_type_my_ing_no_register;
            } else {
                // Payment side "1" shows the current top bid; "0" and any other value add nothing
                // here.
                value = dateDetail.getPaymentSide();
                switch (value) {
                    case "0":
                        break;
                    case "1":
                        showHighestMoney();
                        break;
                }
                bottom_statue = statue_type_my_ing_not_chose;
            }
        } else {
            // Registration is over: from now on likes and comments are blocked, and the end-time
            // label is set from the countdown value.
            isStop = true;
            dateHolder.tv_endTime.setText(FormatUtil.formatSignUpCountdown(dateDetail.getRegisterCountdown()));
            if (dateDetail.isDoChosen()) {
                // 有人被邀约
                dateIsChosen();
                // checkRateStatus may rewrite the chosen panel, and checkComplainStatus runs after
                // the bottom state is set so that it can replace that state for a date in
                // complaint.
                checkRateStatus();
                bottom_statue = statue_type_my_ed_chosen;
                checkComplainStatus();
            } else {
                // 被邀约失败
                myDateEndNoChoose();
                bottom_statue = statue_type_ed_fail;
            }
        }
    }

    private void iChosen() {
        chosenResultHolder.chosenMain.setVisibility(View.VISIBLE);
        chosenResultHolder.chosenPrompt.setText(String.format(Locale.CHINA, getString(R.string.date_detail_chosen_prompt2), dateDetail.getChoseUserInfo().getUserNickName()));
        GlideUtil.loadAvatar(context, dateDetail.getChoseUserInfo().getUserHeadPhoto(), chosenResultHolder.chosenIcon1, true);
        chosenResultHolder.chosenIcon1.setOnClickListener(this::onIChosenIconClick);
    }

    final void onIChosenIconClick(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getChoseUserInfo().getUserId());
    }

    /**
     * Replaces bottom_statue only for status "06", marked as complaint in the existing comment, so
     * the action bar switches to the complaint-detail label; other statuses keep the value set
     * before.
     */
    private void checkComplainStatus() {
        if (dateDetail.getDateStatus().equals("06")) {
            //申述状态
            if (isMyDate) {
                bottom_statue = statue_type_my_complained;
            } else {
                bottom_statue = statue_type_other_complained;
            }
        }
    }

    /**
     * Acts only for status "04". The prompt is built for the current side: sender fields when this
     * is my date, appointee fields otherwise. When both have rated, no prompt is set here;
     * showRate, which runs later, hides this panel and shows the full ratings.
     */
    private void checkRateStatus() {
        if (dateDetail.getDateStatus().equals("04")) {
            //双方评价状态
            statusHolder.statusMain.setVisibility(View.GONE);
            GlideUtil.loadAvatar(context, dateDetail.getSendUserHeadPhoto(), chosenResultHolder.chosenIcon1, true);
            GlideUtil.loadAvatar(context, dateDetail.getChoseUserInfo().getUserHeadPhoto(), chosenResultHolder.chosenIcon2, true);
            chosenResultHolder.chosenIcon1.setOnClickListener(this::onCheckRateSendIconClick);
            chosenResultHolder.chosenIcon2.setOnClickListener(this::onCheckRateChosenIconClick);
            if (isMyDate) {
                //我发的约会
                if (dateDetail.getSendUserEva() == null) {
                    //我未评价
                    chosenResultHolder.chosenPrompt.setText("请尽快评价，双方互评后可看到评价详情");
                    if (dateDetail.getAppointUserEva() != null) {
                        //被约者已经评价
                        chosenResultHolder.chosenPrompt.setText("对方已评价，双方互评后可看到评价详情");
                    }
                } else {
                    //我已评价
                    if (dateDetail.getAppointUserEva() == null) {
                        //被约者未评价
                        chosenResultHolder.chosenPrompt.setText("您已评价，双方互评后可看到评价详情");
                    }
                }
            } else {
                //我参与的约会
                if (dateDetail.getAppointUserEva() == null) {
                    //我未评价
                    chosenResultHolder.chosenPrompt.setText("请尽快评价，双方互评后可看到评价详情");
                    if (dateDetail.getSendUserEva() != null) {
                        //对方已经评价
                        chosenResultHolder.chosenPrompt.setText("对方已评价，双方互评后可看到评价详情");
                    }
                } else {
                    //我已评价
                    if (dateDetail.getSendUserEva() == null) {
                        //对方未评价
                        chosenResultHolder.chosenPrompt.setText("您已评价，双方互评后可看到评价详情");
                    }
                }
            }
            chosenResultHolder.chosenMain.setVisibility(View.VISIBLE);
        }
    }

    final void onCheckRateSendIconClick(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }

    final void onCheckRateChosenIconClick(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getChoseUserInfo().getUserId());
    }

    /**
     * The panel is shown only when isPrivate is exactly "N". An empty value leaves it hidden, even
     * though updateDetail treats empty as public.
     */
    private void myDateNoRegister() {
        GlideUtil.loadAvatar(context, dateDetail.getSendUserHeadPhoto(), statusHolder.statusIcon, true);
        statusHolder.statusIcon.setOnClickListener(this::onNoRegisterIconClick);
        statusHolder.statusRegisterPrompt.setText(R.string.date_register_prompt5);
        statusHolder.statusChosePromptLine.setVisibility(View.GONE);
        statusHolder.statusDateLine.setVisibility(View.GONE);
        statusHolder.statusIcon2.setVisibility(View.GONE);
        statusHolder.statusChooseUserLayout.setVisibility(View.GONE);
        statusHolder.statusChosePrompt.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(dateDetail.getIsPrivate()) && dateDetail.getIsPrivate().equals("N")) {
            statusHolder.setMainVisible(0);
        }
    }

    final void onNoRegisterIconClick(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }

    /**
     * Besides the status panel, the first time the page loads this state it offers a dialog whose
     * confirm opens the wallet.
     */
    private void myDateEndNoChoose() {
        GlideUtil.loadAvatar(context, dateDetail.getSendUserHeadPhoto(), statusHolder.statusIcon, true);
        statusHolder.statusIcon.setOnClickListener(this::onEndNoChooseIconClick);
        statusHolder.statusRegisterPrompt.setText(R.string.date_register_prompt4);
        statusHolder.statusChooseUserLayout.setVisibility(View.GONE);
        statusHolder.statusChosePrompt.setVisibility(View.GONE);
        statusHolder.statusChosePromptLine.setVisibility(View.GONE);
        statusHolder.statusDateLine.setVisibility(View.GONE);
        statusHolder.statusIcon2.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dateDetail.getIsPrivate()) && dateDetail.getIsPrivate().equals("N")) {
            statusHolder.setMainVisible(0);
        }
        if (firstShowDialog) {
            showPromptDialog(R.drawable.icon_prompt_ic, R.string.close_message, R.string.see_now, getString(R.string.meetting_not_chose_anyone), null, this::onEndNoChooseWalletClick);
            firstShowDialog = false;
        }
    }

    final void onEndNoChooseIconClick(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }

    final void onEndNoChooseWalletClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        MyWalletActivity.intentMyWallet(context);
    }

    /**
     * 他人发布的约会
     */
    private void isOtherDate() {
        String status;
        // Same reset as in isMyDate, before the branch for open or closed registration.
        highestMoneyHolder.setMainVisible(8);
        statusHolder.setMainVisible(8);
        chosenResultHolder.chosenMain.setVisibility(View.GONE);

        if (dateDetail.getRegisterCountdown() - new Date().getTime() > 0 && !dateDetail.isDoChosen()) {
            // 报名未截止，显示倒计时
            isStop = false;
            statusHolder.setMainVisible(0);

            // The own avatar is loaded into the status icon. Both branches below then hide the
            // status panel with 8 (View.GONE), so only the bottom state differs between them.
            GlideUtil.loadAvatar(context, dateDetail.getOwnHeadPhoto(), statusHolder.statusIcon, true);

            if (dateDetail.isDoRegisteredDate()) {
                //已经报名
                otherDateRegistered();
                statusHolder.setMainVisible(8);
                bottom_statue = statue_type_other_ing_registered;
            } else {
                //未报名
                statusHolder.setMainVisible(8);
                bottom_statue = statue_type_other_ing_not_register;
            }

            // Non-owners also see the top bid in payment mode "1".
            status = dateDetail.getPaymentSide();
            switch (status) {
                case "0":
                    break;
                case "1":
                    showHighestMoney();
                    break;
            }
        } else {
            // Registration is over; what the viewer sees depends on whether someone was chosen
            // and, through checkMyChosen, whether it was them.
            isStop = true;
            dateHolder.tv_endTime.setText(FormatUtil.formatSignUpCountdown(dateDetail.getRegisterCountdown()));
            if (dateDetail.isDoChosen()) {
                // 有人被邀约
                checkMyChosen();
            } else {
                // 被邀约失败
                otherDateEndNoChoose();
                bottom_statue = statue_type_other_ed_not_register;
            }
        }
    }

    /**
     * Reads the chosen user's id first, so a chosen date must carry getChoseUserInfo. Every branch
     * calls dateIsChosen to show who was picked.
     */
    private void checkMyChosen() {
        int choosePersonId = dateDetail.getChoseUserInfo().getUserId();
        if (!dateDetail.isDoRegisteredDate()) {
            // 没有报名
            dateIsChosen();
            bottom_statue = statue_type_other_ed_not_register;
        } else {
            // 我报名了，检查是否被选中为约会对象
            if (String.valueOf(choosePersonId).equals(SharedPreferenceUtil.getUserId())) {
                // 被选中了
                dateIsChosen();
                // Only the chosen registrant sees this prompt and the process auto-open from
                // intentProcess.
                tv_datePrompt.setVisibility(View.VISIBLE);
                intentProcess();
                checkRateStatus();
                bottom_statue = statue_type_other_ed_registered_chosen;
                checkComplainStatus();
            } else {
                // 未被选中
                dateIsChosen();
                // A registrant who was not chosen gets the one-time notice whose confirm opens the
                // wallet.
                notBeChosen();
                bottom_statue = statue_type_ed_fail;
            }
        }
    }

    /**
     * The values must stay distinct because setActionStatue switches on them; the
     * statue_type_other_* names below are aliases that share these values, so a switch may use
     * only one name per value.
     */
    private static final int bottom_statue_type_other_ing_not_register = 0;
    private static final int bottom_statue_type_other_ing_registered = 1;
    private static final int bottom_statue_type_other_ed_not_register = 2;
    private static final int bottom_statue_type_other_ed_registered_chosen = 4;

    private static final int statue_type_other_ing_not_register = bottom_statue_type_other_ing_not_register;
    private static final int statue_type_other_ing_registered = bottom_statue_type_other_ing_registered;
    private static final int statue_type_other_ed_not_register = bottom_statue_type_other_ed_not_register;
    private static final int statue_type_other_ed_registered_chosen = bottom_statue_type_other_ed_registered_chosen;

    private static final int statue_type_my_ing_not_chose = 10;
    private static final int statue_type_my_ed_chosen = 11;
    private static final int statue_type_my_ing_no_register = 13;
    private static final int statue_type_ed_fail = 14;

    private static final int statue_type_my_complained = 15;
    private static final int statue_type_other_complained = 16;

    /**
     * Starting value. setActionStatue's default branch then hides the action bar, so nothing shows
     * before the first successful load.
     */
    private static final int bottom_statue_nothing = 233;

    private int bottom_statue = bottom_statue_nothing;

    /**
     * Draws the bottom bar from bottom_statue. The label text set here also decides what a tap
     * does, because onClick compares tv_register2's text with known strings.
     */
    private void setActionStatue() {
        ll_action.setVisibility(View.GONE);
        // One color state list is reused for every state, so disabled labels take its disabled
        // color.
        ColorStateList colorStateList = getResources().getColorStateList(R.color.date_register_text_bg);
        tv_register2.setGravity(Gravity.CENTER_VERTICAL);
        switch (bottom_statue) {
            // Open registration, not yet registered: the label means "register for a date with
            // him/her", using the sender's pronoun, and stays enabled so that onClick's fallback
            // branch calls registerDate.
            case bottom_statue_type_other_ing_not_register:
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.date_register_drawleft_icon, 0, 0, 0);
                tv_register2.setText("报名和" + GenderUtil.getGenderPronoun(dateDetail.getSendUserGender()) + "约会");
                tv_register2.setTextColor(colorStateList);
                tv_register2.setEnabled(true);
                tv_chat.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                break;
            case bottom_statue_type_other_ing_registered:
                //已经报名还没选中
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.date_register_drawleft_icon, 0, 0, 0);
                tv_register2.setText(R.string.date_registered);
                tv_register2.setTextColor(colorStateList);
                tv_register2.setEnabled(false);
                tv_chat.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                break;
            case bottom_statue_type_other_ed_not_register:
                //报名截止，未参与约会
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.date_register_drawleft_icon, 0, 0, 0);
                tv_register2.setText("报名已截止");
                tv_register2.setTextColor(colorStateList);
                tv_chat.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                tv_register2.setEnabled(false);
                break;
            // The label equals date_detail_see_date_process, which onClick checks in order to open
            // the process or the complaint detail.
            case bottom_statue_type_other_ed_registered_chosen:
                //已经报名，并且被选中
                tv_register2.setText(R.string.date_detail_see_date_process);
                tv_register2.setHaveRedDot(true);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);
                tv_register2.setTextColor(colorStateList);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_chat.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                tv_register2.setEnabled(true);
                break;
            // Owner states disable the label and hide chat, because there is nobody to chat with
            // from this bar.
            case statue_type_my_ing_no_register:
                //我的约会，暂时没人报名
                tv_register2.setText("暂时无人报名");
                tv_register2.setHaveRedDot(false);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);
                tv_register2.setTextColor(colorStateList);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setEnabled(false);
                tv_chat.setVisibility(View.GONE);
                ll_action.setVisibility(View.VISIBLE);
                break;
            case statue_type_my_ing_not_chose:
                //进行中，倒计时，未选
                tv_register2.setText("尚未选择与人约会");
                tv_register2.setHaveRedDot(false);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);
                tv_register2.setTextColor(colorStateList);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setEnabled(false);
                tv_chat.setVisibility(View.GONE);
                ll_action.setVisibility(View.VISIBLE);
                break;
            // Both complaint states use the text "查看申诉详情", which onClick compares in order to open
            // ComplainDetailActivity; only the chat visibility differs for the owner.
            case statue_type_my_complained:
                //申述中
                tv_register2.setText("查看申诉详情");
                tv_register2.setHaveRedDot(true);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);
                tv_register2.setTextColor(colorStateList);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setEnabled(true);
                tv_chat.setVisibility(View.GONE);
                ll_action.setVisibility(View.VISIBLE);
                break;
            case statue_type_other_complained:
                //申述中
                tv_register2.setText("查看申诉详情");
                tv_register2.setHaveRedDot(true);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);
                tv_register2.setTextColor(colorStateList);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_chat.setVisibility(View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                tv_register2.setEnabled(true);
                break;
            // The failed state is shared by owner and non-chosen registrant, so chat is hidden
            // only for the owner.
            case statue_type_ed_fail:
                //约会已失效
                tv_register2.setText("约会已失效");
                tv_register2.setHaveRedDot(false);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);
                tv_register2.setTextColor(colorStateList);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setEnabled(false);
                tv_chat.setVisibility(isMyDate ? View.GONE : View.VISIBLE);
                ll_action.setVisibility(View.VISIBLE);
                break;
            case statue_type_my_ed_chosen:
                //我的约会，已选中
                tv_register2.setText(R.string.date_detail_see_date_process);
                tv_register2.setHaveRedDot(true);
                tv_register2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_register2.setGravity(Gravity.CENTER);
                tv_register2.setTextColor(colorStateList);
                tv_register2.setBackgroundColor(getResources().getColor(R.color.background_color_fff));
                tv_register2.setEnabled(true);
                tv_chat.setVisibility(View.GONE);
                ll_action.setVisibility(View.VISIBLE);
                break;
            // Covers bottom_statue_nothing and any unknown value by hiding the bar.
            default:
                ll_action.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * For status codes "02", "03" and "04" the process screen is requested automatically, but only
     * while firstShowDialog is still set, so repeat loads do not reopen it.
     */
    private void intentProcess() {
        String status = dateDetail.getDateStatus();
        switch (status) {
            case "02":
            case "03":
            case "04":
                if (firstShowDialog) {
                    loadDateProcess();
                    firstShowDialog = false;
                }
                break;
        }
    }

    private void isMyBeChosen() {
        Log.d(TAG, "isMyBeChosen: 他人的约会， 我参见别人的约会被选为约会对象");
        if (firstShowDialog) {
            showPromptDialog(R.drawable.icon_prompt_ic, R.string.close_message, R.string.see_now, getString(R.string.meetting_prompt_i_be_chosen), null, this::onMyBeChosenConfirm);
            firstShowDialog = false;
        }
    }

    final void onMyBeChosenConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        loadDateProcess();
    }

    private void notBeChosen() {
        Log.d(TAG, "notBeChosen:他人的约会， 我做未报名者未被选中");
        if (firstShowDialog) {
            showPromptDialog(R.drawable.icon_prompt_ic, R.string.close_message, R.string.see_now, getString(R.string.meetting_prompt_i_not_be_chosen), null, this::onNotBeChosenConfirm);
            firstShowDialog = false;
        }
    }

    final void onNotBeChosenConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        MyWalletActivity.intentMyWallet(context);
    }

    /**
     * Fills the status panel with the sender's avatar and the chosen registrant's card. It does
     * nothing unless isDoChosen is true, and it reads getChoseUserInfo, so both must be present
     * together.
     */
    private void dateIsChosen() {
        if (dateDetail.isDoChosen()) {
            statusHolder.statusRegisterPrompt.setVisibility(View.GONE);
            GlideUtil.loadAvatar(context, dateDetail.getSendUserHeadPhoto(), statusHolder.statusIcon, true);
            statusHolder.statusIcon.setOnClickListener(this::onDateSendIconClick);
            DateRegisterDetail chosenDetail = dateDetail.getChoseUserInfo();
            statusHolder.registerName.setText(chosenDetail.getUserNickName());
            // stripTrailingZeros with toPlainString prints 120.00 as 120 and 12.50 as 12.5 before
            // it goes into the yuan format.
            statusHolder.registerMoney.setText(String.format(Locale.CHINA, getString(R.string.yuan_1), chosenDetail.getPaymentAmt().stripTrailingZeros().toPlainString()));

            String time = DateUtil.formatMonthDayTime(chosenDetail.getRegisterTime());

            statusHolder.registerTime.setText(String.format(getString(R.string.date_detail_register_item_time), time));
            GlideUtil.loadAvatar(context, chosenDetail.getUserHeadPhoto(), statusHolder.registerIcon, true);
            GlideUtil.loadAvatar(context, chosenDetail.getUserHeadPhoto(), statusHolder.statusIcon2, true);

            statusHolder.statusDateLine.setVisibility(View.VISIBLE);
            statusHolder.statusChosePromptLine.setVisibility(View.VISIBLE);

            statusHolder.registerIcon.setOnClickListener(view -> onDateChosenIconClick(chosenDetail, view));
            statusHolder.statusIcon2.setOnClickListener(view -> onDateChosenRegisterIconClick(chosenDetail, view));
            statusHolder.registerSexAge.setGenderAge(GenderUtil.getGenderIndex(chosenDetail.getUserGender()), DateUtil.getYearsSince(chosenDetail.getUserBirth()));
            String distanceTime = FormatUtil.formatDistanceFrom(new LatLng(chosenDetail.getLatitude(), chosenDetail.getLongitude())) + "·" +
                    FormatUtil.formatRelativeTime(chosenDetail.getUserLastLocationTime());
            statusHolder.registerDistanceTime.setText(distanceTime);
            statusHolder.registerRating.setGenderRating(chosenDetail.getUserGender(), chosenDetail.getUserCredit());

            statusHolder.statusChosePrompt.setVisibility(View.VISIBLE);
            String chosePrompt;
            if (isMyDate) {
                chosePrompt = getString(R.string.date_detail_status_prompt2);
            } else {
                chosePrompt = getString(R.string.date_detail_status_prompt3);
            }

            // The owner's prompt format takes one argument, the chosen nickname; the other-user
            // format takes two, "her" when the sender's gender is "F" and "him" otherwise, then
            // the nickname.
            String sex = dateDetail.getSendUserGender().equals("F") ? "她" : "他";
            chosePrompt = isMyDate ? String.format(Locale.CHINA, chosePrompt, chosenDetail.getUserNickName()) : String.format(Locale.CHINA, chosePrompt, sex, chosenDetail.getUserNickName());
            statusHolder.statusChosePrompt.setText(chosePrompt);
            statusHolder.statusChooseUserLayout.setVisibility(View.VISIBLE);

            statusHolder.setMainVisible(0);
        }
    }

    final void onDateSendIconClick(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }

    final void onDateChosenIconClick(DateRegisterDetail chosenDetail, View view) {
        PersonalActivity.showPeopleInfo(context, chosenDetail.getUserId());
    }

    final void onDateChosenRegisterIconClick(DateRegisterDetail chosenDetail, View view) {
        PersonalActivity.showPeopleInfo(context, chosenDetail.getUserId());
    }

    /**
     * Hidden when there are no registrations or no top bidder. Only the owner gets the choose
     * button, which opens the choose dialog for the top user.
     */
    private void showHighestMoney() {
        if (dateDetail.getRegisterDetailList().size() <= 0 || dateDetail.getTopUserInfo() == null) {
            highestMoneyHolder.setMainVisible(8);
        } else {
            DateRegisterDetail highestDetail = dateDetail.getTopUserInfo();
            GlideUtil.loadAvatar(context, highestDetail.getUserHeadPhoto(), highestMoneyHolder.highestIcon, true);
            highestMoneyHolder.highestIcon.setOnClickListener(view -> onHighestIconClick(highestDetail, view));
            highestMoneyHolder.highestName.setText(Html.fromHtml(String.format(Locale.CHINA, getString(R.string.date_detail_highest_money_now), highestDetail.getUserNickName())));
            highestMoneyHolder.highestMoney.setText(String.format(Locale.CHINA, getString(R.string.yuan_1), highestDetail.getPaymentAmt().stripTrailingZeros().toPlainString()));
            highestMoneyHolder.highestChooseButton.setText(String.format("选择%s", GenderUtil.getGenderPronoun(highestDetail.getUserGender())));
            highestMoneyHolder.highestChooseButton.setVisibility(isMyDate ? View.VISIBLE : View.GONE);
            highestMoneyHolder.highestChooseButton.setOnClickListener(this);
            highestMoneyHolder.setMainVisible(0);
        }
    }

    final void onHighestIconClick(DateRegisterDetail highestDetail, View view) {
        PersonalActivity.showPeopleInfo(context, highestDetail.getUserId());
    }

    /**
     * Shows the registered prompt as HTML and hides the chosen-user parts of the shared status
     * panel.
     */
    private void otherDateRegistered() {
        String text = getContext().getString(R.string.date_register_prompt1);
        statusHolder.statusRegisterPrompt.setText(Html.fromHtml(text));
        statusHolder.statusChooseUserLayout.setVisibility(View.GONE);
        statusHolder.statusChosePrompt.setVisibility(View.GONE);
        statusHolder.statusDateLine.setVisibility(View.GONE);
        statusHolder.statusChosePromptLine.setVisibility(View.GONE);
        statusHolder.statusIcon2.setVisibility(View.GONE);
    }

    /**
     * Makes the panel visible directly, unlike the owner variant, which depends on isPrivate.
     */
    private void otherDateEndNoChoose() {
        statusHolder.statusMain.setVisibility(View.VISIBLE);
        GlideUtil.loadAvatar(context, dateDetail.getSendUserHeadPhoto(), statusHolder.statusIcon, true);
        statusHolder.statusIcon.setOnClickListener(this::onOtherEndIconClick);
        statusHolder.statusRegisterPrompt.setText(R.string.date_register_prompt3);
        statusHolder.statusChooseUserLayout.setVisibility(View.GONE);
        statusHolder.statusChosePrompt.setVisibility(View.GONE);
        statusHolder.statusDateLine.setVisibility(View.GONE);
        statusHolder.statusChosePromptLine.setVisibility(View.GONE);
        statusHolder.statusIcon2.setVisibility(View.GONE);
    }

    final void onOtherEndIconClick(View view) {
        PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
    }

    /**
     * Most branches read dateDetail, so they rely on a detail having loaded; the comment and like
     * triggers are also blocked by isStop.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.date_detail_tv_register_date_2:
                // The action is picked by the label text that setActionStatue set, not by
                // bottom_statue: process or complaint for the process label, complaint for the
                // complaint label, otherwise registration.
                if (tv_register2.getText().toString().equals(getString(R.string.date_detail_see_date_process))) {
                    // Status "05" together with a complaint flag still sends the process label to
                    // the complaint detail.
                    if (dateDetail.getDateStatus().equals("05") && dateDetail.isHaveComplain()) {
                        //查看申诉详情
                        if (dateId != null)
                            ComplainDetailActivity.intentComplainDetail(context, dateId);
                    } else {
                        //查看约会进程
                        if (dateId != null) {
                            // Payment and receipt settings are cleared before the process screen
                            // opens.
                            SharedPreferenceUtil.clearPaymentSettings();
                            SharedPreferenceUtil.clearReceiptSettings();
                            loadDateProcess();
                        }
                    }
                } else if (tv_register2.getText().toString().equals("查看申诉详情")) {
                    //查看申诉详情
                    if (dateId != null)
                        ComplainDetailActivity.intentComplainDetail(context, dateId);
                } else {
                    //报名约会
                    registerDate();
                }
                break;
            case R.id.date_detail_tv_chat:
                //打开聊天界面
                if (dateDetail != null) {
                    // The presenter decides whether chat is allowed and answers with openChat or
                    // chatFail.
                    presenter.checkCanChat(String.valueOf(dateDetail.getSendUserId()));
                }
                break;
            case R.id.date_detail_btn_report:
                // The same confirm dialog serves both roles: the owner gets a delete action and
                // anyone else gets report.
                showDialog2(R.string.cancel,
                        isMyDate ? R.string.delete : R.string.report,
                        R.string.date_more_detail_action_prompt,
                        null,
                        isMyDate ? deleteListener : reportDynamicListener);
                break;
            case R.id.date_detail_bottom_input_ib_phiz:
                switchLayout();
                break;
            case R.id.date_detail_bottom_input_ib_add:
                // commentCheck covers login, a loaded detail and non-empty text; the emoji panel
                // is closed before sending.
                if (commentCheck()) {
                    hideLayout();
                    // lastComment was built when the bar opened. Only its content is refreshed
                    // here, so the reply target chosen then is kept. addDateCommentSuccess
                    // shows the success toast, hides the bar and reloads.
                    lastComment.setCommentContent(et_comment.getText().toString().trim());
                    presenter.addComment(lastComment);
                }
                break;
            case R.id.date_detail_highest_money_tv_choose:
                // Opens the choose dialog for the current top bidder; the choice goes through
                // onChosenSelected to the presenter.
                DateRegisterDetail chosenRegisterDetail = dateDetail.getTopUserInfo();
                showChosenDialog(chosenRegisterDetail.getUserId(), chosenRegisterDetail.getUserGender());
                break;
            case R.id.date_info_item_user_icon:
                PersonalActivity.showPeopleInfo(context, dateDetail.getSendUserId());
                break;
            case R.id.date_detail_tv_see_all_register:
                // Only opens when the count is above three, matching the label set in
                // updateDetail.
                if (seeAllDialog != null && dateDetail.getRegisterCount() > 3) {
                    seeAllDialog.show();
                }
                break;
            case R.id.date_detail_dct_date_prompt:
                //查看约会进程
                SharedPreferenceUtil.clearPaymentSettings();
                SharedPreferenceUtil.clearReceiptSettings();
                loadDateProcess();
                break;
            case R.id.date_info_item_action:
                // The amount is set only when the notice is created, so later loads keep the
                // guarantee amount from the first tap.
                if (guaranteeNotice == null) {
                    guaranteeNotice = new DialogNotice(context);
                    guaranteeNotice.setMoney(dateDetail.getGuaranteeAmt());
                    guaranteeNotice.setPaySide("GUARANTEE");
                }
                guaranteeNotice.show();
                break;
            case R.id.date_info_item_address_hope:
                //查看地图
                if (dateDetail != null && !TextUtils.isEmpty(dateDetail.getAddress()) && dateDetail.getAddressLatitude() != 0d && dateDetail.getAddressLongitude() != 0d) {
                    MapActivity.intentMap(context, dateDetail.getAddressLatitude(), dateDetail.getAddressLongitude(), dateDetail.getAddress());
                }
                break;
            case R.id.date_info_approve_list:
                //点击查看点赞列表
                ApproveListActivity.open(context, dateDetail.getId(), "E");
                break;
            case R.id.date_info_item_approve_img:
                //赞
                if (isStop) {
                    ToastUtil.showShortToast("报名已截止，你已不能点赞");
                } else {
                    // Sends the opposite of the current like flag; the result comes back through
                    // approveUpdate.
                    DateLike dateLike = new DateLike(dateDetail.getId(), SharedPreferenceUtil.getUserId());
                    boolean isLike = dateDetail.isDoLike();
                    presenter.toggleLike(dateLike, !isLike);
                }
                break;
            case R.id.date_info_item_comment_num:
                //评论
                if (isStop) {
                    ToastUtil.showShortToast("报名已截止，你已不能评论");
                } else {
                    // A null info opens the bar for a top-level comment rather than a reply.
                    showCommentLayout(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built once and retargeted each time. Calling this while it is showing closes
     * it instead of reopening it.
     */
    private void showChosenDialog(int chooseId, String gender) {
        if (dateChosenDialog == null) {
            dateChosenDialog = new DateChosenDialog(context).setListener(this::onChosenSelected);
        }
        dateChosenDialog.setChoseUserId(chooseId);
        dateChosenDialog.setGender(gender);
        if (dateChosenDialog.isShowing()) {
            dateChosenDialog.dismiss();
        } else {
            dateChosenDialog.show();
        }
    }

    /**
     * The id picked in the dialog is sent as a string; success reloads through
     * choseDateRegisterSuccess.
     */
    final void onChosenSelected(int i) {
        presenter.chooseDateRegister(dateId, String.valueOf(i));
    }

    /**
     * Builds the registration dialog from the loaded detail; any earlier dialog is dismissed
     * first, so only one is open.
     */
    private void registerDate() {
        if (registerDateDialog != null) {
            registerDateDialog.dismiss();
        }

        // In payment mode "1" the guarantee equals the date amount; otherwise it is a quarter of
        // the amount, capped at 50.
        boolean doPay = dateDetail.getPaymentSide().equals("1");

        MeetingProfile profile = new MeetingProfile();
        profile.setDateAmt(dateDetail.getDateAmt());
        profile.setDateCategory(dateDetail.getDateCategory());
        profile.setDateContent(dateDetail.getContent());
        profile.setExpectGender(dateDetail.getExpectGender());
        profile.setNickName(dateDetail.getSendUserNickName());
        profile.setUserHeadPhoto(dateDetail.getSendUserHeadPhoto());

        BigDecimal money;
        if (doPay) {
            money = dateDetail.getDateAmt();
        } else {
            // Below 200 the amount is divided by 4 with two decimals, rounding half up: 150 gives
            // 37.50 and 199 gives 49.75. At 200 or more, compareTo is not -1, so the fixed 50 is
            // used.
            if (dateDetail.getDateAmt().compareTo(new BigDecimal(200)) == -1) {
                money = dateDetail.getDateAmt().divide(new BigDecimal(4.0), 2, RoundingMode.HALF_UP);
            } else {
                money = new BigDecimal(50);
            }
        }
        profile.setGuaranteeAmt(money);
        profile.setAppointPaidAmt(money);
        // The dialog reports back through registerDate(BigDecimal, int) on this activity.
        registerDateDialog = new RegisterDateDialog(context).init(profile, dateDetail.getPaymentSide().equals("1"), this);
        registerDateDialog.show();
    }

    /**
     * The text is cleared before putComment runs, so the stored comment starts empty and gets its
     * content at send time. A reply puts the target's nickname into the hint.
     */
    private void showCommentLayout(CommentInfo info) {
        showKeyboard();
        rl_comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        et_comment.setText("");
        if (info == null) {
            lastComment = putComment(null);
            et_comment.setHint("输入评论内容");
        } else {
            et_comment.setHint(String.format(Locale.CHINA, getString(R.string.comment_reply), info.getCommentUserNickName()));
            lastComment = putComment(info);
        }
    }

    private void showKeyboard() {
        et_comment.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show the keyboard for et_comment.
        imm.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Returns true only when logged in, with a loaded detail and non-blank text. Not being logged
     * in opens the login screen; blank text shows a toast and keeps focus on the field.
     */
    private boolean commentCheck() {
        boolean commentState = false;
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            if (dateDetail != null) {

                if (et_comment.getText().toString().trim().isEmpty()) {
                    ToastUtil.showShortToast("请输入回复的内容");
                    et_comment.requestFocus();
                } else {
                    commentState = true;
                }
            }
        }
        return commentState;
    }

    /**
     * A reply stores the target's user id and nickname and marks isReply "Y"; a top-level comment
     * is marked "N". Needs dateDetail for the date id.
     */
    private DateRespComment putComment(CommentInfo info) {
        DateRespComment lastComment = new DateRespComment();
        lastComment.setDateId(dateDetail.getId());
        lastComment.setCommentContent(et_comment.getText().toString().trim());
        lastComment.setCommentUserId(SharedPreferenceUtil.getUserId());
        if (info != null) {
            lastComment.setRepliedUserId(info.getCommentUserId() + "");
            lastComment.setRepliedUserName(info.getCommentUserNickName());
            lastComment.setIsReply("Y");
        } else {
            lastComment.setIsReply("N");
        }
        return lastComment;
    }

    /**
     * Adapter or see-all dialog callback; it opens the same choose dialog as the top-bid button.
     */
    @Override
    public void choseRegister(DateRegisterDetail chosenDetail) {
        showChosenDialog(chosenDetail.getUserId(), chosenDetail.getUserGender());
    }

    @Override
    public void intentRegisterInfo(DateRegisterDetail detail) {
        PersonalActivity.showPeopleInfo(context, detail.getUserId());
    }

    /**
     * Replying is blocked once the date has stopped, the same rule as the comment-count button.
     */
    @Override
    public void commentClick(CommentInfo info) {
        if (isStop) {
            ToastUtil.showShortToast("约会已截止");
        } else {
            showCommentLayout(info);
        }
    }

    /**
     * The long-pressed comment is stored before the dialog so that reportEvent can name its
     * author.
     */
    @Override
    public void commentLongClick(CommentInfo info) {
        this.reportComment = info;
        showDialog2(R.string.cancel, R.string.report, R.string.comment_action_prompt,
                null, reportCommentListener);
    }

    @Override
    public void commentHeaderClick(int userId) {//用户头像点击,跳转到用户个人详情这个界面来
        PersonalActivity.showPeopleInfo(context, userId);
    }

    /**
     * Set in commentLongClick and read only for "reportChat" reports.
     */
    private CommentInfo reportComment;

    /**
     * Reuses one ReportDialog and changes its type and title each time. The title means "report"
     * for a date and "report comment" for a comment.
     */
    private void initReportDialog(@ReportType.Type String type) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog(context);
            reportDialog.setDialogListener(this);
        }
        reportType = type;
        reportDialog.setReportType(type);
        reportDialog.setReportTitle(type.equals("reportDate") ? "举报" : "举报评论");
    }

    /**
     * Filled by updateDetail with at most three entries and shared with registerAdapter.
     */
    private List<DateRegisterDetail> dateRegisters;

    final void onRegisterConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        registerDate();
    }

    static void onDeleteConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ToastUtil.showShortToast("暂时还没有删除约会的接口");
    }

    /**
     * The reported user defaults to the sender. A comment report replaces it with the comment
     * author and uses type "userInfo"; a date report adds the date id and uses type "date". A type
     * that matches neither keeps the defaults.
     */
    @Override
    public void reportEvent(String reportReason) {
        ReportModel model = new ReportModel();
        model.setReason(reportReason);
        model.setReportUserId(SharedPreferenceUtil.getUserId());
        model.setReportedUserId(String.valueOf(dateDetail.getSendUserId()));
        switch (reportType) {
            case "reportChat":
                model.setReportType("userInfo");
                model.setReportedUserId(reportComment.getCommentUserId() + "");
                break;
            case "reportDate":
                //举报约会
                model.setReportedId(dateDetail.getId());
                model.setReportType("date");
                break;
        }
        presenter.addReport(model);
    }

    /**
     * The bid from the registration dialog, kept between registerDate and the presenter's later
     * registerDateToPay call.
     */
    private int auctionMoney;

    /**
     * In payment mode "1" the price chosen in the dialog is posted and its bid saved for the
     * payment step; otherwise the date amount is posted. The presenter then answers with
     * registerDateToPay.
     */
    @Override
    public void registerDate(BigDecimal price, int auctionPrice) {
        if (dateDetail.getPaymentSide().equals("1")) {
            auctionMoney = auctionPrice;
            DateRegisterPost registerPost = new DateRegisterPost(dateId, price);
            presenter.registerDate(registerPost);
        } else {
            DateRegisterPost registerPost = new DateRegisterPost(dateId, dateDetail.getDateAmt());
            presenter.registerDate(registerPost);
        }
    }

    /**
     * Pull-to-refresh reloads the same date; updateDetail or updateDetailFail stops the spinner.
     */
    @Override
    public void onRefresh() {
        presenter.loadDetail(dateId);
    }

    /**
     * Opens the full-screen viewer at the tapped photo index.
     */
    @Override
    public void imgClick(int pos, ArrayList<Photo> imgs) {
        ShowPhotoActivity.showImage(this, pos, imgs);
    }

    /**
     * Called through et_comment's finish listener; it hides the emoji panel and sets layout_status
     * to hide, so the next emoji tap shows it again.
     */
    @Override
    public void onTouch() {
        hideLayout();
    }

    /**
     * Views of the top-bid panel. Its choose button is wired to this activity's onClick both in
     * initView and in showHighestMoney.
     */
    class HighestMoneyHolder {
        public RelativeLayout highestMain;
        public RoundImageView highestIcon;
        public TextView highestName;
        public TextView highestMoney;
        public TextView highestChooseButton;

        public HighestMoneyHolder(View v) {
            highestMain = (RelativeLayout) v.findViewById(R.id.date_detail_highest_money_rl_main);
            highestIcon = (RoundImageView) v.findViewById(R.id.date_detail_highest_money_riv_icon);
            highestName = (TextView) v.findViewById(R.id.date_detail_highest_money_tv_name);
            highestMoney = (TextView) v.findViewById(R.id.date_detail_highest_money_tv_money);
            highestChooseButton = ((TextView) v.findViewById(R.id.date_detail_highest_money_tv_choose));
        }

        /**
         * Takes a View visibility value; callers pass 0 (View.VISIBLE) or 8 (View.GONE).
         */
        public void setMainVisible(int visible) {
            this.highestMain.setVisibility(visible);
        }
    }

    /**
     * One panel serves two layouts: a single prompt with the sender's avatar, or the chosen
     * registrant's card with a second avatar. Each show method sets the sub-views it needs and
     * hides the rest.
     */
    class StatusHolder {
        public RelativeLayout statusMain;
        public RoundImageView statusIcon;
        public TextView statusRegisterPrompt;
        public TextView statusChosePrompt;
        public RelativeLayout statusChooseUserLayout;
        public RoundImageView statusIcon2;
        public View statusChosePromptLine;
        public View statusDateLine;
        public TextView registerTime;
        public RoundImageView registerIcon;
        public TextView registerName;
        public SexAgeView registerSexAge;
        public GenderRatingBar registerRating;
        public TextView registerDistanceTime;
        public TextView registerMoney;

        public StatusHolder(View v) {
            statusMain = (RelativeLayout) v.findViewById(R.id.date_detail_statue_rl_main);
            statusIcon = (RoundImageView) v.findViewById(R.id.date_detail_statue_riv_icon);
            statusRegisterPrompt = (TextView) v.findViewById(R.id.date_detail_statue_tv_register_prompt);
            statusChosePrompt = (TextView) v.findViewById(R.id.date_detail_statue_date_chose_prompt);
            statusChooseUserLayout = (RelativeLayout) v.findViewById(R.id.date_detail_statue_rl_choose_userDetail);
            statusIcon2 = (RoundImageView) v.findViewById(R.id.date_detail_statue_riv_icon_2);
            statusChosePromptLine = v.findViewById(R.id.date_detail_statue_date_chose_prompt_bottom_line);
            statusDateLine = v.findViewById(R.id.date_detail_statue_date_line);

            registerTime = (TextView) v.findViewById(R.id.date_register_tv_register_time);
            registerIcon = (RoundImageView) v.findViewById(R.id.date_register_riv_icon);
            registerName = (TextView) v.findViewById(R.id.date_register_tv_name);
            registerSexAge = (SexAgeView) v.findViewById(R.id.date_register_sav_gender);
            registerRating = (GenderRatingBar) v.findViewById(R.id.date_register_rb_rate);
            registerDistanceTime = (TextView) v.findViewById(R.id.date_register_tv_distance_and_time);
            registerMoney = (TextView) v.findViewById(R.id.date_register_tv_money);
        }

        public void setMainVisible(int visibility) {
            statusMain.setVisibility(visibility);
        }

    }

    /**
     * Shared by the rating-progress state in checkRateStatus; the first icon opens the sender's
     * profile and the second the chosen user's.
     */
    class ChosenResultHolder {
        public RelativeLayout chosenMain;
        public RoundImageView chosenIcon1;
        public RoundImageView chosenIcon2;
        public TextView chosenPrompt;

        public ChosenResultHolder(View v) {
            chosenMain = (RelativeLayout) v.findViewById(R.id.date_detail_chosen_result_rl_main);
            chosenIcon1 = (RoundImageView) v.findViewById(R.id.date_detail_chosen_result_riv_icon);
            chosenIcon2 = (RoundImageView) v.findViewById(R.id.date_detail_chosen_result_riv_icon2);
            chosenPrompt = (TextView) v.findViewById(R.id.date_detail_chosen_result_tv_prompt);
        }
    }

    /**
     * Row 1 shows the chosen registrant and row 2 the sender; the panel starts hidden and only
     * showRate makes it visible.
     */
    class RateHolder {

        public LinearLayout rateMain;

        public RoundImageView rateIcon1;
        public TextView rateName1;
        public SexAgeView rateSexAge1;
        public GenderRatingBar rateRating1;

        public ImageView rateType1;
        public TextView rateTime1;
        public TextView rateContent1;

        public RoundImageView rateIcon2;
        public TextView rateName2;
        public SexAgeView rateSexAge2;
        public GenderRatingBar rateRating2;

        public ImageView rateType2;
        public TextView rateTime2;
        public TextView rateContent2;

        public RateHolder(View v) {
            rateMain = (LinearLayout) v.findViewById(R.id.date_detail_rate_main);
            rateIcon1 = (RoundImageView) v.findViewById(R.id.date_detail_rate_item1_riv_icon);
            rateName1 = (TextView) v.findViewById(R.id.date_detail_rate_item1_tv_name);
            rateSexAge1 = (SexAgeView) v.findViewById(R.id.date_detail_rate_item1_user_sex);
            rateRating1 = (GenderRatingBar) v.findViewById(R.id.date_detail_rate_item1_user_rate);
            rateType1 = (ImageView) v.findViewById(R.id.date_detail_rate_item1_iv_rate_type);
            rateTime1 = (TextView) v.findViewById(R.id.date_detail_rate_item1_iv_rate_time);
            rateContent1 = (TextView) v.findViewById(R.id.date_detail_rate_item1_tv_rate_content);

            rateIcon2 = (RoundImageView) v.findViewById(R.id.date_detail_rate_item2_riv_icon);
            rateName2 = (TextView) v.findViewById(R.id.date_detail_rate_item2_tv_name);
            rateSexAge2 = (SexAgeView) v.findViewById(R.id.date_detail_rate_item2_user_sex);
            rateRating2 = (GenderRatingBar) v.findViewById(R.id.date_detail_rate_item2_user_rate);
            rateType2 = (ImageView) v.findViewById(R.id.date_detail_rate_item2_iv_rate_type);
            rateTime2 = (TextView) v.findViewById(R.id.date_detail_rate_item2_iv_rate_time);
            rateContent2 = (TextView) v.findViewById(R.id.date_detail_rate_item2_tv_rate_content);

            rateMain.setVisibility(View.GONE);
        }
    }

    /**
     * The invitee panel starts hidden and is shown by showInviteInfo when a private date has an
     * appointed user.
     */
    class InviteHolder {

        public RelativeLayout inviteMain;
        public RoundImageView inviteIcon;
        public TextView inviteName;
        public TextView inviteDistanceTime;
        public TextView inviteStatus;
        public SexAgeView inviteSexAge;
        public GenderRatingBar inviteRating;

        public InviteHolder(View v) {
            inviteMain = (RelativeLayout) v.findViewById(R.id.date_detail_rl_invite_main);
            inviteIcon = (RoundImageView) v.findViewById(R.id.date_detail_invite_info_riv_icon);
            inviteName = (TextView) v.findViewById(R.id.date_detail_invite_info_tv_name);
            inviteDistanceTime = (TextView) v.findViewById(R.id.date_detail_invite_info_tv_distance_and_time);
            inviteStatus = (TextView) v.findViewById(R.id.date_detail_invite_info_tv_status);
            inviteSexAge = (SexAgeView) v.findViewById(R.id.date_detail_invite_info_sav_gender);
            inviteRating = (GenderRatingBar) v.findViewById(R.id.date_detail_invite_info_rb_rate);
            inviteMain.setVisibility(View.GONE);
        }
    }
}
