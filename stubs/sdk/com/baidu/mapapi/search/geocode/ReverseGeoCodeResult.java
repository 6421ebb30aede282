// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: address parts, address and nearby POIs of a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province, city, district;
    }

    final AddressComponent detail = new AddressComponent();
    String address;
    List<PoiInfo> pois;

    public AddressComponent getAddressDetail() {
        return detail;
    }

    public String getAddress() {
        return address;
    }

    public List<PoiInfo> getPoiList() {
        return pois;
    }
}
