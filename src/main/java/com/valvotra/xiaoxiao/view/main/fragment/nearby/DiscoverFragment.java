/*
 * Hosts three swipeable tabs (dynamic, people and date) in a ViewPager with a tab strip. It sends
 * filter and sort taps to the child fragment of the selected tab, and bottom-tab events to all
 * three. currentTag follows the selected page through onPageSelected and decides which child gets
 * filter and sortBy. Each child calls back through FilterSortUpdateListener to show or hide the
 * filter icon and the sort label in this fragment's header. setPushDynamicFlag switches to the
 * dynamic tab and schedules a delayed show or refresh task.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseMvpFragment;
import com.valvotra.xiaoxiao.util.DensityUtil;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.date.DateFragment;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.dynamic.DynamicFragment;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.people.PeopleFragment;
import com.valvotra.xiaoxiao.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class DiscoverFragment extends BaseMvpFragment<DiscoverMvpView,DiscoverPresenter>
        implements ViewPager.OnPageChangeListener, View.OnClickListener,DiscoverMvpView,FilterSortUpdateListener {

    /**
     * Tag values equal ViewPager page indices because initData adds the pages in this order, which
     * lets onPageSelected store the position directly.
     */
    public static final int FRAGMENT_TAG_DYNAMIC = 0;//动态标签
    public static final int FRAGMENT_TAG_PEOPLE = 1;//人的标签
    public static final int FRAGMENT_TAG_DATE = 2;//见面标签

    /**
     * Starts as dynamic and changes only through onPageSelected; filter and sortBy rely on it
     * matching the visible page.
     */
    private int currentTag = FRAGMENT_TAG_DYNAMIC;//当前标签

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ViewPager viewPager;
    private ImageView iv_filter;
    private TextView tv_sortBy;

    private DateFragment dateFragment;//见面
    private DynamicFragment dynamicFragment;//动态
    private PeopleFragment peopleFragment;//人

    //是否发布了新的动态
    private boolean havePushDynamic = false;
    /**
     * Bound to the looper of the thread that creates the fragment; it runs the 500 ms delayed
     * tasks posted by setPushDynamicFlag.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public DiscoverPresenter initPresenter() {
        return new DiscoverPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setAllListener();
        // initData needs the view pager and tab strip that initView looks up, so this order must
        // be kept.
        initData();
    }

    private void initView(View view) {

        pagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.discover_tab);
        viewPager = (ViewPager) view.findViewById(R.id.discover_viewpager);
        iv_filter = (ImageView) view.findViewById(R.id.discover_iv_filter);//筛选过滤
        tv_sortBy = (TextView) view.findViewById(R.id.discover_tv_sortBy);//排序
        iv_filter.setOnClickListener(this);
        tv_sortBy.setOnClickListener(this);
    }

    private void setAllListener() {

    }

    private void initData() {
        ArrayList<String> viewPagerTitle = new ArrayList<>();
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        viewPagerTitle.add("动态");
        viewPagerTitle.add("人");
        viewPagerTitle.add("见面");

        // The flag is read once, when the page is created; it is false here unless
        // setPushDynamicFlag ran before the view was created.
        dynamicFragment = DynamicFragment.instance(havePushDynamic);//动态
        peopleFragment = new PeopleFragment();
        dateFragment = new DateFragment();

        fragmentList.add(dynamicFragment);
        fragmentList.add(peopleFragment);
        fragmentList.add(dateFragment);

        // All three children report to this fragment, which owns the header controls they toggle.
        dynamicFragment.setFilterSortUpdateListener(this);
        peopleFragment.setFilterSortUpdateListener(this);
        dateFragment.setFilterSortUpdateListener(this);

        // The child fragment manager makes the three pages belong to this fragment rather than to
        // the activity.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList, viewPagerTitle);

        viewPager.setAdapter(adapter);
        pagerSlidingTabStrip.setViewPager(viewPager);

        pagerSlidingTabStrip.setTextColorResource(R.color.text_color_000);
        pagerSlidingTabStrip.setTextSize(DensityUtil.dp2px(R.dimen.text_size_2));
        pagerSlidingTabStrip.setDividerColorResource(R.color.Transparent);
        pagerSlidingTabStrip.setIndicatorHeight(DensityUtil.dp2px(R.dimen.tips_radius_3dp));
        pagerSlidingTabStrip.setIndicatorColorResource(R.color.text_color_6eb);
        pagerSlidingTabStrip.setUnderlineColorResource(R.color.Transparent);

        // A limit of 3 keeps every page alive from any position. On page 1, pages 0 and 2 are both
        // kept, so the stored child references stay attached while the user swipes.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(this);
        pagerSlidingTabStrip.setOnPageChangeListener(this);
        // The screen opens on the people tab, at index 1.
        viewPager.setCurrentItem(1);


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_iv_filter:
                filter();
                break;

            case R.id.discover_tv_sortBy:
                sortBy();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll callback, so the soft keyboard closes as soon as the user starts
        // swiping between tabs.
        hintInputWindows();//隐藏软键盘
    }

    /**
     * The event goes to all three children, not only the visible one; any child not yet created is
     * skipped.
     */
    public void bottomTabEvent() {
        //监听到底部tab栏事件
        if (dateFragment != null) {
            dateFragment.bottomTabEvent();
        }
        if (dynamicFragment != null) {
            dynamicFragment.bottomTabEvent();
        }
        if (peopleFragment != null) {
            peopleFragment.bottomTabEvent();
        }
    }

    @Override
    public void onPageSelected(int position) {

        currentTag = position;
        if (currentTag == FRAGMENT_TAG_DYNAMIC) {
            //只有到了动态界面才进行动态页面的友盟统计
            MobclickAgent.a(getContext(),"PageDynamic");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void filter() {

        // A tag outside 0–2 does nothing, and a child not yet created is skipped.
        switch (currentTag) {
            case FRAGMENT_TAG_DYNAMIC:
                if (dynamicFragment != null) {
                    dynamicFragment.filter();
                }
                break;
            case FRAGMENT_TAG_PEOPLE:
                if (peopleFragment != null) {
                    peopleFragment.filter();
                }
                break;
            case FRAGMENT_TAG_DATE:
                if (dateFragment != null) {
                    dateFragment.filter();
                }
                break;
            default:

                break;
        }
    }


    private void sortBy() {

        // Same routing by currentTag as filter.
        switch (currentTag) {
            case FRAGMENT_TAG_DYNAMIC:

                if (dynamicFragment != null) {
                    dynamicFragment.sortBy();
                }

                break;
            case FRAGMENT_TAG_PEOPLE:
                if (peopleFragment != null) {
                    peopleFragment.sortBy();
                }
                break;
            case FRAGMENT_TAG_DATE:
                if (dateFragment != null) {
                    dateFragment.sortBy();
                }
                break;
            default:

                break;
        }

    }

    public void switchToFragment(int position) {

        // Positions outside 0–2 are ignored and leave the current page unchanged.
        switch (position) {
            case FRAGMENT_TAG_DYNAMIC:
                //动态
                viewPager.setCurrentItem(0);
                break;
            case FRAGMENT_TAG_PEOPLE:
                //人
                viewPager.setCurrentItem(1);
                break;
            case FRAGMENT_TAG_DATE:
                //见面
                viewPager.setCurrentItem(2);
                break;
        }

    }

    public int getCurrentTag() {
        return currentTag;
    }

    /**
     * 发布了新的动态
     */
    public void setPushDynamicFlag(boolean havePushDynamic) {

        // Stored so a DynamicFragment created later by initData receives it.
        this.havePushDynamic = havePushDynamic;
        //判断当前是否为动态视图
        if (getCurrentTag() != FRAGMENT_TAG_DYNAMIC) {

            //当前不是动态视图，直接切换去动态页面
            switchToFragment(FRAGMENT_TAG_DYNAMIC);
            dynamicFragment.checkNearDynamicRadioButton();
            // The show task is posted 500 ms after the switch. The else branch posts a refresh
            // task instead, so each call schedules exactly one of the two.
            handler.postDelayed(ShowDynamicTask.create(this), 500);

        } else {

            //当前视图是动态
            if (dynamicFragment != null) {
                dynamicFragment.checkNearDynamicRadioButton();
                handler.postDelayed(RefreshDynamicTask.create(this), 500);
            }
        }
    }

    @Override
    public void updateFilterSort(boolean showFilter, boolean showSortBy) {
        // GONE rather than INVISIBLE, so a hidden control takes no space in the header.
        iv_filter.setVisibility(showFilter ? View.VISIBLE : View.GONE);
        tv_sortBy.setVisibility(showSortBy ? View.VISIBLE : View.GONE);
    }
}
