/*
 * Shows the home screen: paged category grids, two banners, a reminder bell and a refreshable date
 * list. After the view is created, init wires the header and a DateListHelper, and a delayed post
 * then asks the presenter for categories, adverts, the bell reminder and pending deals. The
 * presenter answers through HomeMvpView callbacks. A category update rebuilds the pager pages and
 * dots and then queries the date list; an advert update fills the banners and refreshes the list;
 * deal counts open prompt dialogs. Like, follow and detail events from the helper are forwarded to
 * the presenter or started as activities.
 */
package com.valvotra.xiaoxiao.view.main.fragment.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cunoraz.gifview.library.GifView;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseActivity;
import com.valvotra.xiaoxiao.base.BaseMvpFragment;
import com.valvotra.xiaoxiao.model.Advert;
import com.valvotra.xiaoxiao.model.Banner;
import com.valvotra.xiaoxiao.model.DateCategory;
import com.valvotra.xiaoxiao.model.DateItem;
import com.valvotra.xiaoxiao.model.DateLike;
import com.valvotra.xiaoxiao.model.DateQueryParam;
import com.valvotra.xiaoxiao.model.UserDealDate;
import com.valvotra.xiaoxiao.util.DensityUtil;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.common.DateListHelper;
import com.valvotra.xiaoxiao.view.common.PageLoadBean;
import com.valvotra.xiaoxiao.view.date.CategoryDateActivity;
import com.valvotra.xiaoxiao.view.list.MyDateActivity;
import com.valvotra.xiaoxiao.view.wallet.MyWalletActivity;
import com.valvotra.xiaoxiao.widget.DecoratorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */

public class HomeFragment2 extends BaseMvpFragment<HomeMvpView, HomePresenter> implements
        ViewPager.OnPageChangeListener
        , View.OnClickListener, DateListHelper.DateHelperListener, CategoryAdapter.CategorySelectListener
        , HomeMvpView {



    private static final String TAG = "HomeFragment";
    private View view;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GifView bell;
    private ImageView banner1, banner2;
    private DecoratorViewPager categoryViewpager;
    private LinearLayout ll_dot;
    /**
     * Holds one indicator dot per category page, in page order, so an index here matches a
     * ViewPager position.
     */
    private ArrayList<ImageView> dots = new ArrayList<>();
    private Handler handler = new Handler();
    private CategoryVPAdapter categoryVPAdapter;
    /**
     * Every CategoryAdapter created for a page is appended here.
     */
    private ArrayList<CategoryAdapter> adapters = new ArrayList<>();
    /**
     * A method reference held in a field, so the same Runnable instance is posted.
     */
    private Runnable showData = this::loadHomeData;
    private DateListHelper dateListHelper;
    /**
     * Paging state shared with dateListHelper; queryDate reads its page index on every request.
     */
    private PageLoadBean loadBean = new PageLoadBean();

    /**
     * Built on the first query from the session address, then reused with a refreshed user id and
     * page index.
     */
    private DateQueryParam dateQueryParam;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once; later onCreateView calls return the same root view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // Data loading runs 100 ms later through the handler. By then init has already wired the
        // pager and list helper that the presenter callbacks use.
        handler.postDelayed(showData, 100);
    }

     /**
      * Sends four independent presenter requests; each result comes back through its own
      * HomeMvpView method.
      */
     final void loadHomeData() {
        presenter.loadCategories();
        presenter.loadAdvert();
        presenter.loadBellRemind();
        presenter.loadDealDates();
    }

    private void init() {

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_fragment_swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.main_fragment_recycleView);
        bell = (GifView) view.findViewById(R.id.fragment_home_bell_gif);
        // The bell animation stays paused until getBellRemind plays it.
        bell.pause();
        bell.setOnClickListener(this);
        // This local view shadows the field. It is the list header, inflated without a parent, and
        // holds the category pager, the dot row, the date filter and both banners; it is handed to
        // dateListHelper as the head view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_header, null);
        categoryViewpager = (DecoratorViewPager) view.findViewById(R.id.main_fragment_viewPager);
        ll_dot = (LinearLayout) view.findViewById(R.id.main_fragment_slide_point);
        View date_filter = view.findViewById(R.id.main_fragment_date_filter);
        date_filter.setOnClickListener(this);
        banner1 = (ImageView) view.findViewById(R.id.main_fragment_banner_1);
        banner2 = (ImageView) view.findViewById(R.id.main_fragment_banner_2);
        categoryVPAdapter = new CategoryVPAdapter();

        categoryViewpager.setAdapter(categoryVPAdapter);
        categoryViewpager.addOnPageChangeListener(this);
        // Keeps one page on each side of the current page attached.
        categoryViewpager.setOffscreenPageLimit(1);
        dateListHelper = new DateListHelper(getActivity(), refreshLayout, recyclerView, loadBean);
        dateListHelper.setHeadView(view);
        dateListHelper.setEmptyView(R.layout.empty_layout_wrap);
        dateListHelper.setDateHelperListener(this);
        // startWork is called only after the head view, the empty view and the listener have been
        // set on the helper.
        dateListHelper.startWork();
    }

    /**
     * Splits the categories into pages of ten, in order. For example, 23 categories give 23/10 = 2
     * pages plus 1 for the remainder of 3, so three pages of 10, 10 and 3. Twenty categories give
     * exactly two pages of 10, and an empty list gives no pages.
     */
    private ArrayList<View> getVPView(List<DateCategory> categories) {
        ArrayList<View> categoryPagers = new ArrayList<>();
        int category_num = categories.size();
        int viewPager_size = category_num / 10 + (category_num % 10 == 0 ? 0 : 1);
        for (int i = 0; i < viewPager_size; i++) {
            ArrayList<DateCategory> items = new ArrayList<>();
            // A page takes ten items while at least (i+1)*10 categories exist, otherwise the
            // remainder. For 23 categories and i = 2, 23 - 30 < 0, so the page takes 23 % 10 = 3
            // items.
            for (int j = 0; j < (category_num - (i + 1) * 10 >= 0 ? 10 : category_num % 10); j++) {
                items.add(categories.get(i * 10 + j));
            }
            View view = getCategoryPagerView(items);
            categoryPagers.add(view);
        }
        return categoryPagers;
    }

    /**
     * 获取单个category的view
     */
    private View getCategoryPagerView(ArrayList<DateCategory> categories) {
        // Each page is a five-column grid, so a full page of ten shows two rows.
        RecyclerView view = (RecyclerView) View.inflate(getContext(), R.layout.fragment_home_category_layout, null);
        view.setLayoutManager(new GridLayoutManager(getContext(), 5));
        CategoryAdapter adapter = new CategoryAdapter(getContext(), categories);
        adapter.setListener(this);
        adapters.add(adapter);
        view.setAdapter(adapter);
        // Building a page also creates its indicator dot and appends it to dots, which keeps dots
        // aligned with pages.
        ImageView dot = new ImageView(getContext());
        int padding = DensityUtil.dip2px(getContext(), 3.0F);
        dot.setPadding(padding, 0, padding, 0);
        dot.setImageResource(R.drawable.point_selected_bg);
        // Dots start disabled; only their selected state changes afterwards.
        dot.setEnabled(false);
        dots.add(dot);
        return view;
    }

    /**
     * Adds every dot to the dot row and selects the first one, so dots must hold at least one
     * entry here.
     */
    private void setDot() {
        clearDot();
        for (ImageView imageView : dots) {
            ll_dot.addView(imageView);
        }
        dots.get(0).setSelected(true);
    }

    /**
     * Only clears the selected state; the dot views stay in the row.
     */
    private void clearDot() {
        for (ImageView imageView : dots) {
            imageView.setSelected(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Leaves exactly one dot selected: the one at the pager's new position.
        clearDot();
        dots.get(position).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void categorySelected(DateCategory category) {
        Log.d("main---", "categorySelected: " + category.getCategoryName());
        // CategoryDateActivity receives the tapped category as the "date_category" extra, which
        // needs DateCategory to be Serializable or Parcelable.
        Intent intent = new Intent(getContext(), CategoryDateActivity.class);
        intent.putExtra("date_category", category);
        startActivity(intent);
    }

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateCategory(List<DateCategory> categories) {
        // Old dots are dropped before getVPView creates one dot per new page.
        dots.clear();
        ll_dot.removeAllViews();
        categoryVPAdapter.setViews(getVPView(categories));
        // The dot row is filled only when the pager reports more than one child view.
        if (categoryViewpager.getChildCount() > 1) {
            setDot();
        }
        // The first date-list query is issued only after categories have arrived.
        queryDate();
    }

    @Override
    public void getBellRemind() {
        // Starts the bell animation; tapping the bell pauses it again.
        bell.play();
    }

    @Override
    public void updateAdvert(Advert advert) {
        // Only the first two banners are used: index 0 fills banner1 and index 1 fills banner2.
        // Further entries are ignored, and a single banner leaves banner2 untouched.
        List<Banner> banners = advert.getAdvertInfoList();
        for (int i = 0; i < banners.size(); i++) {
            if (i == 0) {
                ImageLoader2.loadImage(getContext(), banners.get(i).getPhotoName(), banner1, R.color.background_color_fff);
                banner1.setOnClickListener(v -> onBannerOneClick(banners, v));
            }
            if (i == 1) {
                ImageLoader2.loadImage(getContext(), banners.get(i).getPhotoName(), banner2, R.color.background_color_fff);
                banner2.setOnClickListener(v -> onBannerTwoClick(banners, v));
            }
        }
        // Each advert update also refreshes the date list through the helper.
        dateListHelper.refresh();
    }

     final void onBannerOneClick(List banners, View view) {
        // Opens the link of the first banner in OpenWeb, read from the list captured at
        // updateAdvert time.
        OpenWeb.intentOpenWeb(getContext()
                , ((Banner) banners.get(0)).getLinkUrl());
    }

     final void onBannerTwoClick(List banners, View view) {
        OpenWeb.intentOpenWeb(getContext()
                , ((Banner) banners.get(1)).getLinkUrl());
    }

    /**
     * These keys select the prompt text, the button label and the target screen in
     * showPromptDialog and onPromptDialogClick.
     */
    public final static String PROMPT_DIALOG_1 = "prompt1";
    public final static String PROMPT_DIALOG_2 = "prompt2";
    public final static String PROMPT_DIALOG_3 = "prompt3";
    public final static String PROMPT_DIALOG_4 = "prompt4";
    public final static String PROMPT_DIALOG_5 = "prompt5";

    private void showPromptDialog(String prompt){
        // The host activity must be a BaseActivity, because the dialog is shown through a cast.
        String message = null;
        // The button label defaults to see_now; only PROMPT_DIALOG_3 switches it to see_wallet.
        int buttonMessage = R.string.see_now;
        switch (prompt) {
            case PROMPT_DIALOG_1:
                message = "您有一个待见面需要处理，请确认是否现在处理";
                break;
            case PROMPT_DIALOG_2:
                message = "对方已到达见面地点，请立即处理";
                break;
            case PROMPT_DIALOG_3:
                message = "双方已到达见面地点，钱包即将到账";
                buttonMessage = R.string.see_wallet;
                break;
            case PROMPT_DIALOG_4:
                message = "你有一个申诉需要处理";
                break;
            case PROMPT_DIALOG_5:
                message = "您有一个发起的见面需要处理，请确认是否现在处理";
                break;
        }
        ((BaseActivity)getActivity()).showPromptDialog(R.string.close_message, buttonMessage, message
                , null, (dialog, which) -> onPromptDialogClick(prompt, dialog, which));

    }

     final void onPromptDialogClick(String prompt, DialogInterface dialog, int which){
        // The dialog is dismissed before navigating. Prompts 1 and 2 open the same MyDateActivity
        // tab.
        dialog.dismiss();
        switch (prompt){
            case PROMPT_DIALOG_1:
                MyDateActivity.Intent(getContext(), "待见面");
                break;
            case PROMPT_DIALOG_2:
                MyDateActivity.Intent(getContext(), "待见面");
                break;
            case PROMPT_DIALOG_3:
                MyWalletActivity.intentMyWallet(getContext());
                break;
            case PROMPT_DIALOG_4:
                MyDateActivity.Intent(getContext(), "申诉中");
                break;
            case PROMPT_DIALOG_5:
                MyDateActivity.Intent(getContext(), "报名中");
                break;
        }
    }

    @Override
    public void updateDealDate(UserDealDate date) {
        // Each positive counter opens its own dialog, checked in the order 5, 1, 4, 2, so one
        // update can open several dialogs.
        if(date.getRegisterEndAlarm() > 0)
            showPromptDialog(PROMPT_DIALOG_5);
        if(date.getAttention_02() > 0)
            showPromptDialog(PROMPT_DIALOG_1);
        if(date.getAttention_06() > 0)
            showPromptDialog(PROMPT_DIALOG_4);
        if(date.getAttention_03() > 0)
            showPromptDialog(PROMPT_DIALOG_2);
    }

    @Override
    public void updateDateList(List<DateItem> dates) {
        dateListHelper.updateDate(dates);
    }

    @Override
    public void updateDateListFail() {
        dateListHelper.updateFail();
    }

    @Override
    public void updateItem(int position, DateItem item) {

    }

    @Override
    public void approveUpdate(int position, boolean isLike, List<String> approveImages) {
        dateListHelper.updateItemState(position, isLike, approveImages);
    }

    @Override
    public void attentionUpdate(int position, boolean state) {
        dateListHelper.updateAttentionState(position, state);
    }

    /**
     * Scrolls the list back to the top if it is not already there. At the top, it instead shows
     * the refresh spinner and asks the helper to reload. It does nothing before the view has been
     * created.
     */
    public void bottomTabEvent() {
        if (recyclerView != null) {
            if (!dateListHelper.isAtTop()) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                Log.d(TAG, "bottomTabEvent: -------------------refresh");
                refreshLayout.setRefreshing(true);
                dateListHelper.onRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_bell_gif:
                // Tapping the bell stops the animation and opens MyDateActivity.
                bell.pause();
                MyDateActivity.Intent(getContext(), "待见面");
                break;
        }
    }


    @Override
    public void queryDate() {
        if(dateQueryParam == null){
            String[] address = UserSession.getAddress();
            // The first two address entries become the two constructor arguments of the query.
            dateQueryParam = new DateQueryParam(address[0], address[1]);
        }
        dateQueryParam.setUserId(UserSession.getUserId());
        // The page index is read fresh from loadBean on each call, so paging done by the helper
        // applies to the next request.
        dateQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
        presenter.queryDateList(dateQueryParam, false);
    }

    @Override
    public void approveAction(int position, DateLike like, boolean isLike) {
        presenter.approveAction(position, like, isLike);
    }

    @Override
    public void attentionUser(int position, String userId, boolean isAtten) {
        presenter.attentionUser(position, userId, isAtten);
    }

    @Override
    public void intentDetail(Intent intent, int requestCode) {
        // The helper builds the detail intent; its result comes back through onActivityResult and
        // is passed on to the helper.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dateListHelper.activityResult(requestCode, resultCode, data);
    }
}
