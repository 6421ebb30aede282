// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding from the POI data (PoiData). A point with a
// POI within 5 km gets that nearest POI's province/city/district and address, and the POIs within 1 km.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<PoiData> near = PoiData.near(option.location, 5000, null);
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiData nearest = near.get(0);
            result.address = nearest.info.address;
            result.detail.province = nearest.province;
            result.detail.city = nearest.city;
            result.detail.district = nearest.district;
            result.pois = new ArrayList<>();
            for (PoiData p : near) {
                if (p.distance <= 1000) result.pois.add(p.info);
            }
        }
        final OnGetGeoCoderResultListener l = listener;
        PoiData.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGetReverseGeoCodeResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
