/*
 * Holds the container, progress bar and prompt text of the load-more footer row, each found once
 * by id, so the adapter can toggle the spinner and change the prompt as the loading state changes.
 */
package com.valvotra.xiaoxiao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;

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
