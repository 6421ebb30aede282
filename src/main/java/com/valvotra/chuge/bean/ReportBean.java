/*
 * Wraps one ReportMap together with a selection flag. The map is given to the constructor and can
 * be replaced later, while the flag starts false and changes only through setSelect.
 */
package com.valvotra.chuge.bean;

import com.valvotra.chuge.model.complain.ReportMap;

public class ReportBean {

    private ReportMap reportMap ;

    public ReportBean(ReportMap reportMap){
        this.reportMap = reportMap ;
    }

    public ReportMap getReportMap() {
        return reportMap;
    }

    public void setReportMap(ReportMap reportMap) {
        this.reportMap = reportMap;
    }

    private boolean isSelect = false ;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
