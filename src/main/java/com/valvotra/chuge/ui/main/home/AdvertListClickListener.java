/*
 * Forwards each click on an advert list item view, with the list captured at creation, to
 * HomeFragment.handleAdvertListClick.
 */
package com.valvotra.chuge.ui.main.home;

import android.view.View;

import java.util.List;

final class AdvertListClickListener implements View.OnClickListener {
    private final HomeFragment fragment;

    private final List list;

    private AdvertListClickListener(HomeFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        fragment.handleAdvertListClick(list, view);
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static View.OnClickListener create(HomeFragment fragment, List list) {
        return new AdvertListClickListener(fragment, list);
    }
}
