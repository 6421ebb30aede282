/*
 * Shows a user's evaluations in two swipeable tabs, received and sent, each a RateListFragment for
 * the same user id. The user id comes from the intent, or from the session when none was passed,
 * so with no extra the signed-in user's own ratings appear. initView builds the title and fragment
 * lists, hands them to the pager adapter and styles the tab strip. The page-change callbacks are
 * registered but do nothing.
 */
package com.valvotra.xiaoxiao.view.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.util.DensityUtil;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.MyPagerAdapter;
import com.valvotra.xiaoxiao.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class RateListActivity extends ActionBarMvpActivity<RateListMvp, RateListPresenter> implements ViewPager.OnPageChangeListener, RateListMvp {
    public static final String USER_ID = "userId";

    private String userId;
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("评价详情");
        // Must come before initView, since initData passes userId to both fragments.
        doIntent();
        initView();
    }

    private void doIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(USER_ID)) {
            userId = intent.getStringExtra(USER_ID);
        } else {
            // Reached when intentRateList was given null, which leaves the extra out.
            userId = UserSession.getUserId();
        }
    }

    private void initView() {
        PagerSlidingTabStrip rate_list_tab = (PagerSlidingTabStrip) findViewById(R.id.rate_list_tab);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.rate_list_viewpager);
        // Fills titles and fragments before the adapter is built from them; both lists must be the
        // same length and order.
        initData();
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        assert mViewPager != null;
        mViewPager.setAdapter(mPagerAdapter);
        assert rate_list_tab != null;
        rate_list_tab.setViewPager(mViewPager);
        rate_list_tab.setTextColorResource(R.color.text_color_000);
        rate_list_tab.setTextSize(DensityUtil.getDimenPx(R.dimen.text_size_3));
        rate_list_tab.setDividerColorResource(R.color.Transparent);
        rate_list_tab.setIndicatorHeight(DensityUtil.getDimenPx(R.dimen.tips_radius_3dp));
        rate_list_tab.setIndicatorColorResource(R.color.text_color_6eb);
        rate_list_tab.setUnderlineColorResource(R.color.Transparent);
        rate_list_tab.setUnderlineHeight(DensityUtil.getDimenPx(R.dimen.line_width_1dp));
        // With the limit equal to the page count (2), both fragments stay alive while paging, so
        // each one's first-visible load runs only once.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(this);
        rate_list_tab.setOnPageChangeListener(this);
    }

    private void initData() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Both branches add the same two titles, so the tab text does not depend on whose list is
        // shown.
        if (UserSession.getUserId().equals(userId)) {
            titles.add("收到的评价");
            titles.add("发出的评价");
        } else {
            titles.add("收到的评价");
            titles.add("发出的评价");
        }
        // Index 0 is the received list and index 1 the sent list, matching the title order above.
        fragments.add(RateListFragment.newInstance(RateListFragment.RATE_TYPE_RECEIVE, userId));
        fragments.add(RateListFragment.newInstance(RateListFragment.RATE_TYPE_SEND, userId));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Passing null shows the signed-in user's own evaluations.
     */
    public static void intentRateList(Context context, @Nullable String userId) {
        Intent intent = new Intent(context, RateListActivity.class);
        if (userId != null) {
            intent.putExtra(RateListActivity.USER_ID, userId);
        }
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_rate_list);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public RateListPresenter initPresenter() {
        return new RateListPresenter();
    }
}
