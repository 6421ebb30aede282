/*
 * Binds MoneyDetail records into MoneyDetailHolder rows. It reads the same list instance that
 * BalanceListHelper creates and fills, so the helper changes the data and then only has to notify
 * this adapter. Each bind resets the holder first and then fills one of four layouts: a withdrawal
 * layout, a time-and-number layout, a date panel layout, or just the title and amounts. Taps on
 * the date panel go through PositionClickListener to the BalanceListClickListener given to
 * setBalanceListener. getItemCount adds footer and empty-view rows to the data count.
 */
package com.valvotra.chuge.ui.account.amount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.MoneyDetail;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.util.CategoryViewBinder;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BalanceListAdapter extends CommonAdapter<MoneyDetailHolder> {
    private LayoutInflater inflater;

    /**
     * 原始数据
     */
    private ArrayList<MoneyDetail> listInfo;
    private CategoryViewBinder dateCategoryUtil;
    private Context context;

    public void setBalanceListener(BalanceListClickListener balanceListener) {
        this.balanceListener = balanceListener;
    }

    private BalanceListClickListener balanceListener;
    /**
     * Modify type codes matched in onBindItemViewHolder: "0" gets the expense prompt, a minus sign
     * and text_color_51c; "1" gets the income prompt, a plus sign and text_color_f07.
     */
    private static final String BALANCES_LESS = "0";//支出
    private static final String BALANCES_FREEZE = "1";//收入

    public BalanceListAdapter(Context context, ArrayList<MoneyDetail> info) {
        this.context = context;
        listInfo = info;
        inflater = LayoutInflater.from(context);
        dateCategoryUtil = new CategoryViewBinder();

    }

    @Override
    public MoneyDetailHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.money_detail_list_layout, parent, false);
        MoneyDetailHolder viewHolder = new MoneyDetailHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(MoneyDetailHolder holder, final int position) {
        // holder.reset() has to run before any filling because rows are recycled: it hides every
        // optional prompt and clears its text, so a withdrawal row reused for a date row shows no
        // stale account or status.
        final MoneyDetail detail = listInfo.get(position);
        holder.reset();
        holder.tv_itemType.setText(detail.getDescription());
        if (!detail.isWithdrawCash()) {
            // The transaction code picks the layout: "RP" and "DS" show only the operate time and
            // transaction number; "00", "01", "02" and "03" also fill the date panel; any other
            // code shows just the title and amounts.
            switch (detail.getTxnCode()) {
                case "RP":
                case "DS":
                    holder.tv_categoryPrompt.setVisibility(View.GONE);
                    holder.tv_operateTimePrompt.setVisibility(View.VISIBLE);
                    holder.tv_operateTime.setText(DateUtil.formatDateTimeSeconds(detail.getCreateTime()));
                    holder.tv_operateId.setText(detail.getTransactionalNumber());
                    break;
                case "00":
                case "01":
                case "02":
                case "03":
                    MoneyDetail.ShortDateDetailBean dateDetail = detail.getShortDateDetail();

                    holder.tv_categoryPrompt.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the category row's space in the layout,
                    // while bindCategory still fills its icon and text.
                    holder.ll_category.setVisibility(View.INVISIBLE);
                    dateCategoryUtil.bindCategory(detail.getDateCategory(), holder.iv_category, holder.tv_category);

                    holder.tv_operateTimePrompt.setVisibility(View.VISIBLE);
                    holder.tv_operateTime.setText(DateUtil.formatDateTimeSeconds(detail.getCreateTime()));

                    holder.rl_dateBaseInfo.setVisibility(View.VISIBLE);

                    GlideUtil.loadAvatar(context, dateDetail.getUserHeadPhoto(), holder.riv_dateHeader, true);
                    holder.tv_dateContent.setText(dateDetail.getDateContent());

                    holder.tv_date_hope.setText(GenderUtil.getGenderLabel(dateDetail.getExpectGender()));
                    GenderUtil.setGenderBackground(dateDetail.getExpectGender(), holder.tv_date_hope);

                    // stripTrailingZeros().toPlainString() drops trailing zeros without switching
                    // to scientific notation: 100.00 becomes "100" and 12.50 becomes "12.5".
                    holder.tv_dateCreditMoney.setText(String.format("已付保证金金额：\u00a5%s", dateDetail.getGuaranteeAmt().stripTrailingZeros().toPlainString()));

                    holder.tv_dateMoney.setText(String.format("%s元", dateDetail.getDateAmt().stripTrailingZeros().toPlainString()));

                    holder.tv_operateId.setText(detail.getTransactionalNumber());

                    // The listener keeps the position from bind time; BalanceListHelper uses it as
                    // an index into its data list to open the date detail.
                    holder.rl_dateBaseInfo.setOnClickListener(new PositionClickListener(position));
                    break;
            }

        } else {
            // Withdrawal rows show the type label next to the category prompt, followed by the
            // account, apply time, estimated end time, transaction number and status.
            MoneyDetail.WithdrawCashDetailBean withdrawDetail = detail.getWithdrawCashDetail();

            holder.tv_categoryWithdraw.setVisibility(View.VISIBLE);
            holder.tv_categoryWithdraw.setText(withdrawDetail.getTxnType());

            holder.tv_withdrawAccountPrompt.setVisibility(View.VISIBLE);
            holder.tv_withdrawAccount.setText(withdrawDetail.getChannelUserAccount());

            holder.tv_withdrawApplyTimePrompt.setVisibility(View.VISIBLE);
            holder.tv_withdrawApplyTime.setText(DateUtil.formatDateTimeSeconds(withdrawDetail.getApplyTime()));

            holder.tv_withdrawEndTimePrompt.setVisibility(View.VISIBLE);
            holder.tv_withdrawEndTime.setText(DateUtil.formatDateTimeSeconds(withdrawDetail.getEstimatedTime()));

            holder.tv_operateId.setText(withdrawDetail.getTransactionalNumber());


            holder.tv_withdrawStatusPrompt.setVisibility(View.VISIBLE);
            holder.tv_withdrawStatus.setText(withdrawDetail.getStatus());
        }

        BigDecimal balance;
        String itemText;
        // A non-null frozen total takes the place of the current balance, and the label uses the
        // same test: a row with frozen 30 and current 80 shows 30 under the frozen-balance label.
        if (detail.getFrozenTotalAmt() == null) {
            balance = detail.getCurrentBalanceAmt();
        } else {
            balance = detail.getFrozenTotalAmt();
        }

        if (detail.getFrozenTotalAmt() == null) {
            itemText = "可用金额余额";
        } else {
            itemText = "已冻结金额余额";
        }
        holder.tv_itemMoney2Prompt.setText(itemText);

        switch (detail.getModifyType()) {
            case BALANCES_LESS:
                holder.tv_itemTypePrompt.setText("支出类型");
                holder.tv_itemMoney.setTextColor(context.getResources().getColor(R.color.text_color_51c));
                holder.tv_itemMoney.setText(String.format("\uff0d \uffe5%s", detail.getTxnAmt().stripTrailingZeros().toPlainString()));

                holder.tv_itemMoney2.setTextColor(context.getResources().getColor(R.color.text_color_51c));
                holder.tv_itemMoney2.setText(String.format("\uffe5%s", balance.stripTrailingZeros().toPlainString()));

                break;
            case BALANCES_FREEZE:
                holder.tv_itemTypePrompt.setText("收入类型");
                holder.tv_itemMoney.setTextColor(context.getResources().getColor(R.color.text_color_f07));
                holder.tv_itemMoney.setText(String.format("\uff0b \uffe5%s", detail.getTxnAmt().stripTrailingZeros().toPlainString()));

                holder.tv_itemMoney2.setTextColor(context.getResources().getColor(R.color.text_color_f07));
                holder.tv_itemMoney2.setText(String.format("\uffe5%s", balance.stripTrailingZeros().toPlainString()));
                break;
        }
    }


    @Override
    public int getItemCount() {
        // The count is the data size, plus one for a footer when isHasFooter() is true, plus one
        // for the empty view when the list is empty and an empty view is set: an empty list with
        // both gives 2, and three items with a footer give 4.
        dateSize = listInfo.size();
        int count = 0;
        if (listInfo != null) {
            count += listInfo.size() + (isHasFooter() ? 1 : 0);

            if (listInfo.size() == 0 && getEmptyView() != null) {
                count += 1;
            }

        }
        return count;
    }

    /**
     * Captures a row position so the click needs no lookup; the click is ignored when no
     * BalanceListClickListener is set.
     */
    private class PositionClickListener implements View.OnClickListener {
        int position;

        PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (balanceListener != null) {
                balanceListener.balanceItemOnClick(position);
            }
        }
    }
}
