/*
 * A ViewPager adapter over a caller-supplied list of ready-made views, one page per view.
 * instantiateItem adds the page's view to the pager container and returns that same view as the
 * page key, and destroyItem removes it again.
 */
package com.valvotra.chuge.ui.main.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CategoryVPAdapter extends PagerAdapter {

    private List<View> views;

    public CategoryVPAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * With this constructor the views are null and getCount returns 0 until setViews supplies a
     * list and notifies the pager.
     */
    public CategoryVPAdapter(){

    }

    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key object.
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
