/*
 * Hosts the personal dates screen: a ViewPager of seven DateStatusFragment pages, one per status
 * code, linked to a TabLayout whose labels and count badges TabHelper manages. The caller must
 * pass the starting tab title in the SPECIFY_PAGE extra, which the static Intent helper does.
 * Without that extra the activity backs out at once. After the views are built, the presenter
 * fetches per-status counts; they arrive in getDateCountSuccess and are arranged in tab order. The
 * selected tab position is saved and restored when the activity is recreated.
 */
package com.valvotra.chuge.ui.date.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.ImageView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.DateCount;
import com.valvotra.chuge.bean.def.DateStatus;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.date.send.PushDateActivity;
import com.valvotra.chuge.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDateActivity extends ActionBarMvpActivity<MyDateActivityMvp,MyDateActivityPresenter> implements MyDateActivityMvp{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView imgAdd;

    private SimpleFragmentPagerAdapter pagerAdapter;
    private List<String> titles;
    private List<Fragment> fragments;

    private TabHelper tabHelper;

    /**
     * The value must equal one of the tab titles exactly, including the double space, because the
     * starting page is found with titles.indexOf.
     */
    private String currentPage = "全  部";
    public static final String SPECIFY_PAGE = "CurrentPage";
    public static final String POSITION = "currentPosition";

    //region onCreate & bundle
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("我的约会");
        // The count request is sent only after initView, because getDateCountSuccess writes into
        // the tabHelper that initView creates.
        if (dealIntent()){
            initView();
            presenter.loadDateCount();
        }else{
            onBackPressed();
        }
    }

    private boolean dealIntent(){
        boolean isSuccess = false;
        Intent intent = getIntent();
        // Success depends only on the extra being present; its value is not checked against the
        // titles here.
        if (intent != null && intent.hasExtra(SPECIFY_PAGE)){
            currentPage = intent.getStringExtra(SPECIFY_PAGE);
            isSuccess = true;
        }
        return isSuccess;
    }

    //endregion
    //region initPresenter && setContentView
    @Override
    public MyDateActivityPresenter initPresenter() {
        return new MyDateActivityPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_date);
    }
    //endregion

    //region OptionItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The home case falls through to super after onBackPressed, so the result comes from the
        // superclass even when home was handled.
        return super.onOptionsItemSelected(item);
    }
    //endregion

    /**
     * 初始化页面
     */
    private void initView(){
        tabLayout = (TabLayout) findViewById(R.id.my_date_tab);
        viewPager = (ViewPager) findViewById(R.id.my_date_viewpager);
        imgAdd    = (ImageView) findViewById(R.id.my_date_add);
        imgAdd.setOnClickListener(v ->{
            startActivity(new Intent(context, PushDateActivity.class));
        });

        initData();
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        //tabLayout自定相关配置
        tabHelper = new TabHelper(this,tabLayout);
        tabHelper.setTitle(titles);

        // Keeps all seven pages alive, so switching tabs does not destroy a page and each
        // fragment's loaded list and firstVisible flag stay intact.
        viewPager.setOffscreenPageLimit(fragments.size());
        // A title that is not in the list gives -1, which ViewPager clamps to the first page.
        viewPager.setCurrentItem(titles.indexOf(currentPage));
    }

    /**
     * Titles and fragments are parallel lists: index i in titles labels fragment i, so both must
     * keep the same order and length. The counts in getDateCountSuccess follow this order as well.
     */
    private void initData(){
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("全  部");
        titles.add("报名中");
        titles.add("待约会");
        titles.add("待评价");
        titles.add("已完成");
        titles.add("申诉中");
        titles.add("已失效");

        //创建各状态对应的 fragment
        fragments.add(DateStatusFragment.newInstance("ALL"));
        fragments.add(DateStatusFragment.newInstance("01"));
        fragments.add(DateStatusFragment.newInstance("02"));
        fragments.add(DateStatusFragment.newInstance("04"));
        fragments.add(DateStatusFragment.newInstance("05"));
        fragments.add(DateStatusFragment.newInstance("06"));
        fragments.add(DateStatusFragment.newInstance("07"));
    }

    //region 状态的保存、恢复
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the position of the tab rather than its title; onRestoreInstanceState reselects
        // the page by this index.
        outState.putInt(POSITION,tabLayout.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        viewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
    //endregion

    //region 接口回调处理
    @Override
    public void getDateCountSuccess(DateCount count) {
        // Builds one entry per tab in tab order, seven in total. The first, fifth and seventh tabs
        // get 0. getStatusCount_0203 feeds the tab whose fragment uses status "02".
        ArrayList<Integer> counts = new ArrayList<>();
        counts.add(0);
        counts.add(count.getStatusCount_01());//报名中
        counts.add(count.getStatusCount_0203());//待约会
        counts.add(count.getStatusCount_04());//待评价
        counts.add(0);
        counts.add(count.getStatusCount_06());//申诉中
        counts.add(0);
        tabHelper.updatePrompt(counts);
    }

    @Override
    public void getDateCountFailed() {
        ToastUtil.showShortToast("获取失败");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {showLoadingDialog("",true);}

    @Override
    public void hideLoading() {dismissLoadingDialog();}
    //endregion

    //region intent
    public static void Intent(Context context, @DateStatus.ShowType String status){
        Intent intent = new Intent(context,MyDateActivity.class);
        intent.putExtra(MyDateActivity.SPECIFY_PAGE,status == null ? "全  部" : status);
        context.startActivity(intent);
    }
    //endregion
}
