/*
 * Pages a list of ready-made views in a ViewPager. Each page object is the view itself: it is
 * added to the container when the page is created and removed when the page is destroyed. With no
 * list set, the pager has zero pages.
 */
package com.valvotra.xiaoxiao.view.main.fragment.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 类别viewpager适配器
 */

public class CategoryVPAdapter extends PagerAdapter {

    private List<View> views;

    public CategoryVPAdapter(List<View> views) {
        this.views = views;
    }

    public CategoryVPAdapter() {
    }

    public void setViews(List<View> views) {
        this.views = views;
        // Tells the pager that the page count and contents may have changed, so it rebuilds its
        // pages.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the exact view it added.
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
