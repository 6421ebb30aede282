/*
 * Caches the views of one money detail row, which can show a plain item with amounts, a category,
 * a withdrawal account and times, date info and a withdrawal status. The constructor finds every
 * view by id once. reset then hides the optional prompt groups and clears their texts, so a holder
 * recycled from one kind of record does not show leftovers from another kind. Calling reset before
 * binding each record, and then turning on only the groups that record uses, keeps rows
 * consistent.
 */
package com.valvotra.xiaoxiao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.widget.RoundImageView;

public class MoneyDetailHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_main;
    public TextView tv_itemTypePrompt;
    public TextView tv_itemType;
    public TextView tv_itemMoney;
    public TextView tv_itemMoney2Prompt;
    public TextView tv_itemMoney2;

    /**
     * Optional category and withdrawal lines: reset hides their prompts and empties their values.
     */
    public LinearLayout ll_category;
    public ImageView iv_category;
    public TextView tv_category;
    public TextView tv_categoryWithdraw;
    public TextView tv_operateTimePrompt;
    public TextView tv_operateTime;
    public TextView tv_withdrawAccountPrompt;
    public TextView tv_withdrawAccount;
    public TextView tv_withdrawApplyTimePrompt;
    public TextView tv_withdrawApplyTime;
    public TextView tv_withdrawEndTimePrompt;
    public TextView tv_withdrawEndTime;
    public TextView tv_operateId;

    /**
     * Date summary block, which reset hides as a whole.
     */
    public RelativeLayout rl_dateBaseInfo;
    public RoundImageView riv_dateHeader;
    public TextView tv_dateContent;
    public TextView tv_date_hope;
    public TextView tv_dateMoney;
    public TextView tv_dateCreditMoney;

    /**
     * Withdrawal status pair, which reset also hides and clears.
     */
    public TextView tv_withdrawStatusPrompt;
    public TextView tv_withdrawStatus;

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
     * Returns the row to its bare state. Each optional prompt label and the category and date
     * containers are set to GONE, and the matching value texts are set to empty strings. Value
     * views such as tv_operateTime keep their own visibility, so only their text is emptied. reset
     * does not touch the type and money texts, iv_category, tv_category, tv_operateId or
     * riv_dateHeader directly, so binding must set those for every record or they keep the
     * previous record's values.
     */
    public void reset(){
        tv_categoryWithdraw.setVisibility(View.GONE);
        tv_categoryWithdraw.setText("");
        // Hiding a layout hides everything inside it, whatever the children's own visibility.
        ll_category.setVisibility(View.GONE);
        tv_operateTimePrompt.setVisibility(View.GONE);
        tv_operateTime.setText("");
        tv_withdrawAccountPrompt.setVisibility(View.GONE);
        tv_withdrawAccount.setText("");
        tv_withdrawApplyTimePrompt.setVisibility(View.GONE);
        tv_withdrawApplyTime.setText("");
        tv_withdrawEndTimePrompt.setVisibility(View.GONE);
        tv_withdrawEndTime.setText("");
        rl_dateBaseInfo.setVisibility(View.GONE);
        tv_dateContent.setText("");
        tv_date_hope.setText("");
        tv_dateCreditMoney.setText("");
        tv_dateMoney.setText("");
        tv_withdrawStatusPrompt.setVisibility(View.GONE);
        tv_withdrawStatus.setText("");
    }
}
