/*
 * Keeps the four views of a purse balance row in public fields, each found once by id in the
 * constructor, so a RecyclerView adapter can write the amount name, balance and execution time
 * into them when it binds a row.
 */
package com.valvotra.xiaoxiao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;

public class BalanceListHolder extends RecyclerView.ViewHolder {

    public LinearLayout main;
    public TextView purse_tv_amount_name;
    public TextView purse_tv_balances;
    public TextView purse_tv_execution_time;

    public BalanceListHolder(View itemView) {
        super(itemView);
        main = (LinearLayout) itemView.findViewById(R.id.purse_ll_main);
        purse_tv_amount_name = (TextView) itemView.findViewById(R.id.purse_tv_amount_name);
        purse_tv_balances = (TextView) itemView.findViewById(R.id.purse_tv_balances);;
        purse_tv_execution_time = (TextView) itemView.findViewById(R.id.purse_tv_execution_time);
    }
}
