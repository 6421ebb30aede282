// Stand-in for the Baidu search SDK's PoiNearbySearchOption: centre, keyword, radius (m) and paging of a search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    LatLng location;
    String keyword;
    int radius = 1000, pageCapacity = 10, pageNum;

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    /** Results always come nearest first. */
    public PoiNearbySearchOption sortType(PoiSortType sortType) {
        return this;
    }
}
