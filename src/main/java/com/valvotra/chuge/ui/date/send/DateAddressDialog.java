/*
 * Lets the user pick a place. Six fixed categories and a typed keyword each start a nearby POI
 * search around myLocation, and the results fill a list. myLocation starts from the saved location
 * and is refreshed by a LocationService callback that show registers and dismiss removes. Picking
 * a result reports its name and coordinates through ChoseLocationResult and closes the dialog. The
 * select flag lets dismiss tell a pick from a plain close, and a plain close is reported as
 * locationCancel.
 */
package com.valvotra.chuge.ui.date.send;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cunoraz.gifview.library.GifView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.location.LocationCallback;
import com.valvotra.chuge.location.LocationService;
import com.valvotra.chuge.location.PoiSearchCallback;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 邀约地点选择导航窗口
 */

public class DateAddressDialog extends BaseDialog implements View.OnClickListener,PoiCategoryAdapter.PoiClickListener,PoiResultAdapter.LocationClickListener{
    private static final String TAG = "DateAddressDialog";
    /**
     * The six categories in display order; the name at index 0 is searched automatically when the
     * dialog is created.
     */
    private ArrayList<PoiCategory> poiCategories;
    /**
     * Backing list shared with the result adapter. It is refilled in place, so the adapter shows
     * the new items once notifyDataSetChanged is called.
     */
    private ArrayList<PoiInfo> poiInfos;
    private RecyclerView rv_poiResult;
    private PoiResultAdapter adapter;
    /**
     * Centre of every nearby search; searchLocation sends no request while this is null.
     */
    private LatLng myLocation;
    private ImageView iv_noResult;
    private EditText et_search;
    private GifView gifView;
    /**
     * Drawable id applied to the next result set: the chosen category's icon, or the common icon
     * for typed searches.
     */
    private int currentImg;
    private ChoseLocationResult result;
    /**
     * True once a result has been picked in the current showing; show resets it and dismiss reads
     * it.
     */
    private boolean select = false;


    public DateAddressDialog(Context context) {
        super(context,R.style.loading_dialog);
    }

    public void setResult(ChoseLocationResult result) {
        this.result = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_date_address);
        // Order matters here. searchLocation below needs poiCategories, the adapter, gifView and
        // myLocation from the first two init calls, and poiSelect needs et_search from initSearch.
        initCategoryData();
        initPoiResult();
        initSearch();
        findViewById(R.id.dialog_push_date_ib_cancel).setOnClickListener(this);
        setGravity(Gravity.CENTER);
        searchLocation(poiCategories.get(0).getName());//搜索默认商户
    }

    /*显示分类*/
    private void initCategoryData(){
        poiCategories = new ArrayList<>();
        poiCategories.add(new PoiCategory("美食",R.drawable.icon_poi_eat));
        poiCategories.add(new PoiCategory("电影院",R.drawable.icon_poi_movie));
        poiCategories.add(new PoiCategory("酒店",R.drawable.icon_poi_hotel));
        poiCategories.add(new PoiCategory("唱歌",R.drawable.icon_poi_ktv));
        poiCategories.add(new PoiCategory("健身",R.drawable.icon_poi_jianshen));
        poiCategories.add(new PoiCategory("公园",R.drawable.icon_poi_park));

        // Results of the default search get the first category's icon.
        currentImg = poiCategories.get(0).getIconRes();

        RecyclerView rv_main = (RecyclerView) findViewById(R.id.dialog_push_date_rv_poi);
        rv_main.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

        PoiCategoryAdapter categoryAdapter = new PoiCategoryAdapter(getContext(),poiCategories);
        categoryAdapter.setListener(this);
        rv_main.setAdapter(categoryAdapter);
    }

    @Override
    public void poiSelect(int position) {
        // The icon is set before the search so the results that come back carry this category's
        // icon. The typed text is cleared because the list no longer matches it.
        currentImg = poiCategories.get(position).getIconRes();
        searchLocation(poiCategories.get(position).getName());
        et_search.getText().clear();
    }

    /*初始化poi结果*/
    private void initPoiResult(){
        poiInfos = new ArrayList<>();
        rv_poiResult = (RecyclerView) findViewById(R.id.dialog_push_date_rv_poi_result);
        iv_noResult = (ImageView) findViewById(R.id.dialog_push_date_iv_result_no);
        rv_poiResult.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PoiResultAdapter(getContext(),poiInfos);
        adapter.setClickListener(this);
        rv_poiResult.setAdapter(adapter);
        // The saved location seeds the search centre and the adapter before any fresh fix arrives.
        myLocation = SharedPreferenceUtil.getLocation();
        adapter.setLocation(myLocation);
        gifView = (GifView) findViewById(R.id.dialog_push_date_gif_loading);
    }

    /*初始化搜索*/
    private void initSearch(){
        et_search = (EditText) findViewById(R.id.dialog_push_dat_et_search_input);
        ImageButton ib_search = (ImageButton) findViewById(R.id.dialog_push_date_ib_search);
        ib_search.setOnClickListener(this);


        //补充回车搜索
        et_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER){
                search();
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it.
            return false;
        });
    }

    private void initLocation(){
        // Each fix replaces both the search centre and the adapter's location. A failure keeps the
        // location already held.
        LocationService.Instance.setCallback(new LocationCallback() {
            @Override
            public void locationSuccess(LatLng latLng) {
                myLocation = latLng;
                adapter.setLocation(myLocation);
            }

            @Override
            public void locationFail() {

            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Reset on every showing, so a pick from an earlier showing cannot suppress the cancel
        // callback.
        select = false;
        initLocation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops location fixes from reaching this dialog after it closes.
        LocationService.Instance.setCallback(null);
        // Any close without a pick is reported as a cancel. After locationClicked the flag is
        // true, so only locationSelected was sent.
        if (result != null && !select){
            result.locationCancel();
        }
    }

    /*搜索*/
    private void searchLocation(String keyWords){
        // keyWords must not be null; an empty string only shows a toast.
        if (keyWords.isEmpty()){
            ToastUtil.showShortToast("搜索关键字不能为空");
        }else {
            // The loading animation starts before the request and is stopped in both result
            // branches below.
            gifView.setVisibility(View.VISIBLE);
            gifView.play();
            if (myLocation != null) {
                // An empty but non-null result list goes through the first branch and shows an
                // empty list. A null list shows the no-result image instead.
                LocationService.Instance.searchPoiNearby(myLocation, keyWords, 50, 5000, new PoiSearchCallback() {
                    @Override
                    public void poiStartSearch() {
                        Log.d(TAG, "startSearchPoi: ");
                    }

                    @Override
                    public void poiSearchResult(List<PoiInfo> poiInfoList) {
                        if (adapter != null && poiInfoList != null){
                            if (rv_poiResult != null){
                                rv_poiResult.scrollToPosition(0);
                            }
                            if (rv_poiResult != null){
                                rv_poiResult.setVisibility(View.VISIBLE);
                                iv_noResult.setVisibility(View.GONE);
                            }
                            poiInfos.clear();
                            adapter.notifyDataSetChanged();
                            // The icon is set before the new items are added, so every new row
                            // binds with the current category's icon.
                            adapter.setPoiCategory(currentImg);
                            poiInfos.addAll(poiInfoList);
                            adapter.notifyDataSetChanged();
                            gifView.pause();
                            gifView.setVisibility(View.GONE);
                        }
                        // The list is hidden with INVISIBLE, so it keeps its space in the layout,
                        // and the search box is emptied for a new query.
                        if (poiInfoList == null){
                            iv_noResult.setVisibility(View.VISIBLE);
                            rv_poiResult.setVisibility(View.INVISIBLE);
                            ToastUtil.showShortToast("没有搜索到相关结果");
                            et_search.getText().clear();
                            gifView.pause();
                            gifView.setVisibility(View.GONE);
                        }

                    }
                });
            }
        }
    }

    @Override
    public void locationClicked(int position) {
        // Set before dismiss, so dismiss does not also report a cancel.
        select = true;
        if (result != null){
            // Coordinates are formatted to six decimals with a dot separator; for example,
            // latitude 39.9 becomes "39.900000". position must index poiInfos.
            String lat = String.format(Locale.CHINA,"%.6f",poiInfos.get(position).location.latitude);
            String lon = String.format(Locale.CHINA,"%.6f",poiInfos.get(position).location.longitude);
            result.locationSelected(poiInfos.get(position).name,lat,lon);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_push_date_ib_cancel:
                dismiss();
                break;
            case R.id.dialog_push_date_ib_search:
                search();
                break;
            default:
                break;
        }
    }

    private void search(){
        hintInputWindows();
        // Blank or whitespace-only input starts no search. The trimmed text is searched, and typed
        // searches use the common icon.
        if (!TextUtils.isEmpty(et_search.getText().toString().trim())){
            currentImg = R.drawable.icon_poi_common;
            searchLocation(et_search.getText().toString().trim());
        }
    }

    /**
     * Gets locationSelected with the place name and six-decimal coordinate strings, or
     * locationCancel when the dialog closes without a pick.
     */
    public interface ChoseLocationResult{
        void locationSelected(String name,String lat,String lon);
        void locationCancel();
    }
}
