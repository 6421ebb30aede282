/*
 * Gets the device position and runs nearby place searches and reverse geocoding through the map
 * SDK, reporting each result to a caller's callback. The constructor builds a LocationClient from
 * the application context, registers the LocationReceiver and applies the client options. The
 * locate() method starts the client. LocationReceiver stops it again on each fix, logs the
 * details, and then either reports failure or saves the position to SharedPreferenceUtil before
 * calling the callback field. Each searchNearbyPoi and reverseGeocode call creates its own SDK
 * search object and listener, and that listener destroys the search object when its result
 * arrives.
 */
package com.valvotra.chuge.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.List;

/**
 * 地图定位工具类
 */

public class LocationUtil {

    /**
     * poi检索结果监听. Each search has its own PoiSearch and listener, which hands the result to that
     * search's callback.
     */
    private class PoiSearchListener implements OnGetPoiSearchResultListener {
        /**
         * One PoiSearch per request, held so this listener can destroy it once the result comes
         * back; instances are never reused.
         */
        private final PoiSearch poiSearch;
        private final PoiSearchCallback callback;

        PoiSearchListener(PoiSearch poiSearch, PoiSearchCallback callback) {
            this.poiSearch = poiSearch;
            this.callback = callback;
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Destroyed before any branch, so every result path frees the search instance and the
            // callback never sees a live one.
            poiSearch.destroy();
            // A null result or "not found" reports null to the callback. Errors other than this
            // and NO_ERROR also report null.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Log.d("ner", "onGetPoiResult: \u672a\u627e\u5230\u7ed3\u679c");
                callback.poiSearchResult(null);
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // The list from getAllPoi is handed over as returned, with no copy or filtering.
                callback.poiSearchResult(poiResult.getAllPoi());
            } else {
                callback.poiSearchResult(null);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Detail and indoor results are only logged; neither one calls the PoiSearchCallback.
            Log.d("nearby", "onGetPoiDetailResult: ---" + poiDetailResult.toString());
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            Log.d("nearby", "onGetPoiDetailResult: ---" + poiIndoorResult.toString());
        }
    }


    /**
     * 地址编译过程
     */
    private class GeoCodeListener implements OnGetGeoCoderResultListener {

        /**
         * This is the coordinate that was sent for geocoding. It is reported back with the POI
         * list and the address.
         */
        private LatLng latLng;
        /**
         * Receives the results in the order set in onGetReverseGeoCodeResult; the listener keeps
         * it for the lifetime of the request.
         */
        private GeoCodeCallback callback;
        /**
         * Not set by the constructor; reverseGeocode assigns it before the request starts, and
         * onGetReverseGeoCodeResult needs it to destroy the coder.
         */
        private GeoCoder geoCoder;

        public GeoCodeListener(LatLng latLng, GeoCodeCallback callback) {
            this.latLng = latLng;
            this.callback = callback;
        }

        /**
         * Left empty because reverseGeocode only issues reverse requests, so forward geocoding
         * results are not expected.
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Destroyed first, so the coder is released on both the success and error paths.
            geoCoder.destroy();
            // A completed lookup gives either every result callback or one geoCodeError.
            if (reverseGeoCodeResult != null &&
                    reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // The raw result goes first. It is followed by the POI list and then the address,
                // each paired with the queried coordinate, and the city comes last. A callback
                // that needs all of these can act on the final call.
                callback.geoCodeResult(reverseGeoCodeResult);
                callback.geoCodeResult(latLng, reverseGeoCodeResult.getPoiList());
                callback.geoCodeResult(latLng, reverseGeoCodeResult.getAddress());
                callback.geoCodeCity(reverseGeoCodeResult.getAddressDetail().city);
            } else {
                Log.d("ner", "onGetReverseGeoCodeResult: null");
                callback.geoCodeError();
            }
        }
    }


    /**
     * Created once per LocationUtil in the constructor; each instance owns its own client and
     * option set.
     */
    public LocationClient locationClient = null;
    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    public BDLocationListener locationListener = new LocationReceiver();

    /**
     * Receives each fix until it is replaced or cleared with null. It is held strongly, so callers
     * clear it when they close.
     */
    public LocationCallback callback;


    /**
     * YTApplication.getInstance() must already be available, so construct this only after the
     * application object is created.
     */
    public LocationUtil() {
        YTApplication application = YTApplication.getInstance();
        Context context = application.getApplicationContext();
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);//初始化的时候，将地址监听器注册进去
        initOption();//初始化配置
    }

    /**
     * 设置监听器
     *
     * @param callback
     */
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    private void initOption() {
        // The scan span of 1000 ms asks for repeated fixes, but LocationReceiver stops the client
        // on each fix. Each locate() therefore aims at one result, and a new fix needs another
        // locate() call.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
//可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(1000);
//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);
//可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);
//可选，设置是否使用gps，默认false
//使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(true);
//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIsNeedLocationDescribe(true);
//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”，默认为false

        option.setIsNeedLocationPoiList(true);
//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到，默认为false

        option.setIgnoreKillProcess(false);
//可选，定位SDK内部是一个service，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(false);
//可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setEnableSimulateGps(false);
//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        locationClient.setLocOption(option);

    }

    /**
     * The client is only started if it is stopped.
     */
    public void locate() {
        //开始定位
        if (!locationClient.isStarted()) {
            Log.d("LocationUtil", "startGetLocation: start-----locate...");
            // Fixes arrive at LocationReceiver.onReceiveLocation, which stops the client, so
            // isStarted() is false again for the next locate().
            locationClient.start();
        } else {
            // No new request is made; the fix already pending from the earlier start still reaches
            // the callback.
            Log.d("LocationUtil", "startGetLocation: isStarted");
        }
    }

    /**
     * 检索nearby
     *
     * @param latLng
     * @param condition
     */
    public void searchNearbyPoi(final LatLng latLng, final String condition, int pageCapacity, int radius,
                                PoiSearchCallback callback) {
        // A null coordinate returns without any callback, not even poiStartSearch.
        if (latLng == null) {
            return;
        }
        // Called synchronously on the caller's thread before the search is issued; the result
        // arrives later through PoiSearchListener.
        callback.poiStartSearch();
        //检索
        PoiSearch poiSearch = PoiSearch.newInstance();
        // The listener carries this call's callback, so concurrent searches with different
        // callbacks do not mix their results.
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(poiSearch, callback));
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.location(latLng);
        nearbySearchOption.keyword(condition);
        // Up to pageCapacity results within radius metres, nearest first. A null or empty keyword
        // is passed through unchanged.
        nearbySearchOption.pageCapacity(pageCapacity);
        nearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
        nearbySearchOption.radius(radius);
        // Asynchronous: the results come back in PoiSearchListener.onGetPoiResult, which reports
        // null for a missing result or any error.
        poiSearch.searchNearby(nearbySearchOption);
    }

    /**
     * The callback field is public and may be null or changed at any time, so each use goes
     * through this check.
     */
    private boolean hasListener() {
        return callback != null;
    }


    /**
     * 地址反向编译
     *
     * @param ll
     */
    public void reverseGeocode(LatLng ll, GeoCodeCallback callback) {
        // 创建地理编码检索实例
        GeoCoder geoCoder = GeoCoder.newInstance();
        GeoCodeListener listener = new GeoCodeListener(ll, callback);
        // Set before the request is sent, so the coder is always there when the listener destroys
        // it.
        listener.geoCoder = geoCoder;
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // The coordinate is passed through without a null check and is also stored in the
        // listener, which reports it back alongside the POI list and the address.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }


    /**
     * 百度地图的接收器
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping on every fix makes the 1000 ms scan span deliver one result per locate()
            // call.
            locationClient.stop();
            // The text built here is used only for the log line below; the callback gets just the
            // coordinate.
            StringBuilder sb = new StringBuilder(256);
            sb.append("time : ");
            /**
             * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
             * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
             */
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());//获取类型类型
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());//获取纬度信息
            sb.append("\nlongitude : ");
            sb.append(location.getLongitude());//获取经度信息
            sb.append("\nradius : ");
            sb.append(location.getRadius());//获取定位精准度
            // These branches only add type-specific details to the log. Success or failure is
            // decided separately after logging.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                // GPS定位结果
                sb.append("\nspeed : ");// 单位：公里每小时
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");//获取卫星数量
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");//获取海拔高度信息，单位米
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");// 获取方向信息，单位度
                sb.append(location.getDirection());
                sb.append("\naddress : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps\u5b9a\u4f4d\u6210\u529f");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperations : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("\u7f51\u7edc\u5b9a\u4f4d\u6210\u529f");

            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                // 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("\u79bb\u7ebf\u5b9a\u4f4d\u6210\u529f\uff0c\u79bb\u7ebf\u5b9a\u4f4d\u7ed3\u679c\u4e5f\u662f\u6709\u6548\u7684");

            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("\u670d\u52a1\u7aef\u7f51\u7edc\u5b9a\u4f4d\u5931\u8d25\uff0c\u53ef\u4ee5\u53cd\u9988IMEI\u53f7\u548c\u5927\u4f53\u5b9a\u4f4d\u65f6\u95f4\u5230loc-bugs@baidu.com\uff0c\u4f1a\u6709\u4eba\u8ffd\u67e5\u539f\u56e0");

            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("\u7f51\u7edc\u4e0d\u540c\u5bfc\u81f4\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u901a\u7545");

            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("\u65e0\u6cd5\u83b7\u53d6\u6709\u6548\u5b9a\u4f4d\u4f9d\u636e\u5bfc\u81f4\u5b9a\u4f4d\u5931\u8d25\uff0c\u4e00\u822c\u662f\u7531\u4e8e\u624b\u673a\u7684\u539f\u56e0\uff0c\u5904\u4e8e\u98de\u884c\u6a21\u5f0f\u4e0b\u4e00\u822c\u4f1a\u9020\u6210\u8fd9\u79cd\u7ed3\u679c\uff0c\u53ef\u4ee5\u8bd5\u7740\u91cd\u542f\u624b\u673a");

            }
            sb.append("\nlocationDescribe : ");// 位置语义化信息
            sb.append(location.getLocationDescribe());
            List<Poi> list = location.getPoiList();// POI数据
            /**
             * 去掉位置语义化信息中的“附近”
             */
            String locationDescribe = "";
            // A null or empty description is stored as "". Otherwise replace removes every
            // occurrence of the word, not just a trailing one.
            if (location.getLocationDescribe() == null || location.getLocationDescribe().isEmpty()) {
                locationDescribe = "";
            } else {
                locationDescribe = location.getLocationDescribe().replace("\u9644\u8fd1", "");
            }
            // The POI list may be null and is used only for logging here.
            if (list != null) {
                sb.append("\npoiList size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            Log.i("BaiduLocationApiDem", sb.toString());
            // A failed fix is reported as such and saves nothing.
            if (location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                if (hasListener()) {
                    callback.locationFail();
                }
                return;
            }
            // Any type outside the three failure codes reaches this point and counts as success,
            // including offline fixes. The latitude and longitude are in the coordinate type set
            // in initOption.
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Saved before the callback, so a callback that reads SharedPreferenceUtil sees the
            // new position.
            SharedPreferenceUtil.saveLocation(latLng, location.getCity(), locationDescribe);//保存用户的位置信息
            if (hasListener()) {
                callback.locationSuccess(latLng);
            }
        }
    }
}
