package com.valvotra.chuge.location;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * The answer of LocationService.searchPoiNearby: poiStartSearch at once, then the places found,
 * or null when none.
 */
public interface PoiSearchCallback {
    void poiStartSearch();

    void poiSearchResult(List<PoiInfo> poiList);
}
