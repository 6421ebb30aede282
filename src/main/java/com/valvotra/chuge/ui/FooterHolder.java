/*
 * Holds the three views of the load-more footer layout, looked up by id once per holder;
 * CommonAdapter sets their visibility, text and click listener on each bind.
 */
package com.valvotra.chuge.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvotra.chuge.R;

public class FooterHolder extends RecyclerView.ViewHolder {

    public LinearLayout ll_main;
    public ProgressBar pb_progress;
    public TextView tv_prompt;

    public FooterHolder(View itemView) {
        super(itemView);
        ll_main = (LinearLayout) itemView.findViewById(R.id.loadMore_main);
        pb_progress = (ProgressBar) itemView.findViewById(R.id.loadMore_progress);
        tv_prompt = (TextView) itemView.findViewById(R.id.loadMore_content);
    }
}
