/*
 * Shows a paged, filterable list of nearby users with an optional red-packet header row, and acts
 * as the view for PeopleListPresenter. PeopleListHelper drives refresh and paging and calls back
 * into queryUserList. queryUserList copies nearQueryParam and the current page into the reused
 * nearPeopleBody and asks the presenter to load; the presenter answers through updateNear or
 * updateFail. Page one returns the full list of user ids, and later pages request fixed-size
 * slices of that list. The two filter dialogs rewrite nearQueryParam, reset to page one and mark
 * the next result as a filter result, so the old list is replaced.
 */
package com.valvotra.chuge.ui.people.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.FilterSortCategory;
import com.valvotra.chuge.model.BaseQueryParam;
import com.valvotra.chuge.model.people.NearPeopleBody;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.model.people.PeopleQueryParam;
import com.valvotra.chuge.model.redpacket.RedPacketBody;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.main.FilterDialog;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.ui.main.discover.FilterSortUpdateListener;
import com.valvotra.chuge.ui.people.PeopleListHelper;
import com.valvotra.chuge.ui.people.redpacket.RedPacketController;
import com.valvotra.chuge.ui.people.redpacket.UserItemViewHolder;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class PeopleFragment extends BaseMvpFragment<PeopleMvpView,PeopleListPresenter> implements
        FilterDialog.QueryParamListener,SimpleFilterDialog.FilterItemClickListener,
        PeopleListHelper.PeopleLoadListener,PeopleMvpView{

    /**
     * Batch size for paging over the ids returned with page one; queryTOBody slices nearIds by
     * this count.
     */
    public static final int ONE_PAGE_PEOPLE=20;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private PeopleListHelper peopleListHelper;
    private FilterDialog secondFilterDialog;
    private SimpleFilterDialog filterDialog;
    private View redPacketView;
    private UserItemViewHolder redPacketHolder;
    private RedPacketController redPackageHelper;




    /**
     * Cleared by the first call to setUserVisibleHint that finds the fragment visible and resumed,
     * so the initial query runs only once.
     */
    private boolean firstLoad=true;
    /**
     * Reused request body; queryTOBody overwrites its fields before every load.
     */
    private NearPeopleBody nearPeopleBody=new NearPeopleBody();

    /**
     * Every user loaded so far, across pages; emptied when a refresh or filter result arrives.
     */
    private ArrayList<PeopleList.UserMDB> man_nearby;
    private FilterSortUpdateListener filterSortUpdateListener;
    /**
     * Set by the filter callbacks just before a query and reset in updateNear after one result, so
     * only the result that answers a filter change replaces the list.
     */
    private boolean isFilterSort=false;


    /**
     * Page state shared with PeopleListHelper, whose page index queryUserList copies into each
     * request.
     */
    private PageLoadBean nearLoadBean;

    //附近的人的Query Param
    private PeopleQueryParam nearQueryParam;

    /**
     * User ids returned with page one; pages after the first send a slice of this list along with
     * the query.
     */
    private List<String> nearIds=new ArrayList<>();

    /**
     * Red-packet record from the latest page-one result, or null; read by the header click
     * handler.
     */
    private PeopleList.RedPacketMDB redPacketMDB=null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_man, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header view is built before the list helper exists, so updateNear can attach it
        // later.
        initRedPacket();

        recyclerView= (RecyclerView) view.findViewById(R.id.discover_man_recycleView);
        refreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.discover_man_refresh);

        // Must follow the two lookups above, because PeopleListHelper receives both views.
        initData();
    }
    private void initData(){
        man_nearby=new ArrayList<>();
        nearLoadBean=new PageLoadBean();
        // Runs after nearLoadBean is created, because it reads that bean's page index.
        initQueryParam();

        peopleListHelper=new PeopleListHelper(getActivity(),refreshLayout,recyclerView,nearLoadBean);
        peopleListHelper.setEmptyView(R.layout.empty_layout);
        peopleListHelper.setPeopleLoadListener(this);
        peopleListHelper.startWork();
    }
    private void initQueryParam(){
        // Index 0 holds the latitude and index 1 the longitude, matching how the red-packet
        // request below uses the same array.
        String locations[]= SharedPreferenceUtil.getLocationStrings();
        nearQueryParam=new PeopleQueryParam(locations[0],locations[1]);
        nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageIndex()));
    }

    private void initRedPacket(){
        // Inflated with no parent; it is handed to PeopleListHelper as the list header only when a
        // page-one result carries a red packet.
        redPacketView= LayoutInflater.from(getContext()).inflate(R.layout.nearby_red_package_item_layout,null,false);
        redPacketHolder=new UserItemViewHolder(redPacketView);
        redPackageHelper=new RedPacketController(getContext());
        redPacketHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login instead of requesting the packet.
                if(!LoginHelper.isLogin()){
                    LoginHelper.start(getContext());
                }else{
                    // Does nothing until a page-one result has supplied a red-packet record; the
                    // request uses the stored location and that record's user id.
                    if(redPacketMDB!=null){
                        String locations[]= SharedPreferenceUtil.getLocationStrings();
                        RedPacketBody redPacketBody=new RedPacketBody();
                        redPacketBody.setLatitude(locations[0]);
                        redPacketBody.setLongitude(locations[1]);
                        redPacketBody.setUserId(String.valueOf(redPacketMDB.getUserId()));
                        redPackageHelper.requestRedPacket(redPacketBody);
                    }
                }
            }
        });

    }
    @Override
    public PeopleListPresenter initPresenter() {
        return new PeopleListPresenter();
    }

    /**
     * The presenter calls hideLoading in both its success and failure paths.
     */
    @Override
    public void showLoading() {
        showLoadingDialog("正在加载用户列表……",true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Handles a tap on the bottom tab while this page is visible: when the list is scrolled down
     * it scrolls back to the top, and when it is already at the top it starts a refresh.
     */
    public void bottomTabEvent() {
        if (getUserVisibleHint() ) {
            if (peopleListHelper!=null) {
                if (!peopleListHelper.isAtTop()) {
                    recyclerView.smoothScrollToPosition(0);
                }else {
                    refreshLayout.setRefreshing(true);
                    peopleListHelper.onRefresh();
                }
            }
        }
    }

    /**
     * Merges one page of results. Example: a refresh at page one clears man_nearby, replaces
     * nearIds with the returned ids, shows or removes the red-packet header, then appends the
     * page's users; a later page only appends.
     */
    @Override
    public void updateNear(PeopleList peopleList) {
        if(peopleListHelper.isRefresh()||isFilterSort){
            man_nearby.clear();
        }
        if(nearLoadBean.getPageIndex()==1){
            nearIds.clear();
            nearIds.addAll(peopleList.getUserIds());
            if(peopleList.getRedPacketMDB()!=null){
                peopleListHelper.setHeadView(redPacketView);
            }else {
                peopleListHelper.setHeadView(null);
            }
            showRedPacket(peopleList);
        }
        man_nearby.addAll(peopleList.getUserListInfo());
        peopleListHelper.updateList(peopleList.getUserListInfo(),isFilterSort);
        // Reset so that the next page of the same filter is appended instead of replacing the
        // list.
        isFilterSort=false;
    }

    /**
     * Fills the header holder from the record; a null record leaves the old header views as they
     * were but sets redPacketMDB to null, which makes the click handler do nothing.
     */
    private void showRedPacket(PeopleList peopleList){
        redPacketMDB=peopleList.getRedPacketMDB();
        if(redPacketMDB!=null){
            GlideUtil.loadImageWithPlaceholder(getContext(),redPacketMDB.getHeadPhoto(),redPacketHolder.icon,R.drawable.red_packet_holder);
            redPacketHolder.name.setText(redPacketMDB.getNickName());
            redPacketHolder.sign.setText(redPacketMDB.getSignature());
            if(redPacketMDB.getLocation()!=null){
                // The location's Y is passed as latitude and X as longitude; the text joins the
                // formatted distance and the relative time of the last location update, and is
                // left unchanged when the record has no location.
                String info=FormatUtil.formatDistanceFrom(new LatLng(redPacketMDB.getLocation().getY()
                        ,redPacketMDB.getLocation().getX()))+"·"+FormatUtil.formatRelativeTime(redPacketMDB.getLastLocationTime());
                redPacketHolder.distanceAndTime.setText(info);
            }
        }
    }

    @Override
    public void searchResult(PeopleList peopleList) {

    }

    @Override
    public void updateFail() {
        peopleListHelper.updateFail();
    }


    /**
     * Runs the first query only once, and only when the fragment is both visible and resumed; each
     * time it becomes visible it also refreshes the filter-sort button state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.d("23333","onHiddenChanged: ---"+isVisibleToUser);
        if(isVisibleToUser){
            if(firstLoad&&isResumed()){
                firstLoad=false;
                queryUserList();
            }
        }
        if(isVisibleToUser){
            updateFilterSortStatus();
        }
    }


    /*查询当前页的附近的人*/
    @Override
    public void queryUserList(){
        // Syncs the request page with nearLoadBean, then builds the body; queryTOBody returns
        // false when no ids remain for this page, and then no request is sent.
        if(checkLocationPermission()){
            nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageIndex()));
            if(queryTOBody(nearPeopleBody,nearQueryParam,nearIds)){
                presenter.loadNearPeople(nearPeopleBody);
            }
        }else {
            ToastUtil.showShortToast("请开启定位！");
            // Reports failure to the helper, since no request was made when the location check
            // fails.
            peopleListHelper.updateFail();
        }
    }
    /**
     * Copies the query into the reused body and picks the user ids to send. Page one clears the
     * passed list and sends it empty; a later page sends its slice of ids, or returns false after
     * telling the helper there is no more data.
     */
    private boolean queryTOBody(NearPeopleBody oldBody,PeopleQueryParam queryParam,List<String> ids){
        int pageIndex= Integer.parseInt(queryParam.getPageIndex());
        oldBody.setPageIndex(pageIndex);
        oldBody.setLongitude(queryParam.getLongitude());
        oldBody.setLatitude(queryParam.getLatitude());
        oldBody.setGender(queryParam.getGender());
        oldBody.setTimeLimit(queryParam.getTimeLimit());
        oldBody.setDistance(queryParam.getDistance());
        oldBody.setUserId(queryParam.getUserId());
        if(pageIndex>1){
            // Example: page 3 gives start 40 and end 60; with 45 ids the end is capped to 45 and
            // ids 40 to 44 are sent, while with 40 ids the start already reaches the size and
            // nothing is requested.
            int start=(pageIndex-1)*ONE_PAGE_PEOPLE;
            int end=start+ONE_PAGE_PEOPLE;
            if(start>=ids.size()){
               peopleListHelper.updateList(null);
                return false;
            }
            if(end>=ids.size()){
                end=ids.size();
            }
            oldBody.setUserIds(ids.subList(start,end));
        }else {
            // Clears nearIds here, and updateNear refills it from the page-one response.
            ids.clear();
            oldBody.setUserIds(ids);
        }
        return true;
    }


    public void setFilterSortUpdateListener(FilterSortUpdateListener filterSortUpdateListener){
        this.filterSortUpdateListener=filterSortUpdateListener;
    }
    /*更新FilterSort按钮的状态*/
    private void updateFilterSortStatus(){
        if(filterSortUpdateListener!=null){
            filterSortUpdateListener.updateFilterSort(true,false);
        }
    }

    /*筛选数据功能*/
    public void filter() {
        String currentCode;
        // A time limit set through the custom dialog marks the current choice as custom; otherwise
        // the gender is passed as the current choice.
        if(nearQueryParam.getTimeLimit()==null){
            currentCode=nearQueryParam.getGender();
        }else {
            currentCode="custom";
        }
        Log.d("2333","filter: currentCode"+currentCode);
        initFilterDialog(17,currentCode,"nearFilter");
    }

    //排序功能
    public void sortBy(){

    }

    private void initFilterDialog(@SimpleFilterDialog.Type int showStatus,String currentCode,@FilterSortCategory.Type String type) {
        // The dialog is created once and reused; its click listener is this fragment, which
        // receives CurrentFilter.
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(showStatus,currentCode,type);
    }
    private void initSecondFilterDialog(){
        if (secondFilterDialog == null) {
            secondFilterDialog = new FilterDialog(getContext());
        }
        // Passes the live nearQueryParam and this fragment, which the dialog reports back to
        // through filterOver.
        secondFilterDialog.setQueryParam(nearQueryParam,this);
        secondFilterDialog.show();
        secondFilterDialog.setShowType("people");

    }
    /*点击了自定义时间以外*/
    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int show_status,String gender) {
        // The custom choice opens the detailed dialog instead of querying; any other choice is
        // applied at once.
        if(gender!=null&&gender.equals("custom")){
            initSecondFilterDialog();
        }else {
            // Only the show status used by filter() changes the gender; for other statuses the
            // query is rerun from page one unchanged.
            if(show_status==17){
                nearQueryParam.setGender(gender);
            }
            // A new filter restarts from page one, so the response also replaces nearIds and the
            // header.
            nearLoadBean.setPageIndex(1);
            if(!peopleListHelper.isAtTop()){
                recyclerView.smoothScrollToPosition(0);
            }
            isFilterSort=true;
            queryUserList();
        }
    }
    /*点击了自定义时间*/
    @Override
    public void filterOver(BaseQueryParam queryParam) {
        // Replaces the query with the dialog's parameter object, which must be a PeopleQueryParam
        // or the cast throws.
        nearQueryParam= (PeopleQueryParam) queryParam;
        nearLoadBean.setPageIndex(1);

        isFilterSort=true;
        queryUserList();
    }





}
