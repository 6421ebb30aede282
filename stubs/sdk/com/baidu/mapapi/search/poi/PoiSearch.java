// Stand-in for the Baidu search SDK's PoiSearch: nearby search in the POI data (PoiData) by distance and keyword.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns nothing here; the SDK's searchNearby returns a boolean telling whether the search
     * request was sent.
     */
    public void searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PoiData> found = PoiData.near(option.location, option.radius, option.keyword);
        int from = option.pageNum * option.pageCapacity;
        for (int i = from; i < found.size() && i < from + option.pageCapacity; i++) result.pois.add(found.get(i).info);
        if (result.pois.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        PoiData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
