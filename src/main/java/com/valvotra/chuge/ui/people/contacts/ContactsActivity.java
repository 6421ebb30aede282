/*
 * Hosts a three-tab pager of ContactsFragment pages, with a search box and a filter icon above it.
 * initView creates the adapter over the shared titles and fragments lists, fills them in initAdd,
 * then binds the pager to the tab layout. onPageSelected keeps track of the visible page's
 * fragment, so that a click on the filter icon reaches that fragment. The keyboard search action
 * sends the trimmed text to the presenter, and the result comes back through searchResult.
 */
package com.valvotra.chuge.ui.people.contacts;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.main.discover.FilterSortUpdateListener;
import com.valvotra.chuge.ui.people.discover.PeopleListPresenter;
import com.valvotra.chuge.ui.people.discover.PeopleMvpView;
import com.valvotra.chuge.ui.people.discover.SearchResultActivity;
import com.valvotra.chuge.util.ToastUtil;

import java.util.ArrayList;

public class ContactsActivity extends ActionBarMvpActivity<PeopleMvpView, PeopleListPresenter>
        implements ViewPager.OnPageChangeListener,
        View.OnClickListener, FilterSortUpdateListener, PeopleMvpView {

    /**
     * The titles and fragments lists are handed by reference to the adapter, and initAdd refills
     * them in place, so they must never be reassigned. Index i of titles names the tab for index i
     * of fragments.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ContactsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Holds the fragment of the page now shown and is the target of the filter icon. It is set to
     * page 0 in initView and replaced in onPageSelected.
     */
    private ContactsFragment fragment;
    private ImageView iv_filter;
    private EditText et_man_search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("通讯录");
        initView();

    }

    private void initView() {
        viewPager = findViewById(R.id.contacts_viewpager);
        TabLayout tabLayout = findViewById(R.id.contacts_tab);
        et_man_search = findViewById(R.id.contacts_et_search_friend);
        iv_filter = findViewById(R.id.contacts_filter);
        // The hint is cleared while the box has focus and restored from the string resource when
        // focus leaves.
        et_man_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {// 此处为得到焦点时的处理内容
                    et_man_search.setHint("");
                } else {
                    et_man_search.setHint(R.string.search_user_by_id);
                }
            }
        });
        iv_filter.setOnClickListener(this);
        // The adapter must exist before initAdd runs, because initAdd calls notifyDataSetChanged
        // on it.
        pagerAdapter = new ContactsPagerAdapter(getSupportFragmentManager(), fragments, titles);
        initAdd();
        initSearch();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // The limit equals the fragment count (3), so neighbouring pages stay alive and each keeps
        // its loaded list across tab switches.
        viewPager.setOffscreenPageLimit(fragments.size());
        // This relies on initAdd having filled the list. The first tab's fragment is the initial
        // filter target.
        fragment = (ContactsFragment) fragments.get(0);
    }

    public void initSearch() {
        et_man_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Empty input shows a toast and returns false.
                // Non-empty input goes to presenter.searchUser and returns true to consume the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Logger.d(et_man_search.getText().toString());
                    String keyWords = et_man_search.getText().toString().trim();
                    if (keyWords.isEmpty()) {
                        ToastUtil.showShortToast("查找姓名或ID不能为空");
                    } else {
                        presenter.searchUser(keyWords);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initAdd() {
        // The lists are cleared first, so a second call rebuilds the three tabs rather than
        // appending duplicates. The codes "01", "02" and "03" passed to newInstance decide which
        // list each page loads.
        fragments.clear();
        titles.clear();
        titles.add("好友");
        titles.add("关注");
        titles.add("粉丝");
        fragments.add(ContactsFragment.newInstance("01"));
        fragments.add(ContactsFragment.newInstance("02"));
        fragments.add(ContactsFragment.newInstance("03"));
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void filter() {
        // The null check covers a click arriving before any fragment has been assigned.
        if (fragment != null) {
            fragment.filter();
        }
    }

    @Override
    public PeopleListPresenter initPresenter() {
        return new PeopleListPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.contacts_activity);
    }

    @Override
    public void updateNear(PeopleList peopleList) {

    }

    @Override
    public void updateFail() {

    }

    @Override
    public void searchResult(PeopleList peopleList) {
        // An empty result shows a toast and keeps the typed text. Otherwise the box is cleared
        // before SearchResultActivity opens with the found users.
        if(peopleList.getUserListInfo().size() <= 0){
            ToastUtil.showShortToast("您搜索的用户不存在");
        }else {
            et_man_search.setText("");
            SearchResultActivity.intentSearchResult(getContext(),peopleList.getUserListInfo());
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        clearFocus();
        fragment = (ContactsFragment) fragments.get(i);
        // Index 2 is the third tab, built with code "03". That page sets no filter type in
        // ContactsFragment.filter, so the icon is hidden there and shown on the other tabs.
        if (i == 2) {
            iv_filter.setVisibility(View.GONE);
        } else {
            iv_filter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onClick(View view) {
        filter();
    }

    @Override
    public void updateFilterSort(boolean isFilter, boolean isSort) {
        // Only isFilter is used, and isSort has no effect here.
        iv_filter.setVisibility(isFilter ? View.VISIBLE : View.GONE);
    }

}
