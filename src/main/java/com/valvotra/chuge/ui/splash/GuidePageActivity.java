/*
 * Shows a five-page swipeable introduction with a row of indicator dots, then opens the splash
 * screen. onCreate inflates each page and loads its picture through GlideUtil with the
 * background_color_fff placeholder. It then hands the page list to GuideViewPageAdapter, and
 * initView binds one dot per page from guide_ll. Pager and dots stay in step both ways: a swipe
 * reports onPageSelected and a dot tap moves the pager, and both paths call setCurImg, which keeps
 * the dot at currentIndex as the only disabled one.
 */
package com.valvotra.chuge.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.FullScreenActivity;
import com.valvotra.chuge.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */

public class GuidePageActivity extends FullScreenActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Pages in display order; its size sets the adapter's page count and how many dots initView
     * reads, so adding a page needs a matching dot child in guide_ll.
     */
    private List<View> views;

    private ImageView[] imgs;//底部小点的图片
    /**
     * The dot at this index is the disabled one; setCurImg re-enables it before moving the index.
     */
    private int currentIndex;//记录当前选中位置


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pages);
        views = new ArrayList<>();

        LayoutInflater inflate = LayoutInflater.from(this);
        // The inflated layout is attached to a new RelativeLayout as root, so the returned view is
        // that wrapper, not the layout's own root view.
        View view1 = inflate.inflate(R.layout.guide_img1, new RelativeLayout(this));
        ImageView imageView = view1.findViewById(R.id.guide_1);
        GlideUtil.loadResourceImageWithPlaceholder(context, R.drawable.guide_pages_1, imageView, R.color.background_color_fff);

        View view5 = inflate.inflate(R.layout.guide_img2, new RelativeLayout(this));
        ImageView imageView_5 = view5.findViewById(R.id.guide_2);
        GlideUtil.loadResourceImageWithPlaceholder(context, R.drawable.guide_pages_5, imageView_5, R.color.background_color_fff);


        View view2 = inflate.inflate(R.layout.guide_img3, new RelativeLayout(this));
        ImageView imageView_2 = view2.findViewById(R.id.guide_3);
        GlideUtil.loadResourceImageWithPlaceholder(context, R.drawable.guide_pages_2, imageView_2, R.color.background_color_fff);

        View view3 = inflate.inflate(R.layout.guide_img4, new RelativeLayout(this));
        ImageView imageView_3 = view3.findViewById(R.id.guide_4);
        GlideUtil.loadResourceImageWithPlaceholder(context, R.drawable.guide_pages_3, imageView_3, R.color.background_color_fff);

        View view4 = inflate.inflate(R.layout.guide_img6, new RelativeLayout(this));
        ImageView imageView4 = view4.findViewById(R.id.guide_6);
        GlideUtil.loadResourceImageWithPlaceholder(context, R.drawable.guide_pages_4, imageView4, R.color.background_color_fff);

        // The add order, not the variable names, sets page order: guide_pages_1, _5, _2, _3, and
        // last _4, whose page holds the btn_come button.
        views.add(view1);
        views.add(view5);
        views.add(view2);
        views.add(view3);
        views.add(view4);


        viewPager = findViewById(R.id.guide_viewPager);
        GuideViewPageAdapter myPageAdapter = new GuideViewPageAdapter(views);
        viewPager.setAdapter(myPageAdapter);
        // The activity itself listens, so swipes update the dots through onPageSelected.
        viewPager.setOnPageChangeListener(this);
        // Only the last page has the enter button; it opens SplashActivity and finishes, so Back
        // does not return to the guide.
        view4.findViewById(R.id.btn_come).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GuidePageActivity.this, SplashActivity.class));
                finish();
            }
        });
        // Must run after views is filled, because initView sizes the dot array from it.
        initView();
    }


    private void initView() {
        LinearLayout linearLayout = findViewById(R.id.guide_ll);
        // Needs guide_ll to hold at least views.size() ImageView children; each dot's tag stores
        // its page index for onClick.
        imgs = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
            imgs[i] = (ImageView) linearLayout.getChildAt(i);
            imgs[i].setEnabled(true);
            imgs[i].setOnClickListener(this);
            imgs[i].setTag(i);
        }
        //设置当前页面状态
        currentIndex = 0;
        //将当前页面位置设置为false，
        imgs[currentIndex].setEnabled(false);
    }

    //设置当前页面
    private void setCurView(int position) {
        // Out-of-range positions are ignored rather than passed to the pager.
        if (position < 0 || position >= views.size()) {
            return;
        }
        viewPager.setCurrentItem(position);
    }

    //设置当前圆点
    private void setCurImg(int position) {
        // Ignores out-of-range and repeated positions. For example, moving from page 0 to page 2
        // disables dot 2, re-enables dot 0 and sets currentIndex to 2.
        if (position < 0 || position > views.size() - 1 || currentIndex == position) {
            return;
        }
        imgs[position].setEnabled(false);
        imgs[currentIndex].setEnabled(true);
        currentIndex = position;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    //页面选中时更新圆点
    @Override
    public void onPageSelected(int i) {
        // Whichever of this and the dot-tap path runs second finds currentIndex already equal and
        // returns, so each dot changes once.
        setCurImg(i);
    }


    //暂时不处理
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    //小圆点监听，更新position 同时更新图片
    @Override
    public void onClick(View v) {
        // The tag was set in initView as the dot's index, so the cast unboxes that Integer.
        int position = (int) v.getTag();
        setCurView(position);
        setCurImg(position);
    }

}
