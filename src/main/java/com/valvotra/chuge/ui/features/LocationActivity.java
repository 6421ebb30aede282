/*
 * Lets the user pick a place from a map and a list of places near the device, then either returns
 * the place name to the caller or sends it as a location message. On create it binds the map,
 * gives the adapter the poiInfos list and, after a short delay, starts the shared LocationService
 * with this activity as its callback. locationSuccess centres the map and calls getNearPoi, which
 * fills nearPois and poiInfos. Typed queries pass through a debounced stream into searchLocation,
 * which replaces poiInfos with the hits and marks them on the map. nearPois keeps the nearby
 * results so showDefault can restore them.
 */
package com.valvotra.chuge.ui.features;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valvotra.chuge.R;
import com.valvotra.chuge.location.GeoCodeCallback;
import com.valvotra.chuge.location.LocationCallback;
import com.valvotra.chuge.location.LocationService;
import com.valvotra.chuge.location.PoiSearchCallback;
import com.valvotra.chuge.ui.ThemeActivity;
import com.valvotra.chuge.ui.effect.DateItemDecoration;
import com.valvotra.chuge.ui.main.message.YTCustomeChattingUI.YTChattingPageOperation;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 地理位置页面，选择位置后返回结果或发送位置消息.
*/
public class LocationActivity extends ThemeActivity implements LocationCallback, LocationAdapter.LocationClickListener {

  /**
   * Result code set by sendLocationResult; the place name travels under LOCATION_RESULT_INFO.
   */
  public static final int LOCATION_RESULT_CODE = 16;
  public static final String LOCATION_RESULT_INFO = "location_result";
  /**
   * Value of the "action" intent extra that makes a confirmed pick send a geo message. A missing
   * or empty extra returns a result instead, and any other value shows no dialog at all.
   */
  public static final String SEND_LOCATION = "send_location";

  private static final String TAG = "LocationActivity";

  private RecyclerView recyclerView;
  private LocationAdapter adapter;
  /**
   * The rows the adapter renders. The adapter holds this same list, so it is only cleared and
   * refilled, never reassigned, and each change is followed by notifyDataSetChanged.
   */
  private ArrayList<PoiInfo> poiInfos;
  /**
   * Last nearby results from getNearPoi, kept so that showDefault can put them back after a search
   * is cleared.
   */
  private ArrayList<PoiInfo> nearPois;
  private MapView mapView;
  private BaiduMap baiduMap;
  private SearchView searchView;
  private TextView tv_prompt;

  /**
   * Used to delay starting the location service; its pending posts are removed in onDestroy.
   */
  private Handler handler = new Handler();
  /**
   * Last fix from locationSuccess. searchLocation does nothing while this is null, so a query
   * typed before the first fix starts no search.
   */
  private LatLng myLocation;
  /**
   * False until the first fix after create or after centerMyLocation; only then does
   * locationSuccess animate the map and set the my-location icon.
   */
  private boolean isFirstLocation = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_location);
    // Binds mapView and baiduMap, which showDefault, centerMyLocation and the location callbacks
    // all use.
    startMapLocation();
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar supportActionBar = getSupportActionBar();
    assert supportActionBar != null;
    supportActionBar.setTitle(null);
    supportActionBar.setDisplayHomeAsUpEnabled(true);
    recyclerView = (RecyclerView) findViewById(R.id.location_recycler_view);
    tv_prompt = (TextView) findViewById(R.id.location_tv_prompt);
    poiInfos = new ArrayList<>();
    nearPois = new ArrayList<>();
    // The adapter receives poiInfos by reference, so later clear and addAll calls on the field
    // change what the list shows.
    adapter = new LocationAdapter(context, poiInfos);
    adapter.setClickListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.addItemDecoration(new DateItemDecoration(context));
    recyclerView.setAdapter(adapter);
    // Runs last, after the adapter exists, because locationSuccess and getNearPoi write into it.
    startLocation();
  }

  private void startMapLocation() {
    mapView = (MapView) findViewById(R.id.location_activity_map);
    baiduMap = mapView.getMap();
    baiduMap.setMyLocationEnabled(true);
    baiduMap.setOnMarkerClickListener(this::onMarkerClick);
  }

  final boolean onMarkerClick(Marker marker) {
    showMarkerInfoWindow(marker);
    return true;
  }

  /**
   * Builds a white label from the "address" extra that showAllPoiMarker stores in each marker, and
   * shows it as the map's single info window. The third InfoWindow argument is the label's y
   * offset from the point.
   */
  private void showMarkerInfoWindow(Marker marker) {
    TextView textView = new TextView(context);
    textView.setBackgroundResource(R.drawable.location_tips);
    textView.setGravity(Gravity.CENTER);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                     ViewGroup.LayoutParams.WRAP_CONTENT);
    textView.setLayoutParams(layoutParams);
    textView.setTextColor(Color.WHITE);
    textView.setText(marker.getExtraInfo().getString("address"));
    LatLng ll = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
    InfoWindow mInfoWindow = new InfoWindow(textView, ll, -47);
    baiduMap.showInfoWindow(mInfoWindow);
  }

  /**
   * Returns to the device's surroundings. showDefault makes the map and list visible, all overlays
   * are dropped, and the first-fix flag is re-armed so the next fix recentres the map. The list is
   * then emptied and is refilled by getNearPoi once the restarted service reports. Runs when the
   * search text becomes empty or when the my-location item is chosen.
   */
  private void centerMyLocation() {
    showDefault();
    baiduMap.clear();
    isFirstLocation = false;
    poiInfos.clear();
    adapter.notifyDataSetChanged();
    LocationService.Instance.start();
    showLoadingDialog(getString(R.string.loading_location), true);
  }

  /**
   * Animates to the point at zoom 18, the same zoom locationSuccess uses on the first fix.
   */
  private void moveToLocation(LatLng location) {
    MapStatus.Builder builder = new MapStatus.Builder();
    builder.target(location).zoom(18.0f);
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
    // Every query change is pushed into this stream, which ends in searchLocation for non-empty
    // text. Empty text also recentres on the device location at once and drops a pending search.
    Observable.create(new rx.Observable.OnSubscribe<String>() {
      @Override
      public void call(Subscriber<? super String> o) {
        subscribe(o);
      }

      // Setting the listener on subscribe is what connects the search box to the stream;
      // onQueryTextChange pushes each new text to the captured subscriber.
      public void subscribe(final Subscriber<? super String> subscriber) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit to the SearchView default, so searches start only from
            // text changes.
            return false;
          }

          @Override
          public boolean onQueryTextChange(String newText) {
            if (newText.isEmpty()) {
              subscriber.onNext(newText);
              centerMyLocation();
            } else {
              subscriber.onNext(newText);
            }
            return false;
          }
        });
      }
    }).debounce(300, TimeUnit.MILLISECONDS)
        .filter(q -> !q.isEmpty())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::searchLocation);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home and clear share one branch by case fall-through, and both leave through onBackPressed.
    switch (item.getItemId()) {
      case android.R.id.home:
      case R.id.action_clear:
        onBackPressed();
        break;
      case R.id.action_my_location:
        centerMyLocation();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Stops any run in progress and registers this activity as the service callback, then restarts
   * the service on the handler 500 ms later.
   */
  private void startLocation() {
    LocationService.Instance.stop();
    LocationService.Instance.setCallback(this);
    handler.postDelayed(this::startLocationService, 500);
  }

  /**
   * The loading dialog goes through runOnUiThread, which runs it at once when this is already the
   * UI thread.
   */
  final void startLocationService() {
    LocationService.Instance.start();
    Runnable runnable = this::showLoadingOnUi;
    runOnUiThread(runnable);
  }

  final void showLoadingOnUi() {
    showLoadingDialog(getString(R.string.loading_location), true);
  }

  /**
   * Shows the map and list, hides the empty-result prompt, and copies nearPois back into poiInfos
   * so the last nearby results are listed again.
   */
  private void showDefault() {
    mapView.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.VISIBLE);
    tv_prompt.setVisibility(View.GONE);
    poiInfos.clear();
    poiInfos.addAll(nearPois);
    adapter.notifyDataSetChanged();
  }

  /**
   * An empty query restores the nearby view. Any other query hides the map and, once a fix exists,
   * asks the service for matching places around myLocation. poiStartSearch shows the map again.
   * poiSearchResult replaces the list and marks the hits, while a null list switches to the
   * no-result prompt through clearData.
   */
  final void searchLocation(String query) {
    if (query.isEmpty()) {
      showDefault();
    } else {
      mapView.setVisibility(View.GONE);
      if (myLocation != null) {
        LocationService.Instance.searchPoiNearby(myLocation, query, new PoiSearchCallback() {
          @Override
          public void poiStartSearch() {
            Log.d(TAG, "startSearchPoi: ");
            mapView.setVisibility(View.VISIBLE);
            tv_prompt.setVisibility(View.GONE);
          }

          @Override
          public void poiSearchResult(List<PoiInfo> allPoi) {
            Log.d(TAG, "searchResult: ");
            if (adapter != null && allPoi != null) {
              poiInfos.clear();
              adapter.notifyDataSetChanged();
              poiInfos.addAll(allPoi);
              // Must follow addAll, because showAllPoiMarker reads poiInfos: it centres on the
              // first entry and adds one marker per entry.
              showAllPoiMarker();
              adapter.notifyDataSetChanged();
            } else {
              clearData();
            }
          }
        });
      }
    }
  }

  /**
   * Shows a loading dialog and asks the service for places around latLng. A list result replaces
   * nearPois but appends to poiInfos, and either way the dialog is dismissed; a failure shows a
   * toast instead.
   */
  private void getNearPoi(LatLng latLng) {
    showLoadingDialog(getString(R.string.loading_location_list), true);
    LocationService.Instance.getNearPoi(latLng, new GeoCodeCallback() {
      @Override
      public void geoCodeResult(final LatLng location, List<PoiInfo> infos) {
        dismissLoadingDialog();
        Log.d(TAG, "bdLocation: ");
        if (adapter != null) {
          // Row distances are measured from the location passed back here.
          adapter.setLocation(location);
          if (poiInfos != null) {
            nearPois.clear();
            nearPois.addAll(infos);
            poiInfos.addAll(infos);
            adapter.notifyDataSetChanged();
          } else {
            clearData();
          }
        } else {
          clearData();
        }
      }

      @Override
      public void geoCodeError() {
        dismissLoadingDialog();
        ToastUtil.showShortToast("获取周边信息失败");
      }

      @Override
      public void geoCodeResult(LatLng location, String address) {

      }

      @Override
      public void geoCodeCity(String city) {

      }

      @Override
      public void geoCodeResult(ReverseGeoCodeResult result) {

      }
    });
  }

  /**
   * Drops all overlays, moves to the first place and adds one fixed marker per place. Each
   * marker's "address" extra holds the address and name on two lines, for showMarkerInfoWindow to
   * show.
   */
  private void showAllPoiMarker() {

    baiduMap.clear();
    moveToLocation(poiInfos.get(0).location);
    for (PoiInfo poiInfo : poiInfos) {
      Bundle buddle = new Bundle();
      buddle.putString("address", poiInfo.address + "\n" + poiInfo.name);
      MarkerOptions option = new MarkerOptions()
          .animateType(MarkerOptions.MarkerAnimateType.grow)
          .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker))
          .zIndex(9)
          .position(poiInfo.location)
          .draggable(false)
          .extraInfo(buddle);
      baiduMap.addOverlay(option);
    }
  }

  /**
   * Empty state: clears the list, hides the map and list, and shows the no-result prompt.
   */
  private void clearData() {
    poiInfos.clear();
    adapter.notifyDataSetChanged();
    mapView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.GONE);
    tv_prompt.setVisibility(View.VISIBLE);
    tv_prompt.setText(R.string.no_result_nearby);
  }

  @Override
  public void locationClicked(final int index) {
    String action = getIntent().getStringExtra("action");
    if (action == null || action.isEmpty()) {
      showDialog2(R.string.cancel, R.string.confirm, "确认选择此位置吗？", null,
                  (dialog, which) -> sendLocationResult(index, dialog, which));
    } else {
      if (action.equals(SEND_LOCATION)) {
        showDialog2(R.string.cancel, R.string.confirm, "确认选择此位置吗？", null,
                    (dialog, which) -> sendLocationMessage(index, dialog, which));
      }
    }
  }

  /**
   * Hands the chosen place's name back with LOCATION_RESULT_CODE and closes through onBackPressed.
   */
  final void sendLocationResult(int index, DialogInterface dialog, int which) {
    Log.d(TAG, "locationClicked: " + poiInfos.get(index).name);
    Intent intent = new Intent();
    intent.putExtra(LOCATION_RESULT_INFO, poiInfos.get(index).name);
    setResult(LOCATION_RESULT_CODE, intent);
    onBackPressed();
  }

  /**
   * Sends the latitude, the longitude, and the address and name joined by a newline to the
   * conversation held in YTChattingPageOperation.currentConversation, then finishes.
   */
  final void sendLocationMessage(int index, DialogInterface dialog, int which) {
    PoiInfo poiInfo = poiInfos.get(index);
    YTChattingPageOperation.sendGeoMessage(YTChattingPageOperation.currentConversation,
                                           poiInfo.location.latitude,
                                           poiInfo.location.longitude, poiInfo.address + "\n" + poiInfo.name);
    Log.e("LocationActivity", "location strinig:" + poiInfo.address + "\n" + poiInfo.name);
    finish();
  }

  @Override
  protected void onPause() {
    // Passes the activity's pause on to the map view before the base class handles it.
    mapView.onPause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    // Passes the activity's resume on to the map view before the base class handles it.
    mapView.onResume();
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // Turns off my-location, destroys the map, stops the service and unregisters this callback,
    // then removes pending handler posts. The delayed restart is posted after that removal, so it
    // is not cancelled by it.
    baiduMap.setMyLocationEnabled(false);
    mapView.onDestroy();
    mapView = null;
    LocationService.Instance.stop();
    LocationService.Instance.setCallback(null);
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(LocationService.Instance::start, 500);
    super.onDestroy();
  }

  @Override
  public void locationSuccess(LatLng latLng) {
    Log.d(TAG, "locationOver: ");
    dismissLoadingDialog();
    LocationService.Instance.stop();
    if (latLng.latitude == 0 && latLng.longitude == 0) {
      ToastUtil.showShortToast("无法获取定位信息！");
      finish();
    } else {
      myLocation = latLng;
      if (adapter != null) {
        adapter.setLocation(myLocation);
      }

      if (!isFirstLocation) {
        isFirstLocation = true;
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(myLocation).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        MyLocationConfiguration config = new MyLocationConfiguration
            (MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.icon_my_marker));
        baiduMap.setMyLocationConfigeration(config);
      }
      MyLocationData.Builder builder = new MyLocationData.Builder();
      builder.latitude(latLng.latitude).longitude(latLng.longitude);
      baiduMap.setMyLocationData(builder.build());
      getNearPoi(myLocation);
    }
  }

  @Override
  public void locationFail() {
    locationSuccess(SharedPreferenceUtil.getLocation());
  }
}
