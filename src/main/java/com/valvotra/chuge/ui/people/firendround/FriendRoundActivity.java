/*
 * Hosts the friends' feed and the friends' dates as two tabs of a ViewPager with a TabLayout.
 * onPageSelected records the shown tab in friend_type, and the toolbar filter button uses it to
 * call filter() on the matching fragment. A tips image is shown or hidden according to the boolean
 * TIPS extra, and it is hidden once the date tab is selected.
 */
package com.valvotra.chuge.ui.people.firendround;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.ui.people.contacts.ContactsPagerAdapter;

import java.util.ArrayList;

/**
 * Description: 好友圈主界面，包含好友动态和好友约会，滑动选着
 */

public class FriendRoundActivity extends ActionBarActivity implements ViewPager.OnPageChangeListener {
    /**
     * Intent extra key; when the extra is present, its boolean decides whether the date tips image
     * starts visible.
     */
    public static final String TIPS = "tipsDate";

    /**
     * Tab indices, which must match the order in which initAdd adds the fragments.
     */
    public static final int FRAGMENT_PEOPLE_DYNAMIC = 0;
    public static final int FRAGMENT_PEOPLE_DATE = 1;

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private ContactsPagerAdapter pagerAdapter;
    private FriendFragmentDynamic dynamic;
    private FriendFragmentDate date;
    /**
     * Index of the selected tab, starting on the feed tab.
     */
    private int friend_type = 0;
    private ImageView iv_dateTips;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("好友圈");
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.contacts_viewpager);
        iv_dateTips = (ImageView) findViewById(R.id.contacts_iv_round);
        ImageView filter = (ImageView) findViewById(R.id.friend_filter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.contacts_tab);
        // The adapter is built on the still-empty lists before initAdd fills them, because initAdd
        // calls notifyDataSetChanged on it.
        pagerAdapter = new ContactsPagerAdapter(getSupportFragmentManager(), fragments, titles);
        filter.setOnClickListener(v -> {
            filter();
        });
        initAdd();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // A limit equal to the page count keeps every page's fragment in memory when switching
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(friend_type);

        // Without the extra, the image keeps its layout visibility.
        if (getIntent() != null && getIntent().hasExtra(TIPS)) {
            boolean is = getIntent().getBooleanExtra(TIPS, false);
            iv_dateTips.setVisibility(is? View.VISIBLE : View.GONE);
        }
    }

    private void initAdd() {
        // Clearing first stops repeated calls from adding the tabs twice, and existing fragment
        // instances are reused.
        fragments.clear();
        titles.clear();
        titles.add("好友动态");
        titles.add("好友约会");
        if (dynamic == null) {
            dynamic = new FriendFragmentDynamic();
        }
        if (date == null) {
            date = new FriendFragmentDate();
        }
        fragments.add(dynamic);
        fragments.add(date);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_friend_round);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 当滑动到好友约会界面（第二个fragment）时，提示消失，同时赋值给私有int型
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        friend_type = position;
        // The tips image is only ever hidden here; leaving the date tab does not show it again.
        if (friend_type == FRAGMENT_PEOPLE_DATE) {
            iv_dateTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 根据不同的int值执行筛选方法
     */
    private void filter() {
        // Other positions do nothing, and the null checks skip a fragment that was not created.
        switch (friend_type) {
            case FRAGMENT_PEOPLE_DYNAMIC:
                if (dynamic != null) {
                    dynamic.filter();
                }
                break;
            case FRAGMENT_PEOPLE_DATE:
                if (date != null) {
                    date.filter();
                }
                break;
            default:
                break;
        }
    }
}
