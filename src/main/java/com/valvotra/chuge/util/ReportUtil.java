/*
 * Process-wide cache of report option lists, keyed by report type.
 */
package com.valvotra.chuge.util;

import com.valvotra.chuge.bean.def.ReportType;
import com.valvotra.chuge.model.complain.ReportMap;

import java.util.ArrayList;
import java.util.HashMap;

public enum ReportUtil {

    INSTANT;

    private HashMap<String, ArrayList<ReportMap>> reportMap = new HashMap<>();

    public void addReportMap(@ReportType.Type String type, ArrayList<ReportMap> list) {
        // The first list stored for a type is kept; later lists for the same type are ignored.
        if (!reportMap.containsKey(type)) {// 不存在的
            reportMap.put(type, list);
        }
    }

    public ArrayList<ReportMap> getReportmaps(@ReportType.Type String type) {
        // Returns null for a type that was never added.
        return reportMap.containsKey(type) ? reportMap.get(type) : null;
    }

}
