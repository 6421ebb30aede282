/*
 * Hosts three swipeable tabbed pages, the face list, a day board and a week board, each shown by
 * its own child fragment. The fragments sit in a list whose order must match the tab titles built
 * in initView. onCreateView recovers an existing face fragment from the child fragment manager,
 * and initView creates whichever pages are still missing. Selecting a page updates currentTag,
 * which filter uses to forward a filter request to the visible page.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.main.discover.MyPagerAdapter;
import com.valvotra.chuge.ui.people.face.FaceFragment;

import java.util.ArrayList;

/**
 * 颜值排行榜
 */

public class FaceSetFragment extends Fragment implements ViewPager.OnPageChangeListener {

    /**
     * These values are only compared with each other to track the selected page.
     */
    private static final int TAG_FACE_FRAGMENT = 0x123;
    private static final int TAG_FACE_DAY_BOARD = 0x124;
    private static final int TAG_FACE_WEEK_BOARD = 0x125;

    private FaceFragment faceFragment;
    private FaceBoardFragment dayBoardFragment;
    private FaceBoardFragment weekBoardFragment;
    private ViewPager viewPager;

    private int currentTag = TAG_FACE_FRAGMENT;

    /**
     * Order in this list is the pager order and must line up with the three titles in initView.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // After recreation the child manager may still hold a FaceFragment under its class name.
        // Reusing it avoids a second instance, and the contains check keeps the list free of
        // duplicates when the view is rebuilt.
        if (faceFragment == null) {
            faceFragment = (FaceFragment) getChildFragmentManager()
                    .findFragmentByTag(FaceFragment.class.getName());
        }

        if (faceFragment != null) {
            if (!fragments.contains(faceFragment)) {
                fragments.add(faceFragment);
            }
        }

        return inflater.inflate(R.layout.fragment_faceset, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {

        ArrayList<String> ties = new ArrayList<>();
        ties.add("颜值");
        ties.add("日榜");
        ties.add("周榜");

        // Each page is created only when missing, so rebuilding the view keeps existing fragments
        // at their list positions.
        if (faceFragment == null) {
            faceFragment = new FaceFragment();
            fragments.add(faceFragment);
        }

        if (dayBoardFragment == null) {
            dayBoardFragment = FaceBoardFragment.newInstance("DAY");
            fragments.add(dayBoardFragment);
        }

        if (weekBoardFragment == null) {
            weekBoardFragment = FaceBoardFragment.newInstance("WEEK");
            fragments.add(weekBoardFragment);
        }

        viewPager = (ViewPager) view.findViewById(R.id.faceset_viewpager);
        TabLayout tab_ = (TabLayout) view.findViewById(R.id.faceset_tab);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments,
                ties);
        viewPager.setAdapter(pagerAdapter);
        tab_.setupWithViewPager(viewPager);
        // The limit equals the page count, 3, so every page stays alive while off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(this);
        // currentTag already starts at the face page, which matches this first item.
        viewPager.setCurrentItem(0);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Positions 1 and 2 also log an analytics event; any other position leaves currentTag as
        // it was.
        switch (position) {
            case 0:
                currentTag = TAG_FACE_FRAGMENT;
                break;
            case 1:
                currentTag = TAG_FACE_DAY_BOARD;
                MobclickAgent.onEvent(getContext(), "PageFaceDayBoard");
                break;
            case 2:
                currentTag = TAG_FACE_WEEK_BOARD;
                MobclickAgent.onEvent(getContext(), "PageFaceWeekBoard");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public void filter() {
        // Forwards to the page recorded in currentTag; a null fragment is skipped.
        switch (currentTag) {
            case TAG_FACE_FRAGMENT:
                if (faceFragment != null) {
                    faceFragment.filter();
                }
                break;
            case TAG_FACE_DAY_BOARD:
                if (dayBoardFragment != null) {
                    dayBoardFragment.filter();
                }
                break;
            case TAG_FACE_WEEK_BOARD:
                if (weekBoardFragment != null) {
                    weekBoardFragment.filter();
                }
                break;
        }
    }

}
