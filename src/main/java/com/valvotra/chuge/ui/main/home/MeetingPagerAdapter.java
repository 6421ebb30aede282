/*
 * Serves the fragments and titles held in the two lists passed in, reading them on every call, so
 * refilling those same lists and calling notifyDataSetChanged changes the pages shown.
 * FragmentStatePagerAdapter destroys fragments that leave view and keeps only their saved state.
 */
package com.valvotra.chuge.ui.main.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the date categories; the lists are refilled when the categories arrive, so every page
 * is rebuilt on notifyDataSetChanged.
 */
public class MeetingPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public MeetingPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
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
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every object makes ViewPager drop and recreate each page on
        // notifyDataSetChanged instead of keeping fragments it would judge unchanged.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
