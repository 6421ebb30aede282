/*
 * Shows the account-binding screen with one Alipay row, which stays hidden until bind info
 * arrives. Each onResume asks the presenter to query bind info. boundAlipay, the one callback this
 * view declares, shows the row and stores the result. It picks the bound or unbound look from
 * whether the Alipay email is empty. Tapping the row opens BindAlipayActivity with the stored real
 * name and email, so the row can only be tapped once a result has been stored.
 */
package com.valvotra.xiaoxiao.view.bind;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.model.SearchBindResult;

/**
 * 账户绑定
 */
public class AccountBindActivity extends ActionBarMvpActivity<AccountBindMvp, AccountBindPresenter>
        implements View.OnClickListener, AccountBindMvp {

    /**
     * Icon that switches between grey and normal artwork depending on whether an Alipay email is
     * bound.
     */
    private ImageView iv_alipay;

    /**
     * Last result passed to boundAlipay; onClick reads its name and email.
     */
    private SearchBindResult searchBindResult;

    private RelativeLayout rl_alipay;

    private TextView tv_alipayBind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("账号绑定");

        rl_alipay = (RelativeLayout) findViewById(R.id.account_bind_rl_alipay);
        iv_alipay = (ImageView) findViewById(R.id.account_bind_iv_alipay);
        tv_alipayBind = (TextView) findViewById(R.id.account_bind_tv_bind);

        assert rl_alipay != null;
        // The row is GONE and so takes no clicks until boundAlipay makes it visible.
        rl_alipay.setVisibility(View.GONE);

        rl_alipay.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Querying here instead of in onCreate refreshes the row every time the user comes back,
        // for example after binding or unbinding in BindAlipayActivity.
        super.onResume();
        //查询绑定信息
        presenter.queryBindInfo();
    }


    @Override
    public AccountBindPresenter initPresenter() {
        return new AccountBindPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_account_bind);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void boundAlipay(SearchBindResult alipay) {
        rl_alipay.setVisibility(View.VISIBLE);
        searchBindResult = alipay;
        // An empty email counts as unbound and gets the grey icon and the unbind label. Any
        // non-empty email gets the normal icon and a ">" arrow.
        if (alipay.getAlipayEmail().isEmpty()) {
            tv_alipayBind.setText(R.string.account_alipay_unbind);
            iv_alipay.setImageResource(R.drawable.icon_alipay_gary);
        } else {
            tv_alipayBind.setText(">");
            iv_alipay.setImageResource(R.drawable.icon_alipay);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_bind_rl_alipay:
                // BindAlipayActivity treats the account as bound only when both of these values
                // are non-empty.
                BindAlipayActivity.intentBindActiviy(context, searchBindResult.getAlipayRealName(), searchBindResult.getAlipayEmail());
                break;
        }
    }
}
