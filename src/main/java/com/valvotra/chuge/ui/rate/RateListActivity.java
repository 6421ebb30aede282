/*
 * Shows two tabs of evaluations for one user, received and sent, each backed by its own
 * RateListFragment in a ViewPager. The user id comes from the launching intent, or from the stored
 * user id when the intent carries none. It must be resolved before the fragments are built,
 * because each fragment receives it as an argument. The activity presenter holds no logic; loading
 * happens inside the fragments.
 */
package com.valvotra.chuge.ui.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.main.discover.MyPagerAdapter;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class RateListActivity extends ActionBarMvpActivity<RateListMvp, RateActivityPresenter> implements ViewPager.OnPageChangeListener, RateListMvp {

    /**
     * Intent extra key for the user whose evaluations are shown.
     */
    public static final String USER_ID = "userId";

    private List<Fragment> fragments;

    private List<String> titles;

    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("评价详情");
        // doIntent must run before initView, because initData passes userId to each fragment.
        doIntent();
        initView();
    }

    private void doIntent() {
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra(USER_ID)){
            userId = intent.getStringExtra(USER_ID);
        } else {
            userId = SharedPreferenceUtil.getUserId();
        }
    }

    private void initView() {
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.rate_list_tab);
        ViewPager viewPager = (ViewPager) findViewById(R.id.rate_list_viewpager);
        // Fills fragments and titles, which the adapter below is created from, so this has to come
        // first.
        initData();

        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        assert viewPager != null;
        viewPager.setAdapter(mAdapter);
        assert tabStrip != null;
        tabStrip.setViewPager(viewPager);
        //字体颜色
        tabStrip.setTextColorResource(R.color.text_color_000);
        tabStrip.setTextSize(AppUtil.getDimenPixel(R.dimen.text_size_3));
        //设置tab之间分割线的颜色
        tabStrip.setDividerColorResource(R.color.Transparent);
        //设置底部游标高度和颜色
        tabStrip.setIndicatorHeight(AppUtil.getDimenPixel(R.dimen.tips_radius_3dp));
        tabStrip.setIndicatorColorResource(R.color.background_main);
        //设置Tab底部线的高度和颜色
        tabStrip.setUnderlineColorResource(R.color.Transparent);
        tabStrip.setUnderlineHeight(AppUtil.getDimenPixel(R.dimen.line_width_1dp));
        // With two fragments the limit is 2, so neither tab page is destroyed while the other is
        // shown, and each keeps its loaded list.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(this);
        tabStrip.setOnPageChangeListener(this);
    }

    private void initData() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // 判断是自己还是别人
        if(SharedPreferenceUtil.getUserId().equals(userId)) {
            titles.add("收到的评价");
            titles.add("发出的评价");
        } else {
            titles.add("收到的评价");
            titles.add("发出的评价");
        }
        fragments.add(RateListFragment.newInstance(RateListFragment.RATE_TYPE_RECEIVE, userId));
        fragments.add(RateListFragment.newInstance(RateListFragment.RATE_TYPE_SEND, userId));
    }

    /**
     * When userId is null the extra is left out, and doIntent then falls back to the stored user
     * id.
     */
    public static void intentRateList(Context context, @Nullable String userId) {
        Intent intent = new Intent(context, RateListActivity.class);
        if(userId != null){
            intent.putExtra(USER_ID, userId);
        }
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_rate_list);
    }

    /**
     * The activity shows no loading state of its own.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public RateActivityPresenter initPresenter() {
        return new RateActivityPresenter();
    }

    @Override
    public Context getContext() {
        // Returns the context field inherited from the base activity.
        return context;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page events are received from both the pager and the tab strip but not acted on.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
