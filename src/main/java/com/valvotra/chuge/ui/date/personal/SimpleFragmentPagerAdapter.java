/*
 * Serves fragments from the list it is given, without copying it. Page order is list order, and
 * the count follows the list's current size.
 */
package com.valvotra.chuge.ui.date.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments; the tab titles are set by TabHelper.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it holds no fragment for it yet; an
        // index outside the list throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
