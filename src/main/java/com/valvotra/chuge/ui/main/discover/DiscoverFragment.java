/*
 * Hosts two swipeable pages, sound first and face second, and keeps the top radio group, the pager
 * and the filter and sort controls in step. The page index doubles as currentTag, so
 * FRAGMENT_TAG_SOUND and FRAGMENT_TAG_FACE must stay equal to pager positions 0 and 1. Checking a
 * radio button moves the pager, and selecting a page checks the matching button, logs an analytics
 * event and decides which child receives filter and bottom-tab actions. After a restore, children
 * are recovered from the child FragmentManager in onCreateView before initData creates any that
 * are missing.
 */
package com.valvotra.chuge.ui.main.discover;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.main.discover.faceset.FaceSetFragment;
import com.valvotra.chuge.ui.sound.discover.SoundSetFragment;

import java.util.ArrayList;

public class DiscoverFragment extends BaseMvpFragment<DiscoverMvpView, DiscoverPresenter>
        implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        DiscoverMvpView, FilterSortUpdateListener {

    /**
     * These values serve both as tags and as pager indexes; switchToFragment and onCheckedChanged
     * hard-code 0 and 1 to match them.
     */
    public static final int FRAGMENT_TAG_SOUND = 0;
    public static final int FRAGMENT_TAG_FACE = 1;

    private RadioGroup category;
    private ViewPager viewPager;
    private ImageView iv_filter;
    private TextView tv_sortBy;

    private int currentTag = FRAGMENT_TAG_SOUND;


    private SoundSetFragment soundSetFragment;
    private FaceSetFragment faceSetFragment;

    private boolean havePushSound = false;

    /**
     * Ordered page list handed to MyPagerAdapter: the sound fragment belongs at index 0 and the
     * face fragment at 1.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 复用系统恢复的子 Fragment
        if (savedInstanceState != null && fragments.isEmpty()) {
            // Children already held by the child FragmentManager are looked up by their class
            // names as tags rather than created again; the empty-list check keeps a repeated
            // onCreateView on the same instance from adding them twice.
            faceSetFragment = (FaceSetFragment) getChildFragmentManager()
                    .findFragmentByTag(FaceSetFragment.class.getName());
            if (faceSetFragment != null && !fragments.contains(faceSetFragment)) {
                fragments.add(faceSetFragment);
            }
            soundSetFragment = (SoundSetFragment) getChildFragmentManager()
                    .findFragmentByTag(SoundSetFragment.class.getName());
            if (soundSetFragment != null && !fragments.contains(soundSetFragment)) {
                // Inserted at the front so the sound page takes index 0 even though the face
                // fragment was added first.
                fragments.add(0, soundSetFragment);
            }
        }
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
        initData();
    }

    private void initView(View view) {
        category = (RadioGroup) view.findViewById(R.id.discover_top_rg_category);
        viewPager = (ViewPager) view.findViewById(R.id.discover_viewpager);
        iv_filter = (ImageView) view.findViewById(R.id.discover_iv_filter);
        tv_sortBy = (TextView) view.findViewById(R.id.discover_tv_sortBy);
        iv_filter.setOnClickListener(this);
        tv_sortBy.setOnClickListener(this);
        // 声音/颜值按钮点击事件
        category.setOnCheckedChangeListener(this);
    }

    private void setAllListener() {

    }

    private void initData() {
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add("听声");
        tabTitles.add("颜值");

        // Creates only the children that onCreateView did not recover, so a restored child is not
        // duplicated.
        if (soundSetFragment == null) {
            soundSetFragment = new SoundSetFragment();
            fragments.add(soundSetFragment);
        }
        if (faceSetFragment == null) {
            faceSetFragment = new FaceSetFragment();
            fragments.add(faceSetFragment);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps both children alive while swiping
        // between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentTag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
            case R.id.discover_iv_filter:  //筛选
                filter();
                break;
            case R.id.discover_tv_sortBy:   //排序 声音/颜值
                sortBy();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Calls hintInputWindows on every scroll callback, which fires repeatedly during one
        // swipe.
        hintInputWindows();
    }

    /**
     * Forwards the bottom-tab event only while the sound page is current; on the face page it has
     * no effect.
     */
    public void bottomTabEvent() {
        switch (currentTag){
            case FRAGMENT_TAG_SOUND:
                if (soundSetFragment != null) {
                    soundSetFragment.bottomTabEvent();
                }
                break;
            case FRAGMENT_TAG_FACE:
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // currentTag follows the pager, so filter and bottomTabEvent target the page now shown.
        currentTag = position;
        // Checking the matching button triggers onCheckedChanged, which asks for the page already
        // shown, so no further page change follows.
        resetCategory();
        switch (currentTag) {
            case FRAGMENT_TAG_SOUND:
                MobclickAgent.onEvent( getContext(), "PageDiscoverSound");
                break;
            case FRAGMENT_TAG_FACE:
                MobclickAgent.onEvent( getContext(), "PageDiscoverFace");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void resetCategory() {
        switch (currentTag) {
            case FRAGMENT_TAG_SOUND:
                category.check(R.id.discover_top_sound);
                break;
            case FRAGMENT_TAG_FACE:
                category.check(R.id.discover_top_date);
                break;
            default:
                break;
        }
    }

    /**
     * 筛选按钮
     */
    private void filter() {
        // Only the current page's child is asked to filter, and a null child is skipped.
        switch (currentTag) {
            case FRAGMENT_TAG_SOUND:
                if (soundSetFragment != null) {
                    soundSetFragment.filter();
                }
                break;
            case FRAGMENT_TAG_FACE:
                if (faceSetFragment != null) {
                    faceSetFragment.filter();
                }
                break;
            default:
                break;
        }
    }

    private void sortBy() {
        switch (currentTag) {
            case FRAGMENT_TAG_SOUND:
                break;
            case FRAGMENT_TAG_FACE:
                break;
            default:
                break;
        }
    }

    public void switchToFragment(int position) {
        switch (position) {
            case FRAGMENT_TAG_SOUND:
                viewPager.setCurrentItem(0);
                break;
            case FRAGMENT_TAG_FACE:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    public int getCurrentTag() {
        return currentTag;
    }

    /**
     * Records the flag, makes sure the sound page is showing and calls switchSoundNew on the sound
     * fragment.
     */
    public void setPushSoundFlag(boolean b) {
        havePushSound = b;
        if (getCurrentTag() != FRAGMENT_TAG_SOUND) {
            switchToFragment(FRAGMENT_TAG_SOUND);
            soundSetFragment.switchSoundNew();
        } else if (soundSetFragment != null) {
            soundSetFragment.switchSoundNew();
        }
    }

    @Override
    public void updateFilterSort(boolean showFilter, boolean showSortBy) {
        // GONE rather than INVISIBLE, so a hidden control takes no space in the layout.
        iv_filter.setVisibility(showFilter ? View.VISIBLE : View.GONE);
        tv_sortBy.setVisibility(showSortBy ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids map to fixed pager indexes: the sound button to 0 and discover_top_date to the
        // face page at 1.
        switch (checkedId) {
            case R.id.discover_top_sound:
                viewPager.setCurrentItem(0);
                break;
            case R.id.discover_top_date:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
