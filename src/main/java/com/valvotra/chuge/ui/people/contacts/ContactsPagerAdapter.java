/*
 * Serves the given fragment list to a ViewPager, labelling each page with the title at its index.
 * The count comes from the fragments alone, so the titles list needs at least as many entries, or
 * getPageTitle throws IndexOutOfBoundsException; created fragments stay in the manager and are
 * reused.
 */
package com.valvotra.chuge.ui.people.contacts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the given fragments under the titles of the same index.
 */
public class ContactsPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public ContactsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
