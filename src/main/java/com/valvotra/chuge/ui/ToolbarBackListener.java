/*
 * Click listener that forwards each click, with the clicked view, to the activity's
 * onToolbarBackClick; instances come only from create.
 */
package com.valvotra.chuge.ui;

import android.view.View;

final class ToolbarBackListener implements View.OnClickListener {
    private final ActionBarActivity activity;

    private ToolbarBackListener(ActionBarActivity activity) {
        this.activity = activity;
    }

    static View.OnClickListener create(ActionBarActivity activity) {
        return new ToolbarBackListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onToolbarBackClick(v);
    }
}
