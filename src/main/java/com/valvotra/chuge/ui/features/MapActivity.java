/*
 * Shows one location on a map, taken from the lat, lng and address intent extras, with a marker
 * and an address label. It also offers a button that opens an installed map app at that point.
 * intentMap starts the screen with all three extras. doIntent checks for them and reads them, and
 * without all three the screen backs out at once and no map is set up.
 */
package com.valvotra.chuge.ui.features;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.ToastUtil;

/**
 以地图的形式查看位置信息的活动.
*/
public class MapActivity extends ActionBarActivity{
  private static final String TAG = "MapActivity" ;
  public static final String LAT = "lat" ;
  public static final String LNG = "lng" ;
  public static final String ADDRESS = "address" ;

  private MapView mapView ;
  private double lat ;
  private double lng ;
  private String address ;
  private BaiduMap baiduMap ;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCustomToolbar(null);
    setTitle("定位");

    // With all three extras present: centre at zoom 20, add a marker, show the address label in an
    // info window at the same point (the third InfoWindow argument is its y offset), and wire up
    // the navigation button.
    if (doIntent()){
      mapView = (MapView) findViewById(R.id.baidu_mapview);
      baiduMap = mapView.getMap();
      LatLng latLng = new LatLng(lat,lng);
      MapStatus.Builder builder = new MapStatus.Builder();
      builder.target(latLng).zoom(20.0f);
      baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
      BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_my_marker);
      MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
      baiduMap.addOverlay(markerOptions) ;

      TextView textView = new TextView(context);
      textView.setBackgroundResource(R.drawable.location_tips);
      textView.setGravity(Gravity.CENTER);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      textView.setLayoutParams(layoutParams);
      textView.setTextColor(Color.WHITE);
      textView.setText(address);
      LatLng ll = new LatLng(lat, lng);
      InfoWindow mInfoWindow = new InfoWindow(textView, ll, -47);
      baiduMap.showInfoWindow(mInfoWindow);
      // The lambda captures ll, so navigation opens the same point that is shown.
      findViewById(R.id.activity_map_navi_tv).setOnClickListener(v -> onNaviClicked(ll, v));
    }else{
      // Leaves at once; mapView and baiduMap stay null.
      onBackPressed();
    }
  }

  /**
   * Converts the point with AppUtil.transformCoordinate, reads index 0 as latitude and index 1 as
   * longitude, and builds a geo: URI such as "geo:31.2,121.4". The intent is started only when
   * some installed app can handle it; otherwise a toast is shown.
   */
  final void onNaviClicked(LatLng latLng, View v) {
    double[] latlng = AppUtil.transformCoordinate(latLng.latitude, latLng.longitude);
    Uri uri = Uri.parse("geo:" + latlng[0] + "," + latlng[1]);
    Intent it = new Intent(Intent.ACTION_VIEW, uri);
    if (AppUtil.canResolveIntent(context, it)) {
      startActivity(it);
    } else {
      ToastUtil.showShortToast("未找到您安装的相关地图");
    }
  }

  /**
   * True only when lat, lng and address are all present, so the 0 defaults passed to
   * getDoubleExtra never take effect.
   */
  private boolean doIntent(){
    Intent intent = getIntent() ;
    if (intent != null){
      if (intent.hasExtra(LNG) && intent.hasExtra(LAT) && intent.hasExtra(ADDRESS)){
        lat = intent.getDoubleExtra(LAT,0) ;
        lng = intent.getDoubleExtra(LNG,0);
        address = intent.getStringExtra(ADDRESS);
        return true ;
      }
    }
    return false ;
  }

  /**
   * Starts this screen with the three extras that doIntent requires.
   */
  public static void intentMap(Context context , double latitude , double longitude , String address){
    Intent intent = new Intent(context,MapActivity.class);
    intent.putExtra(LAT,latitude);
    intent.putExtra(LNG,longitude);
    intent.putExtra(ADDRESS,address);
    context.startActivity(intent);
  }

  @Override
  public void setContentView() {
    setContentView(R.layout.activity_map);
  }

  @Override
  protected void onPause() {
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
    // map is not set up when the intent lacked the location extras
    if (baiduMap != null) {
      baiduMap.setMyLocationEnabled(false);
    }
    if (mapView != null) {
      mapView.onDestroy();
    }
    mapView = null;
    super.onDestroy();
  }
}
