/*
 * Holds a report's fields as strings: a reason, a report type, the reporting user's id, the
 * reported item's id and the reported user's id.
 */
package com.valvotra.xiaoxiao.model;

import com.valvotra.xiaoxiao.bean.ReportType;

public class ReportModel {
    private String reason;
    private String reportType;
    private String reportUserId;
    private String reportedId;
    private String reportedUserId;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReportType() {
        return reportType;
    }

    /**
     * Only this setter carries the ReportType.Target annotation, so the allowed-value check it
     * declares applies to callers here, not to the field or the getter.
     */
    public void setReportType(@ReportType.Target String reportType) {
        this.reportType = reportType;
    }

    public String getReportUserId() {
        return reportUserId;
    }

    public void setReportUserId(String reportUserId) {
        this.reportUserId = reportUserId;
    }

    public String getReportedId() {
        return reportedId;
    }

    public void setReportedId(String reportedId) {
        this.reportedId = reportedId;
    }

    public String getReportedUserId() {
        return reportedUserId;
    }

    public void setReportedUserId(String reportedUserId) {
        this.reportedUserId = reportedUserId;
    }
}
