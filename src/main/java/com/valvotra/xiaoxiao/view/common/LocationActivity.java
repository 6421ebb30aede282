/*
 * Shows a Baidu map with a list of nearby places, lets the user search places by text, and returns
 * the place they pick. On create it locates the device through LocationUtil. The callbacks
 * locationOver and bdLocation center the map and fill two lists: nearPois, kept as the default,
 * and poiInfos, which the adapter shows. Search text flows through an rx Observable into
 * searchLocation, which asks LocationUtil for matches around the last known location. searchResult
 * then swaps the list and drops a marker for each match. A tapped place is either sent as a chat
 * geo message when the activity was started with the send_location action, or returned by name
 * after a confirm dialog.
 */
package com.valvotra.xiaoxiao.view.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ThemeActivity;
import com.valvotra.xiaoxiao.effect.DateItemDecoration;
import com.valvotra.xiaoxiao.model.YTLocation;
import com.valvotra.xiaoxiao.util.LocationUtil;
import com.valvotra.xiaoxiao.view.main.fragment.message.YTCustomeChattingUI.YTChattingPageOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LocationActivity extends ThemeActivity implements
        LocationUtil.YTLocationListener, LocationAdapter.LocationClickListener {

    /**
     * Result code set together with the chosen place name under LOCATION_RESULT_INFO.
     */
    public  static final int LOCATION_RESULT_CODE=0x000010;
    public static final String LOCATION_RESULT_INFO="location_result";

    private static final String TAG = "LocationActivity";
    /**
     * Value of the launching intent's "action" extra that makes a tapped place be sent to the
     * current chat instead of returned.
     */
    public static final String SEND_LOCATION = "send_location";
    @SuppressWarnings("unused")
    private SensorManager sensorManager;
    private BaiduMap baiduMap;
    private MapView mapView;
    /**
     * Places found around the device; showDefault restores the visible list from here when the
     * search is cleared.
     */
    private ArrayList<PoiInfo> nearPois;
    /**
     * False until the first location fix; that fix recenters the map and sets the marker style,
     * and centerMyLocation resets it so the next fix does so again.
     */
    private boolean isFirstLocation = false;
    /**
     * Last device location; searches need it, so none run before the first fix.
     */
    private LatLng myLocation;
    /**
     * List shared with the adapter, holding either the nearby places or the current search
     * matches.
     */
    private ArrayList<PoiInfo> poiInfos;
    private LocationAdapter adapter;
    private TextView tv_prompt;
    private SearchView searchView;
    private LocationUtil locationUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // The map must be bound before startLocation, because the location callbacks write to
        // baiduMap.
        startMapLocation();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        assert supportActionBar != null;
        supportActionBar.setTitle(null);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.location_recycler_view);
        tv_prompt = (TextView) findViewById(R.id.location_tv_prompt);
        poiInfos = new ArrayList<>();
        nearPois = new ArrayList<>();
        adapter = new LocationAdapter(context, poiInfos);
        adapter.setClickListener(this);
        assert recyclerView != null;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DateItemDecoration(context));
        recyclerView.setAdapter(adapter);
        startLocation();
    }

    private void startMapLocation() {
        mapView = (MapView) findViewById(R.id.location_activity_map);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // Returning true consumes the click, so only this info window is shown for a marker.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showMarkerInfoWindow(marker);
                return true;
            }
        });
    }

    private void showMarkerInfoWindow(Marker marker) {
        InfoWindow infoWindow;
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.location_tips);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.WHITE);
        // The text comes from the "address" entry that showAllPoiMarker puts in each marker's
        // extra info.
        textView.setText(marker.getExtraInfo().getString("address"));
        LatLng latLng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
        infoWindow = new InfoWindow(textView, latLng, -47);
        baiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Clears markers and the visible list, then locates again from scratch.
     */
    private void centerMyLocation() {
        baiduMap.clear();
        isFirstLocation = false;
        poiInfos.clear();
        adapter.notifyDataSetChanged();
        startLocation();
    }

    private void moveToLocation(LatLng latLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.location_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setIconifiedByDefault(true);
        searchView.clearFocus();
        searchView.setQueryHint(getString(R.string.query_location));
        // Subscribing installs the query listener. Empty text bypasses the stream and recenters on
        // the device, while other text is emitted down the chain that ends in searchLocation.
        Observable.a(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (newText.isEmpty()) {
                            centerMyLocation();
                        } else {
                            subscriber.onNext(newText);
                        }
                        // Returning false leaves the search view's own handling in place.
                        return false;
                    }
                });
            }
        }).a(300L, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .a(this::searchLocation);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home falls through to action_clear, so both leave through onBackPressed.
            case android.R.id.home:
                //返回
            case R.id.action_clear:
                //取消
                onBackPressed();
                break;
            case R.id.action_my_location:
                centerMyLocation();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startLocation() {
        // LocationUtil is built once and reused, keeping this activity as its listener.
        if (locationUtil == null) {
            locationUtil = new LocationUtil().setListener(this);
        }
        locationUtil.locate();
    }

    /**
     * Shows the map again and refills the list from the nearby places.
     */
    private void showDefault() {
        mapView.setVisibility(View.VISIBLE);
        tv_prompt.setVisibility(View.GONE);
        poiInfos.clear();
        poiInfos.addAll(nearPois);
        adapter.notifyDataSetChanged();
    }

    final void searchLocation(String queryString) {
        // Drops a query that no longer matches the search box text, so only the latest text is
        // searched.
        if (!queryString.equals(searchView.getQuery().toString())) return;
        if (queryString.isEmpty()) {
            showDefault();
        } else {
            // The map is hidden while search matches are listed.
            mapView.setVisibility(View.GONE);
            if (locationUtil == null) {
                locationUtil = new LocationUtil().setListener(this);
            } else {
                // A search runs only when a LocationUtil already exists and a location is known.
                if (myLocation != null)
                    locationUtil.searchNearbyPoi(myLocation, queryString);
            }
        }
    }

    @Override
    public void startGetLocation() {
        Log.d(TAG, "startGetLocation: ");
        //dialog
        showLoadingDialog(getString(R.string.loading_location), true);
    }

    @Override
    public void locationOver(LatLng latLng) {
        myLocation = latLng;
        Log.d(TAG, "locationOver: ");
        if (adapter != null)
            adapter.setLocation(latLng);
        // Only the first fix moves the camera to zoom 18 and sets the marker icon; later fixes
        // just move the location dot.
        if (!isFirstLocation) {
            isFirstLocation = true;
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(myLocation).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true, BitmapDescriptorFactory.fromResource(R.drawable.icon_my_marker));
            baiduMap.setMyLocationConfigeration(config);
        }
        // Every fix updates the location dot and closes the loading dialog.
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(latLng.latitude).longitude(latLng.longitude);
        baiduMap.setMyLocationData(builder.build());
        dismissLoadingDialog();
    }

    @Override
    public void startGetNearbyPoi() {
        Log.d(TAG, "startGetNearbyPoi: ");
        showLoadingDialog(getString(R.string.loading_location_list), true);
    }

    @Override
    public void bdLocation(YTLocation YTLocation) {
        Log.d(TAG, "bdLocation: ");
        if (adapter != null) {
            adapter.setLocation(YTLocation.getLatLng());
            // Nearby places go into both lists, so they can be restored after a search; with no
            // places or no adapter the empty prompt shows instead.
            if (YTLocation.getPoiInfos() != null) {
                nearPois.addAll(YTLocation.getPoiInfos());
                poiInfos.addAll(YTLocation.getPoiInfos());
                adapter.notifyDataSetChanged();
            } else
                clearData();
        } else
            clearData();
        dismissLoadingDialog();
    }

    @Override
    public void startSearchPoi() {
        mapView.setVisibility(View.VISIBLE);
        tv_prompt.setVisibility(View.GONE);
        Log.d(TAG, "startSearchPoi: ");
    }

    @Override
    public void searchResult(List<PoiInfo> result) {
        Log.d(TAG, "searchResult: ");
        if (adapter != null && result != null) {
            // Clearing and notifying before adding redraws the list from empty, then the matches
            // are shown and marked on the map.
            poiInfos.clear();
            adapter.notifyDataSetChanged();
            poiInfos.addAll(result);
            showAllPoiMarker();
            adapter.notifyDataSetChanged();
        } else
            clearData();
    }

    /**
     * Clears old markers, moves the camera to the first match and adds one marker per match, with
     * its address and name stored for the info window.
     */
    private void showAllPoiMarker() {
        baiduMap.clear();
        moveToLocation(poiInfos.get(0).location);
        for (PoiInfo info : poiInfos) {
            Bundle bundle = new Bundle();
            bundle.putString("address", info.address + "\n" + info.name);
            OverlayOptions options = new MarkerOptions()
                    .animateType(MarkerOptions.MarkerAnimateType.grow)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker))
                    .zIndex(9).position(info.location)
                    .draggable(false).extraInfo(bundle);
            baiduMap.addOverlay(options);
        }
    }

    /**
     * Empties the list and replaces the map with the no-result prompt.
     */
    private void clearData() {
        poiInfos.clear();
        adapter.notifyDataSetChanged();
        mapView.setVisibility(View.GONE);
        tv_prompt.setVisibility(View.VISIBLE);
        tv_prompt.setText(R.string.no_result_nearby);
    }

    @Override
    public void locationClicked(final int position) {
        // The launching intent's action decides the branch: send_location sends the place and
        // closes, any other non-empty action does nothing, and a missing or empty action asks for
        // confirmation.
        String action = getIntent().getStringExtra("action");
        if (action != null && !action.isEmpty()) {
            if (action.equals(SEND_LOCATION)) {
                PoiInfo poiInfo = poiInfos.get(position);
                YTChattingPageOperation.sendGeoMessage(YTChattingPageOperation.currentConversation, poiInfo.location.latitude,
                        poiInfo.location.longitude, poiInfo.address + "\n" + poiInfo.name);
                Log.e(TAG, "location strinig:"+poiInfo.address + "\n" + poiInfo.name);
                finish();
            }
        } else {
            showDialog2(R.string.cancel, R.string.confirm, "确认选择此位置吗？", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "locationClicked: "+poiInfos.get(position).name);
                    Intent data=new Intent();
                    data.putExtra(LOCATION_RESULT_INFO,poiInfos.get(position).name);
                    // The place name goes back to the caller under LOCATION_RESULT_INFO before the
                    // activity closes.
                    setResult(LOCATION_RESULT_CODE,data);
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // MapView needs the activity's pause, resume and destroy events forwarded to it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Location display is turned off before the map view is destroyed and released.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
