/*
 * Pages a fixed array of prebuilt views: instantiateItem adds the view at that position and
 * returns the view itself as its key, isViewFromObject matches keys by identity, and destroyItem
 * removes the view so it can be added again.
 */
package com.valvotra.chuge.ui.emoji;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class EmojiPagerAdapter extends PagerAdapter {
    View[] views = null;

    public EmojiPagerAdapter(@NonNull View[] viewArr) {
        this.views = viewArr;
    }

    @Override
    public int getCount() {
        return this.views.length;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView(this.views[i]);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        viewGroup.addView(this.views[i]);
        return this.views[i];
    }
}
