/*
 * Binds a registration payment panel found in a container view and keeps the amount the user will
 * pay. bindProfile fills in the meeting owner, category, content and base amount; bindPayAmounts
 * sets auction mode, the preset extra and the totals; updatePrompt shows the auction or
 * fixed-price hint. The plus and minus buttons move addedAmount in steps of 10 and recompute
 * totalAmount as baseAmount plus addedAmount; getTotalAmount and getAddedAmount return both values
 * to the caller. updatePrompt reads profile, so bindProfile must run before it. bindProfile reads
 * auctionMode and addedAmount, so values set earlier by the other two methods change what it
 * shows.
 */
package com.valvotra.chuge.ui.date;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.MeetingProfile;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.CategoryViewBinder;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.widget.RoundImageView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Listens to its own plus and minus buttons, which initDefaultState registers.
 */
public class PayInfoViewHolder implements View.OnClickListener {

    public TextView nameView;

    public TextView categoryView;

    public ImageView categoryIconView;

    /**
     * 用户头像
     */
    public RoundImageView headerView;

    /**
     * 选择约会中用户内容
     */
    public TextView contentView;

    /**
     * 性别标识
     */
    public ImageView genderView;

    /**
     * 约会当时发布的底价
     */
    public TextView dateMoneyView;

    /**
     * 约会邀约拍卖或者不拍卖的提示语
     */
    public TextView moneyPromptView;

    /**
     * 约会邀约不拍卖时候的金额
     */
    public TextView moneyView;

    /**
     * 约会邀约拍卖金额布局
     */
    public RelativeLayout auctionLayout;

    /**
     * 约会邀约拍卖价格
     */
    public TextView auctionMoneyView;

    /**
     * 约会邀约不拍卖或者拍卖减价格按钮
     */
    public ImageButton subtractButton;

    /**
     * 约会邀约拍卖加价格按钮
     */
    public ImageButton plusButton;

    /**
     * 约会邀约最终报名金额
     */
    public RelativeLayout lastMoneyLayout;

    /**
     * 约会邀约最终报名金额
     */
    public TextView lastMoneyView;

    /**
     * 约会邀约拍卖或者不拍卖后，提示语
     */
    public TextView promptView;

    /**
     * 邀约报名下一步按钮
     */
    public Button nextButton;

    /**
     * 邀约中约会分类的显示
     */
    private CategoryViewBinder categoryHelper;

    /**
     * 邀约基本属性
     */
    private MeetingProfile profile;

    /**
     * Formats the integer extra, so 30 gives "¥ 30 元"; amountFormat below takes a plain BigDecimal
     * string instead.
     */
    private String countFormat = "¥ %d 元";

    /**
     * This stays null until bindProfile or bindPayAmounts sets it, and the plus button reads it,
     * so a click before either call fails.
     */
    private BigDecimal totalAmount;

    /**
     * The amount that addedAmount is added to. bindPayAmounts sets it to total minus extra, and
     * bindProfile overwrites it with the date amount.
     */
    private BigDecimal baseAmount;

    private String amountFormat = "¥%s元";

    /**
     * 是否是拍卖模式
     */
    private boolean auctionMode = false;

    /**
     * The extra above baseAmount. It starts at 0; the buttons never take it below 0, but
     * bindPayAmounts can set any int.
     */
    private int addedAmount = 0;

    /**
     * Every id must exist in the container, because initDefaultState uses several of these views
     * right away.
     */
    public PayInfoViewHolder(View container) {
        nameView = container.findViewById(R.id.pay_info_tv_name);
        categoryView = container.findViewById(R.id.pay_info_tv_category);
        categoryIconView = container.findViewById(R.id.pay_info_iv_category);
        headerView = container.findViewById(R.id.pay_info_riv_header);
        contentView = container.findViewById(R.id.pay_info_tv_content);
        genderView = container.findViewById(R.id.pay_info_tv_gender);

        dateMoneyView = container.findViewById(R.id.pay_info_date_money);
        moneyPromptView = container.findViewById(R.id.pay_info_money_prompt);
        moneyView = container.findViewById(R.id.pay_info_tv_money);
        auctionLayout = container.findViewById(R.id.pay_info_rl_auction);
        auctionMoneyView = container.findViewById(R.id.pay_into_tv_auction_money);
        subtractButton = container.findViewById(R.id.pay_info_ib_subtract);
        plusButton = container.findViewById(R.id.pay_info_ib_plus);

        lastMoneyLayout = container.findViewById(R.id.pay_info_rl_last_money);
        lastMoneyView = container.findViewById(R.id.pay_info_tv_last_money);

        promptView = container.findViewById(R.id.register_date_tv_prompt);
        nextButton = container.findViewById(R.id.register_date_btn_next);
        initDefaultState();
        categoryHelper = new CategoryViewBinder();
    }

    private void initDefaultState() {
        // Starts at "¥ 0 元", with the auction row, the final amount and the prompt hidden until a
        // bind call.
        auctionMoneyView.setText(String.format(Locale.CHINA, countFormat, addedAmount));
        auctionLayout.setVisibility(View.GONE);
        lastMoneyLayout.setVisibility(View.GONE);
        promptView.setVisibility(View.GONE);
        plusButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
    }

    /**
     * Both strings are built whichever mode is chosen, so profile and both of its amounts must be
     * non-null.
     */
    public void updatePrompt(boolean isAuction) {
        auctionMode = isAuction;
        String promptAuction = promptView.getContext().getString(R.string.register_prompt_auction);
        String promptAuctionFormat = String.format(Locale.CHINA, promptAuction,
                profile.getDateAmt().stripTrailingZeros().toPlainString());

        String promptNotAuction = promptView.getContext().getString(R.string.register_prompt_not_auction);
        String promptNotAuctionFormat = String.format(Locale.CHINA, promptNotAuction,
                profile.getAppointPaidAmt().stripTrailingZeros().toPlainString());

        promptView.setText(isAuction ? promptAuctionFormat : promptNotAuctionFormat);
        promptView.setVisibility(View.VISIBLE);
    }

    /**
     * 处理支付相关内容显示
     * @param auction 是否是竞拍
     * @param enableEdit 是否可以编辑
     * @param totalPrice 总共的金额
     * @param subtractPrice 去掉之后的金额
     */
    public void bindPayAmounts(boolean auction, boolean enableEdit, BigDecimal totalPrice, int subtractPrice) {
        auctionMode = auction;
        // The auction row and the final amount are shown only in auction mode.
        auctionLayout.setVisibility(auction ? View.VISIBLE : View.GONE);
        lastMoneyLayout.setVisibility(auction ? View.VISIBLE : View.GONE);
        // With editing off, the buttons are hidden and the auction amount is right-aligned 17dp
        // from the edge. There is no else branch, so a later call with enableEdit true does not
        // undo this.
        if (!enableEdit) {
            plusButton.setVisibility(View.GONE);
            subtractButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) auctionMoneyView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.setMargins(0, 0, AppUtil.dip2px(auctionMoneyView.getContext(), 17.0F), 0);

            auctionMoneyView.setLayoutParams(params);
        }
        totalAmount = totalPrice;
        addedAmount = subtractPrice;
        // Example: totalPrice 150 and subtractPrice 30 give baseAmount 120, so the views show
        // "¥120元", "¥ 30 元" and "¥150元".
        baseAmount = totalPrice.subtract(new BigDecimal(subtractPrice));
        // stripTrailingZeros plus toPlainString turns 120.00 into "120" and keeps 100 as "100"
        // instead of "1E+2".
        moneyView.setText(String.format(Locale.CHINA, amountFormat, baseAmount.stripTrailingZeros().toPlainString()));
        auctionMoneyView.setText(String.format(Locale.CHINA, countFormat, subtractPrice));
        lastMoneyView.setText(String.format(Locale.CHINA, amountFormat, totalPrice.stripTrailingZeros().toPlainString()));

        if (!auction) {
            totalAmount = totalPrice;
        }
    }

    /**
     * 处理用户邀约信息，并显示
     * @param profile 约会邀约信息
     */
    public void bindProfile(MeetingProfile profile) {
        this.profile = profile;
        baseAmount = profile.getDateAmt();
        // 头像姓名
        nameView.setText(profile.getNickName());
        categoryHelper.bindCategory(profile.getDateCategory(), categoryIconView, categoryView);
        GlideUtil.loadAvatar(null, profile.getUserHeadPhoto(), headerView, true);
        // 约会内容
        contentView.setText(profile.getDateContent());
        // 性别
        GenderUtil.setGenderIcon(profile.getExpectGender(), genderView);
        // 金额
        dateMoneyView.setText(String.format(Locale.CHINA, "%s元",
                baseAmount.stripTrailingZeros().toPlainString()));

        // Shows the base amount in auction mode and the appointed paid amount otherwise. Unlike
        // amountFormat, this uses "%s元" without the ¥ sign.
        moneyView.setText(String.format(Locale.CHINA, "%s元",
                auctionMode
                        ? baseAmount.stripTrailingZeros().toPlainString()
                        : profile.getAppointPaidAmt().stripTrailingZeros().toPlainString()));

        // Example in auction mode: base 200 plus added 30 gives 230. Outside auction mode the
        // total is the appointed paid amount and ignores addedAmount.
        totalAmount = auctionMode ? baseAmount.add(new BigDecimal(addedAmount)) : profile.getAppointPaidAmt();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_info_ib_plus:   // 加价格操作
                // The cap is checked against the current total plus 10 and must stay at or below
                // 99999. A total of 99989 may rise to 99999, but 99990 is refused.
                if (totalAmount.add(new BigDecimal(10)).compareTo(new BigDecimal(99999)) == 1) {
                    ToastUtil.showShortToast("最大金额不能超过99999元");
                    return;
                }
                addedAmount += 10;
                // The total is recomputed from baseAmount rather than from the previous total.
                // Outside auction mode with a paid amount of 80, a base of 100 and an extra of 0,
                // the first plus gives 110.
                totalAmount = baseAmount.add(new BigDecimal(addedAmount));
                auctionMoneyView.setText(String.format(Locale.CHINA, countFormat, addedAmount));
                lastMoneyView.setText(String.format(Locale.CHINA, amountFormat, totalAmount.stripTrailingZeros().toPlainString()));
                break;
            case R.id.pay_info_ib_subtract: // 减价格操作
                // From a preset extra of 25, the steps go 15, then 5, and the next press is
                // refused because it would reach -5.
                if (addedAmount - 10 < 0) {
                    ToastUtil.showShortToast("不能再减了，没了");
                    return;
                }
                addedAmount -= 10;
                totalAmount = baseAmount.add(new BigDecimal(addedAmount));
                auctionMoneyView.setText(String.format(Locale.CHINA, countFormat, addedAmount));
                lastMoneyView.setText(String.format(Locale.CHINA, amountFormat, totalAmount.stripTrailingZeros().toPlainString()));
                break;
        }
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public int getAddedAmount() {
        return addedAmount;
    }
}
