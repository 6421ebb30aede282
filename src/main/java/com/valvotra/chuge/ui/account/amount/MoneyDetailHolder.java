/*
 * Caches the views of one money_detail_list_layout row, so BalanceListAdapter can fill them
 * without repeated lookups. The fields are public, looked up in the constructor, and written
 * directly by the adapter. reset puts the row into a neutral state before each bind: optional
 * prompts hidden, their values emptied, and the category prompt shown.
 */
package com.valvotra.chuge.ui.account.amount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.widget.RoundImageView;

public class MoneyDetailHolder extends RecyclerView.ViewHolder {
    public TextView tv_itemTypePrompt;//收入类型/支出类型
    public TextView tv_itemType;//面板上的title
    public TextView tv_itemMoney;//+ / - 金额
    /**
     * Label for tv_itemMoney2; every bind sets it to the available-balance or frozen-balance
     * label.
     */
    public TextView tv_itemMoney2Prompt;
    public TextView tv_itemMoney2;//面板上的金额
    /**
     * Hidden by reset; the date branch makes it INVISIBLE rather than visible.
     */
    public LinearLayout ll_category;
    public ImageView iv_category;
    public TextView tv_category;
    /**
     * Shown by reset; the time-and-number and date branches hide it, while the withdrawal branch
     * leaves it visible next to tv_categoryWithdraw.
     */
    public TextView tv_categoryPrompt;
    public TextView tv_categoryWithdraw;//类型 提现
    /**
     * Prompt views are switched by visibility; their value views are only given text, which reset
     * empties.
     */
    public TextView tv_operateTimePrompt;
    public TextView tv_operateTime;//操作时间
    public TextView tv_withdrawAccountPrompt;//提现账户
    public TextView tv_withdrawAccount;//提现账户
    public TextView tv_withdrawApplyTimePrompt;
    public TextView tv_withdrawApplyTime;//提现时间
    public TextView tv_withdrawEndTimePrompt;
    public TextView tv_withdrawEndTime;//预估时间
    public TextView tv_operateId;//交易单号
    /**
     * Date panel container; it is made visible only by the date branch, which also sets its click
     * listener.
     */
    public RelativeLayout rl_dateBaseInfo;
    public RoundImageView riv_dateHeader;
    public TextView tv_dateContent;
    public TextView tv_date_hope;
    public TextView tv_dateMoney;
    public TextView tv_dateCreditMoney;
    public RelativeLayout rl_main;
    public TextView tv_withdrawStatusPrompt;
    public TextView tv_withdrawStatus;


    /**
     * findViewById results are cast without checks, so the layout must give each id the matching
     * view type or the cast throws.
     */
    public MoneyDetailHolder(View itemView) {
        super(itemView);
        tv_itemTypePrompt = (TextView) itemView.findViewById(R.id.money_detail_tv_item_type_prompt);
        tv_itemType = (TextView) itemView.findViewById(R.id.money_detail_tv_item_type);
        tv_itemMoney = (TextView) itemView.findViewById(R.id.money_detail_tv_item_money);
        tv_itemMoney2Prompt = (TextView) itemView.findViewById(R.id.money_detail_tv_item_money2_type);
        tv_itemMoney2 = (TextView) itemView.findViewById(R.id.money_detail_tv_item_money2);
        ll_category = (LinearLayout) itemView.findViewById(R.id.money_detail_item_ll_category);
        iv_category = (ImageView) itemView.findViewById(R.id.money_detail_item_iv_category);
        tv_category = (TextView) itemView.findViewById(R.id.money_detail_item_tv_category);
        tv_categoryPrompt = (TextView) itemView.findViewById(R.id.money_detail_item_tv_category_prompt);
        tv_categoryWithdraw = (TextView) itemView.findViewById(R.id.money_detail_item_tv_category_withdraw);
        tv_operateTimePrompt = (TextView) itemView.findViewById(R.id.money_detail_item_tv_time_prompt);
        tv_operateTime = (TextView) itemView.findViewById(R.id.money_detail_item_tv_time);
        tv_withdrawAccountPrompt = (TextView) itemView.findViewById(R.id.money_detail_item_tv_withdraw_account_prompt);
        tv_withdrawAccount = (TextView) itemView.findViewById(R.id.money_detail_item_tv_withdraw_account);
        tv_withdrawApplyTimePrompt = (TextView) itemView.findViewById(R.id.money_detail_item_tv_withdraw_apply_time_prompt);
        tv_withdrawApplyTime = (TextView) itemView.findViewById(R.id.money_detail_item_tv_withdraw_apply_time);
        tv_withdrawEndTimePrompt = (TextView) itemView.findViewById(R.id.money_detail_item_tv_withdraw_end_time_prompt);
        tv_withdrawEndTime = (TextView) itemView.findViewById(R.id.money_detail_item_tv_withdraw_end_time);
        tv_operateId = (TextView) itemView.findViewById(R.id.money_detail_item_tv_operate_id);

        rl_dateBaseInfo = (RelativeLayout) itemView.findViewById(R.id.money_detail_rl_data_detail);
        riv_dateHeader = (RoundImageView) itemView.findViewById(R.id.money_detail_riv_head);
        tv_dateContent = (TextView) itemView.findViewById(R.id.money_detail_tv_data_content);
        tv_date_hope = (TextView) itemView.findViewById(R.id.money_detail_base_info_tv_hope);
        tv_dateMoney = (TextView) itemView.findViewById(R.id.money_detail_base_info_tv_money);
        tv_dateCreditMoney = (TextView) itemView.findViewById(R.id.money_detail_base_info_tv_credit_money);

        tv_withdrawStatusPrompt = (TextView) itemView.findViewById(R.id.money_detail_item_tv_withdraw_status_prompt);
        tv_withdrawStatus = (TextView) itemView.findViewById(R.id.money_detail_item_tv_withdraw_status);
    }

    /**
     * Resets only the views that some branches show or fill; the title, amounts, avatar and
     * transaction number are left for the adapter to overwrite.
     */
    public void reset() {
        tv_categoryPrompt.setVisibility(View.VISIBLE);
        tv_categoryWithdraw.setVisibility(View.GONE);
        tv_categoryWithdraw.setText("");

        ll_category.setVisibility(View.GONE);

        tv_operateTimePrompt.setVisibility(View.GONE);
        tv_operateTime.setText("");

        tv_withdrawAccountPrompt.setVisibility(View.GONE);
        tv_withdrawAccount.setText("");

        tv_withdrawApplyTimePrompt.setVisibility(View.GONE);
        tv_withdrawApplyTime.setText("");

        tv_withdrawEndTimePrompt.setVisibility(View.GONE);
        tv_withdrawEndTime.setText("");

        // Hiding the date panel keeps a recycled row from showing the last date's content; the
        // date branch makes it visible again and sets a fresh click listener.
        rl_dateBaseInfo.setVisibility(View.GONE);
        tv_dateContent.setText("");
        tv_date_hope.setText("");
        tv_dateCreditMoney.setText("");
        tv_dateMoney.setText("");


        tv_withdrawStatusPrompt.setVisibility(View.GONE);
        tv_withdrawStatus.setText("");

    }
}
