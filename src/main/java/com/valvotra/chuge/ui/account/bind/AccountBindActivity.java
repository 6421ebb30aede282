/*
 * Shows the account-binding screen, which currently holds only the Alipay row. The row stays
 * hidden until the presenter delivers a bind result. Because the query reruns on every onResume,
 * changes made in BindAlipayActivity appear when the user returns. boundAlipay stores the result
 * and picks the row's text and icon from whether the Alipay email is empty. Tapping the row opens
 * BindAlipayActivity with the stored name and email.
 */
package com.valvotra.chuge.ui.account.bind;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.SearchBindResult;
import com.valvotra.chuge.ui.ActionBarMvpActivity;

public class AccountBindActivity extends ActionBarMvpActivity<AccountBindMvp, AccountBindPresenter> implements View.OnClickListener, AccountBindMvp {
    private RelativeLayout rl_alipay;
    private ImageView iv_alipay;
    private TextView tv_alipayBind;

    /**
     * Kept for onClick; the row only becomes visible once this is set, so a tap cannot see it
     * null.
     */
    private SearchBindResult searchBindResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("账号绑定");

        rl_alipay = (RelativeLayout) findViewById(R.id.account_bind_rl_alipay);
        iv_alipay = (ImageView) findViewById(R.id.account_bind_iv_alipay);
        tv_alipayBind = (TextView) findViewById(R.id.account_bind_tv_bind);
        assert rl_alipay != null;
        // Hidden so the user cannot open the bind screen before the first result supplies the name
        // and email.
        rl_alipay.setVisibility(View.GONE);
        rl_alipay.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query reruns on every resume so the row reflects binds or unbinds made on the next
        // screen.
        presenter.loadBindResult();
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
    public void boundAlipay(SearchBindResult searchBindResult) {
        rl_alipay.setVisibility(View.VISIBLE);
        this.searchBindResult = searchBindResult;
        // An empty email is read as unbound; any non-empty email shows the colored icon and an
        // arrow.
        if (searchBindResult.getAlipayEmail().isEmpty()) {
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
                BindAlipayActivity.intentBindActiviy(context, searchBindResult.getAlipayRealName(), searchBindResult.getAlipayEmail());
                break;
            default:
                break;
        }
    }
}
