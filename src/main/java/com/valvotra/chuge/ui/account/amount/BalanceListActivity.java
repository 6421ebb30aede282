/*
 * Shows a paged list of balance records, either the available or the unavailable kind, chosen by a
 * string extra on the launching intent. onCreate reads that extra, sets the screen title, builds a
 * BalanceListHelper over the RecyclerView and refresh layout, and fires the first query. Each
 * query goes through BalanceListPresenter, and its result comes back through updateBalanceList or
 * updateBalanceListFail, which hand it to the helper. The helper calls queryData again for refresh
 * and load-more. The PageLoadBean created here is shared with the helper, so the page number sent
 * is whatever the helper last left there.
 */
package com.valvotra.chuge.ui.account.amount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.Balance;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.PageLoadBean;

public class BalanceListActivity extends ActionBarMvpActivity<BalanceListMvp, BalanceListPresenter> implements BalanceListHelper.BalanceLoadListener, BalanceListMvp {


    /**
     * Intent extra key whose value should be DATA_TYPE_AVAILABLE or DATA_TYPE_UNAVAILABLE;
     * onCreate maps it to the title, and queryData sends it to the server as it is.
     */
    public static final String DATA_TYPE = "dataType";
    public static final String DATA_TYPE_AVAILABLE = "0";
    public static final String DATA_TYPE_UNAVAILABLE = "1";

    public @interface DataType {
    }

    private String dataType;

    private BalanceListHelper listHelper;
    private PageLoadBean loadBean;

    public BalanceListActivity() {
        loadBean = new PageLoadBean();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);

        // Without the extra the activity backs out instead of loading, so dataType is read only
        // after doIntent has found it.
        boolean result = doIntent();

        if (result) {
            switch (dataType) {
                case "0":
                    setTitle(R.string.wallet_available_balance);
                    break;
                case "1":
                    setTitle(R.string.wallet_unavailable_balance);
                    break;
            }

            initView();
            queryData();
        } else {
            onBackPressed();
        }

    }

    /**
     * Starts this screen; the dataType argument becomes the extra that doIntent requires.
     */
    public static void intentAmountList(Context context, @DataType String dataType) {
        Intent intent = new Intent(context, BalanceListActivity.class);
        intent.putExtra(DATA_TYPE, dataType);
        context.startActivity(intent);
    }

    private boolean doIntent() {
        Intent intent = getIntent();
        boolean result = false;
        if (intent != null) {
            if (intent.hasExtra(DATA_TYPE)) {
                dataType = intent.getStringExtra(DATA_TYPE);
                result = true;
            }
        }

        return result;
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.purse_RecyclerView);
        SwipeRefreshLayout refreshLayout = findViewById(R.id.purse_refreshLayout);
        assert recyclerView != null;
        assert refreshLayout != null;
        // The helper gets this activity as its load listener, so its refresh and load-more
        // gestures come back here as queryData calls.
        listHelper = new BalanceListHelper(this, refreshLayout, recyclerView, loadBean);
        listHelper.setEmptyView(R.layout.empty_layout);
        listHelper.setLoadListener(this);
        listHelper.startWork();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_balance_list);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在加载", false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public BalanceListPresenter initPresenter() {
        return new BalanceListPresenter();
    }

    @Override
    public void queryData() {
        // The page number comes from the shared loadBean, which BalanceListHelper advances after
        // each non-empty page and resets to 1 on refresh.
        presenter.queryBalanceList(dataType, String.valueOf(loadBean.getPage()));
    }

    @Override
    public void updateBalanceList(Balance balance) {
        listHelper.updateList(balance.getMoneyDetails());
    }

    @Override
    public void updateBalanceListFail() {
        listHelper.updateFail();
    }

}
