/*
 * Shows one contacts page that loads a paged user list for the type code ("01", "02" or "03")
 * taken from its arguments, using PeopleListPresenter for the request and PeopleListHelper for
 * display. onViewCreated builds the query from the stored location and starts the helper. The
 * first refresh runs once, from whichever of onResume or setUserVisibleHint first finds the page
 * both visible and resumed. queryUserList copies the page index in the shared loadBean into the
 * query and calls the presenter, which answers through updateNear or updateFail. filter and sortBy
 * open one reused SimpleFilterDialog, whose choice comes back in CurrentFilter, resets paging to
 * page 1 and reloads.
 */
package com.valvotra.chuge.ui.people.contacts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.FilterSortCategory;
import com.valvotra.chuge.model.people.NearPeopleBody;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.model.people.PeopleQueryParam;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.ui.people.PeopleListHelper;
import com.valvotra.chuge.ui.people.discover.PeopleListPresenter;
import com.valvotra.chuge.ui.people.discover.PeopleMvpView;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseMvpFragment<PeopleMvpView, PeopleListPresenter>
        implements SimpleFilterDialog.FilterItemClickListener,
        PeopleListHelper.PeopleLoadListener, PeopleMvpView {

    // 每页用户数
    public static final int ONE_PAGE_PEOPLE = 20;
    /**
     * Bundle key under which newInstance stores the type code, so the code survives recreation of
     * the fragment.
     */
    private static final String ARG_STATUS = "peopleStatus";
    //布局上的控件
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    //加载控制
    private PageLoadBean loadBean = new PageLoadBean();
    private PeopleList peopleList = new PeopleList();
    private SimpleFilterDialog filterDialog;
    private PeopleListHelper peopleListHelper;
    /**
     * Type code of this page. It stays "01" when the fragment has no arguments bundle.
     */
    private String contacts = "01";
    /**
     * Makes sure the first automatic refresh happens only once.
     */
    private boolean firstLoad = true;
    /**
     * Set just before a reload triggered by filter or sort. The next updateNear passes it to the
     * helper and then resets it.
     */
    private boolean isFilterSort = false;
    private PeopleQueryParam peopleQueryParam;
    private NearPeopleBody peopleBody = new NearPeopleBody();
    /**
     * User ids returned with page 1. queryTOBody slices this list into 20-id windows for later
     * pages.
     */
    private List<String> nearPeople = new ArrayList<>();


    public static ContactsFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, type);
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            contacts = bundle.getString(ARG_STATUS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.contacts_recycleView);
        refreshLayout = view.findViewById(R.id.contacts_refresh);
        initQuery();
        // The helper receives the same loadBean, so the page index it advances is the one
        // queryUserList reads.
        peopleListHelper = new PeopleListHelper(getActivity(), refreshLayout, recyclerView, loadBean);
        peopleListHelper.setEmptyView(R.layout.empty_layout);
        peopleListHelper.setPeopleLoadListener(this);
        peopleListHelper.startWork();
    }

    private void initQuery() {
        String[] locationStrings = SharedPreferenceUtil.getLocationStrings();
        peopleQueryParam = new PeopleQueryParam(locationStrings[0], locationStrings[1]);
        // Stores the page index back in string form, which queryTOBody later parses with
        // Integer.parseInt.
        peopleQueryParam.setPageIndex(String.valueOf(peopleQueryParam.getPageIndex()));
    }


    @Override
    public void onResume() {
        super.onResume();
        // For a page inside a pager, setUserVisibleHint can arrive before the fragment is resumed,
        // and onResume then does the first load. If the page is already resumed,
        // setUserVisibleHint does it instead. Clearing firstLoad stops the second path from
        // loading again.
        if (getUserVisibleHint() && firstLoad) {
            firstLoad = false;
            refreshLayout.setRefreshing(true);
            peopleListHelper.onRefresh();
        }
    }

    @Override
    public PeopleListPresenter initPresenter() {
        return new PeopleListPresenter();
    }

    @Override
    public void updateNear(PeopleList peopleList) {
        // Only a page-1 result replaces the stored ids. A null id list leaves the store empty.
        if (loadBean.getPageIndex() == 1) {
            nearPeople.clear();
            if (peopleList.getUserIds() != null)
                nearPeople.addAll(peopleList.getUserIds());
        }
        // The flag applies to this one result only and is reset after it is used.
        peopleListHelper.updateList(peopleList.getUserListInfo(), isFilterSort);
        isFilterSort = false;
    }

    @Override
    public void updateFail() {
        peopleListHelper.updateFail();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstLoad && isResumed()) {
            firstLoad = false;
            refreshLayout.setRefreshing(true);
            peopleListHelper.onRefresh();
        }
    }

    @Override
    public void searchResult(PeopleList peopleList) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在获取好友的约会列表……", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * 查询条件转换为查询的body
     */
    private boolean queryTOBody(NearPeopleBody peopleBody, PeopleQueryParam queryParam,
                                List<String> nearPeople) {
        // Page 1 clears nearPeople and sends that same list, now empty, as the ids. For a later
        // page the window is [(p-1)*20, p*20), clipped to the list size. For example, page 3 with
        // 45 stored ids gives fromIndex 40 and toIndex 60, clipped to 45, so ids 40 to 44 are
        // sent. With 40 or fewer ids, the helper receives null and false is returned. subList is a
        // view backed by nearPeople.
        int pageIndex = Integer.parseInt(queryParam.getPageIndex());
        peopleBody.setPageIndex(pageIndex);
        peopleBody.setLongitude(queryParam.getLongitude());
        peopleBody.setLatitude(queryParam.getLatitude());
        peopleBody.setGender(queryParam.getGender());
        peopleBody.setTimeLimit(queryParam.getTimeLimit());
        peopleBody.setDistance(queryParam.getDistance());
        peopleBody.setUserId(queryParam.getUserId());
        if (pageIndex > 1) {
            int fromIndex = (pageIndex - 1) * ONE_PAGE_PEOPLE;
            int toIndex = fromIndex + ONE_PAGE_PEOPLE;
            if (fromIndex >= nearPeople.size()) {
                //如果没有数据则不再加载
                peopleListHelper.updateList(null);
                return false;
            }
            if (toIndex >= nearPeople.size()) {
                toIndex = nearPeople.size();
            }
            List<String> subList = nearPeople.subList(fromIndex, toIndex);
            peopleBody.setUserIds(subList);
        } else {
            nearPeople.clear();
            peopleBody.setUserIds(nearPeople);
        }
        return true;
    }

    @Override
    public void queryUserList() {
        // Without location permission a toast is shown and the helper receives a failure instead
        // of a request.
        if (!checkLocationPermission()) {
            ToastUtil.showShortToast("请开启定位！");
            peopleListHelper.updateFail();
        } else {
            // Rebuilds the query from the stored location if initQuery has not run yet.
            if (peopleQueryParam == null) {
                String[] locationStrings = SharedPreferenceUtil.getLocationStrings();
                peopleQueryParam = new PeopleQueryParam(locationStrings[0], locationStrings[1]);
            }
            // All three codes copy the helper's page index into the query and pass the code to the
            // presenter. Any other code sends nothing.
            switch (contacts) {
                case "01": {
                    peopleQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
                    presenter.loadPeopleList(peopleQueryParam,contacts);
                    break;
                }
                case "02": {
                    peopleQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
                    presenter.loadPeopleList(peopleQueryParam,contacts);
                    break;
                }
                case "03": {
                    peopleQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
                    presenter.loadPeopleList(peopleQueryParam,contacts);
                    break;
                }

            }
        }
    }


    public void filter() {
        String filterValue = null;
        String type = null;
        // Friend and follow pages pass their current date filter with their own category. For
        // "03", both type and value stay null, yet the dialog still opens.
        switch (contacts) {
            case "01": {
                type = "friendFilter";
                filterValue = peopleQueryParam.getDateFilter();
                break;
            }
            case "02": {
                type = "followFilter";
                filterValue = peopleQueryParam.getDateFilter();
                break;
            }
            case "03": {

            }
        }
        initFilterDialog(17, filterValue, type);
    }


    public void sortBy() {
        String filterValue = null;
        String filterType;
        // Unlike filter, "03" returns without opening the dialog. An unknown code opens it with a
        // null category.
        switch (contacts) {
            case "01": {
                filterType = "friendSort";
                filterValue = peopleQueryParam.getSortType();
                break;
            }
            case "02": {
                filterType = "followSort";
                filterValue = peopleQueryParam.getSortType();
                break;
            }
            case "03": {
                return;
            }
            default:
                filterType = null;
        }
        initFilterDialog(16, filterValue, filterType);
    }

    private void initFilterDialog(@SimpleFilterDialog.Type int type,
                                  String filterValue, @FilterSortCategory.Type String filterType) {
        // The dialog is created once and reused, and this fragment is registered as its listener
        // only at creation. show() runs before setShowDate loads the current selection.
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(type, filterValue, filterType);
    }


    public void filterMeeting(PeopleList peopleList) {
        this.peopleList = peopleList;
        // A filter result restarts paging at page 1, scrolls the list back to the top if needed,
        // and flags the reload as a filter reload.
        loadBean.setPageIndex(1);
        if (!peopleListHelper.isAtTop()) {
            recyclerView.smoothScrollToPosition(0);
        }
        isFilterSort = true;
        queryUserList();
    }

    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int type, String value) {
        // The chosen value is stored as the date filter whatever type the dialog reports. "03"
        // ignores the choice. Any other code skips the page reset but still reloads.
        switch (contacts) {
            case "01": {
                peopleQueryParam.setDateFilter(value);
                loadBean.setPageIndex(1);
                break;

            }
            case "02": {
                peopleQueryParam.setDateFilter(value);
                loadBean.setPageIndex(1);
                break;
            }
            case "03": {
                return;
            }
        }
        isFilterSort = true;
        queryUserList();
    }

}
