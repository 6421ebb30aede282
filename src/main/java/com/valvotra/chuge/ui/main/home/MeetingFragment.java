/*
 * Hosts the dating tab: a TabLayout bound to a ViewPager whose first page is a HomeFragment and
 * whose other pages are per-category MeetingCategoryFragments. On view creation it builds the
 * pager and asks MeetingPresenter for categories. Half a second later, if the user is logged in,
 * it also asks for pending dates and date counts. Replies come back through the MeetingMvpView
 * methods, which open prompt dialogs or animate the bell. currentPosition decides which page
 * receives bottom-tab taps and filter results, and the filter dialog is created once and reused.
 */
package com.valvotra.chuge.ui.main.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cunoraz.gifview.library.GifView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.BaseQueryParam;
import com.valvotra.chuge.model.date.DateCategory;
import com.valvotra.chuge.model.date.DateQueryParam;
import com.valvotra.chuge.model.date.UserDealDate;
import com.valvotra.chuge.ui.BaseActivity;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.account.wallet.MyWalletActivity;
import com.valvotra.chuge.ui.date.category.MeetingCategoryFragment;
import com.valvotra.chuge.ui.date.personal.MyDateActivity;
import com.valvotra.chuge.ui.main.FilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 约会
 */

public class MeetingFragment extends BaseMvpFragment<MeetingMvpView, MeetingPresenter> implements
        ViewPager.OnPageChangeListener, View.OnClickListener, FilterDialog.QueryParamListener,
        MeetingMvpView {
    private static final String TAG = "MeetingFragment";

    /**
     * Tags passed to showPromptDialog, whose two switches match the same literal strings, so these
     * values and those cases must stay in step.
     */
    public static final String PROMPT_DIALOG_1 = "prompt1";
    public static final String PROMPT_DIALOG_2 = "prompt2";
    public static final String PROMPT_DIALOG_3 = "prompt3";
    public static final String PROMPT_DIALOG_4 = "prompt4";
    public static final String PROMPT_DIALOG_5 = "prompt5";

    /**
     * These two lists are handed to the adapter at construction, and initDate refills these same
     * instances before calling notifyDataSetChanged; index i of each describes page i.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MeetingPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Created once and reused across initDate calls, so the first page keeps its instance; it
     * receives bottom-tab taps and filters while page 0 is selected.
     */
    private HomeFragment homeFragment;
    public static String homeFragmentTitle = "全部";
    private RelativeLayout notification;
    private GifView bell;
    private FilterDialog filterDialog;
    /**
     * Bound to the looper of the thread that creates the fragment; here it only delays showData.
     */
    private Handler handler = new Handler();
    /**
     * Index of the selected pager page, where 0 is the HomeFragment; updated by onPageSelected.
     */
    private int currentPosition = 0;
    /**
     * The category page whose query the filter dialog was last opened with; filterOver sends
     * results to it.
     */
    private MeetingCategoryFragment curfragment;

    /**
     * Runs once after the delay set in onViewCreated; when the user is not logged in, both
     * requests are skipped.
     */
    private Runnable showData = new Runnable() {
        @Override
        public void run() {
            if (LoginHelper.isLogin()) {
                presenter.loadDealDate();
                presenter.loadDateCount();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meeting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = view.findViewById(R.id.home_meeting_tab);
        viewPager = view.findViewById(R.id.home_meeting_viewpager);
        notification = view.findViewById(R.id.home_meeting_fl_notification);
        // The notification area stays hidden until getBellRemind reveals it.
        notification.setVisibility(View.GONE);
        bell = view.findViewById(R.id.home_meeting_bell_gif);
        bell.setOnClickListener(this);
        view.findViewById(R.id.home_iv_filter).setOnClickListener(this);
        // The adapter must exist before initDate runs, because initDate calls notifyDataSetChanged
        // on it.
        adapter = new MeetingPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // With a null list the pager starts with only the HomeFragment page.
        initDate(null);
        presenter.loadDateCategory();
        // The pending-date and count requests start 500 ms after the pager is set up.
        handler.postDelayed(showData, 500L);
    }

    @Override
    public MeetingPresenter initPresenter() {
        return new MeetingPresenter();
    }

    /**
     * 初始化约会推荐，全部
     *
     * @param list dateCategories
     */
    private void initDate(List<DateCategory> list) {
        // Rebuilds both lists from scratch: page 0 is always the HomeFragment titled
        // homeFragmentTitle, followed by one category page per list entry in list order.
        fragments.clear();
        titles.clear();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        fragments.add(homeFragment);
        titles.add(homeFragmentTitle);
        if (list != null) {
            for (DateCategory category : list) {
                fragments.add(MeetingCategoryFragment.newInstance(category.getCode()));
                titles.add(category.getCategoryName());
            }
        }
        adapter.notifyDataSetChanged();
        // Keeps every page alive offscreen; for example, with three categories the pager has four
        // pages and a limit of 4.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // bottomTabEvent, initFilterDialog and filterOver all branch on whether this value is 0.
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void updateCategory(List<DateCategory> list) {
    }

    @Override
    public void updateDealDate(UserDealDate result) {
        // Each positive counter opens its own prompt, so several positive counters open several
        // dialogs in this order: prompt5, prompt1, prompt4, prompt2.
        if (result.getRegisterEndAlarm() > 0) {
            showPromptDialog(PROMPT_DIALOG_5);
        }
        if (result.getAttention_02() > 0) {
            showPromptDialog(PROMPT_DIALOG_1);
        }
        if (result.getAttention_06() > 0) {
            showPromptDialog(PROMPT_DIALOG_4);
        }
        if (result.getAttention_03() > 0) {
            showPromptDialog(PROMPT_DIALOG_2);
        }
    }

    @Override
    public void getBellRemind() {
        // Shows the container and starts the animated bell; a logged-in bell click later pauses it
        // and swaps in the still image.
        notification.setVisibility(View.VISIBLE);
        bell.setVisibility(View.VISIBLE);
        bell.setGifResource(R.drawable.icon_bell_white);
        bell.play();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void bottomTabEvent() {
        if (homeFragment != null) {
            // Any index other than 0 is a category page, so the cast relies on initDate placing
            // only MeetingCategoryFragments after the HomeFragment.
            if (currentPosition == 0) {
                homeFragment.bottomTabEvent();
            } else {
                MeetingCategoryFragment categoryFragment = (MeetingCategoryFragment) fragments.get(currentPosition);
                categoryFragment.bottomTabEvent();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_meeting_bell_gif:
                // A logged-out user is sent to login and the bell keeps playing; otherwise the
                // animation stops and the pending-date list opens.
                if (!LoginHelper.isLogin()) {
                    LoginHelper.start(getContext());
                } else {
                    bell.pause();
                    bell.setGifResource(R.drawable.icon_bell_white_stop);
                    MyDateActivity.Intent(getContext(), "待约会");
                }
                break;
            case R.id.home_iv_filter:
                initFilterDialog();
                break;
        }
    }

    /**
     * 显示弹框引导至处理
     */
    private void showPromptDialog(final String tag) {
        // An unmatched tag leaves message null and the confirm label at the default.
        String message = null;
        int ok = R.string.see_now;
        // Only prompt3 changes the confirm label, to the wallet one.
        switch (tag) {
            case "prompt1":
                message = "您有一个待约会需要处理，请确认是否现在处理";
                break;
            case "prompt2":
                message = "对方已到达约会地点，请立即处理";
                break;
            case "prompt3":
                message = "双方已到达约会地点，钱包即将到账";
                ok = R.string.see_wallet;
                break;
            case "prompt4":
                message = "你有一个申诉需要处理";
                break;
            case "prompt5":
                message = "您有一个发起的约会需要处理，请确认是否现在处理";
                break;
        }
        ((BaseActivity) getActivity()).showPromptDialog(R.string.close_message, ok, message, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog closes before navigating; the captured tag picks the screen, which is
                // MyDateActivity with a tab label except for prompt3, which opens the wallet.
                dialogInterface.dismiss();
                switch (tag) {
                    case "prompt1":
                        // 待约会Fragment
                        MyDateActivity.Intent(getContext(), "待约会");
                        break;
                    case "prompt2":
                        // 待约会Fragment
                        MyDateActivity.Intent(getContext(), "待约会");
                        break;
                    case "prompt3":
                        // 账户钱包
                        MyWalletActivity.intentMyWallet(getContext());
                        break;
                    case "prompt4":
                        // 申诉
                        MyDateActivity.Intent(getContext(), "申诉中");
                        break;
                    case "prompt5":
                        // 报名中
                        MyDateActivity.Intent(getContext(), "报名中");
                        break;
                }
            }
        });
    }

    /**
     * 筛选 Dialog
     */
    private void initFilterDialog() {
        // Built lazily on first use and reused afterwards, so each opening only swaps in the
        // current query.
        if (filterDialog == null) {
            filterDialog = new FilterDialog(getContext());
        }
        // The dialog gets the selected page's query, with this fragment as the listener that
        // filterOver serves.
        if (currentPosition == 0) {
            filterDialog.setQueryParam(homeFragment.getDateQueryParam(), this);
        } else {
            curfragment = (MeetingCategoryFragment) fragments.get(currentPosition);
            // A category page with no query yet stops here, and the dialog is not shown.
            if (curfragment != null && curfragment.getQueryParam() != null) {
                filterDialog.setQueryParam(curfragment.getQueryParam(), this);
            } else {
                return;
            }
        }
        filterDialog.show();
        filterDialog.setShowType("meet");
    }

    @Override
    public void filterOver(BaseQueryParam queryParam) {
        // Page 0 results go to the HomeFragment; otherwise they go to curfragment, the page
        // initFilterDialog took the query from.
        if (currentPosition == 0) {
            homeFragment.filterMeeting((DateQueryParam) queryParam);
        } else {
            if (curfragment != null) {
                curfragment.filterMeeting((DateQueryParam) queryParam);
            }
        }
    }
}
