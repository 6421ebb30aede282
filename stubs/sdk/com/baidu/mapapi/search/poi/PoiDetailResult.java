// Stand-in for the Baidu search SDK's POI detail result (the stand-in makes none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
