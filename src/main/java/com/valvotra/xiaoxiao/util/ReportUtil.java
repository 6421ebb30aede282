/*
 * Enum singleton that caches report option lists by report type. addReportMap keeps the first list
 * stored for each type and ignores later ones. getReportmaps returns that stored list, or null
 * when the type has not been added.
 */
package com.valvotra.xiaoxiao.util;

import com.valvotra.xiaoxiao.bean.ReportType;
import com.valvotra.xiaoxiao.model.ReportMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提供举报的列表
 */

public enum ReportUtil {

    INSTANT;

    private HashMap<String, ArrayList<ReportMap>> reportMap;


    ReportUtil() {
        reportMap = new HashMap<>();
    }

    public void addReportMap(@ReportType.Type String type, ArrayList<ReportMap> maps) {
        // First stored list wins; adding again for the same type never replaces it.
        if (!reportMap.containsKey(type)) {
            reportMap.put(type, maps);
        }
    }

    public ArrayList<ReportMap> getReportmaps(@ReportType.Type String type) {
        if (reportMap.containsKey(type)) {
            return reportMap.get(type);
        }
        // Null means nothing has been cached yet, and callers must load the list themselves.
        return null;
    }
}
