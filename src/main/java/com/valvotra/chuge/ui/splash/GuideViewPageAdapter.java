/*
 * Pager adapter over a fixed list of already-built page views, where each page's key object is the
 * view itself.
 */
package com.valvotra.chuge.ui.splash;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideViewPageAdapter extends PagerAdapter{

    private List<View> views;

    public GuideViewPageAdapter(List<View> views){
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(ViewGroup viewGroup) {

    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(views.get(position), 0);
        // The returned key is the page view itself, which is why isViewFromObject compares by
        // identity.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable parcelabbe, ClassLoader classLoader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {

    }
}
