/*
 * Hosts the latest and recommended sound lists as two ViewPager tabs and relays actions from its
 * parent to them. The fragments list must hold the latest page at index 0 and the recommended page
 * at index 1, so that it matches the titles and onPageSelected. currentTag records which page is
 * showing, so that filter reaches only that child. bottomTabEvent goes to both children, each of
 * which acts only when its own visible hint is true. switchSoundNew moves to the latest tab and
 * then sends that event after a delay.
 */
package com.valvotra.chuge.ui.sound.discover;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.main.discover.MyPagerAdapter;

import java.util.ArrayList;

/**
 * 声音合集
 */
public class SoundSetFragment extends Fragment implements ViewPager.OnPageChangeListener {


    /**
     * Distinct values, used only to tell the two pages apart in currentTag.
     */
    private static final int TAG_SOUND_NEW = 547;
    private static final int TAG_SOUND_COMMEND = 548;

    private SoundFragment soundFragment;
    private SoundCommendFragment soundCommendFragment;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ViewPager viewPager;
    /**
     * Starts on the latest page, matching setCurrentItem(0) in initView.
     */
    private int currentTag = TAG_SOUND_NEW;
    private Handler handler = new Handler();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After recreation the child manager may already hold these fragments; each is looked up
        // by its class-name tag and added to the list once, so initView does not create it again.
        soundFragment = (SoundFragment) getChildFragmentManager().findFragmentByTag(SoundFragment.class.getName());
        if (soundFragment != null && !fragments.contains(soundFragment)) {
            fragments.add(soundFragment);
        }
        soundCommendFragment = (SoundCommendFragment) getChildFragmentManager().findFragmentByTag(SoundCommendFragment.class.getName());
        if (soundCommendFragment != null && !fragments.contains(soundCommendFragment)) {
            fragments.add(soundCommendFragment);
        }
        return inflater.inflate(R.layout.fragment_faceset, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("最新声音");
        titleList.add("推荐声音");

        // A new child is appended only when none was restored.
        if (soundFragment == null) {
            soundFragment = new SoundFragment();
            fragments.add(soundFragment);
        }

        if (soundCommendFragment == null) {
            soundCommendFragment = SoundCommendFragment.newInstance();
            fragments.add(soundCommendFragment);
        }

        viewPager = view.findViewById(R.id.faceset_viewpager);
        TabLayout tabLayout = view.findViewById(R.id.faceset_tab);


        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // A limit equal to the page count keeps both children alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(this);

        viewPager.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 leave currentTag unchanged.
        switch (position) {
            case 0:
                currentTag = TAG_SOUND_NEW;
                break;
            case 1:
                currentTag = TAG_SOUND_COMMEND;
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 筛选
     */
    public void filter() {
        switch (currentTag) {
            case TAG_SOUND_NEW:
                if (soundFragment != null) soundFragment.filter();
                break;
            case TAG_SOUND_COMMEND:
                if (soundCommendFragment != null) soundCommendFragment.filter();
                break;
        }
    }


    /**
     * 底部切换tab事件 跳转顶部刷新数据
     */
    public void bottomTabEvent() {
        //底部切换tab事件 跳转顶部刷新数据
        if (soundFragment != null) {
            soundFragment.bottomTabEvent();
        }
        if (soundCommendFragment != null) {
            soundCommendFragment.bottomTabEvent();
        }
    }


    public void switchSoundNew() {
        if (currentTag != TAG_SOUND_NEW) {
            // 当前页面不是 最新声音
            viewPager.setCurrentItem(0);
            // The delay gives the pager time to switch pages before the children check their
            // visible hint; the Handler posts to the looper of the thread that created this
            // fragment.
            handler.postDelayed(() -> bottomTabEvent(), 500);
        } else {
            if (soundFragment != null) {
                // Already on the latest page, so only the delayed event is posted; it also reaches
                // the recommended child, which acts only when visible.
                handler.postDelayed(() -> bottomTabEvent(), 500);
            }
        }
    }
}
