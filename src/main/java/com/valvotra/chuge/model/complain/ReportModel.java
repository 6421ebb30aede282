/*
 * Report submission model holding the reason, the report type, the reporter's id, the id of the
 * reported object and the id of the user behind it, all as strings that are null until set.
 */
package com.valvotra.chuge.model.complain;

import com.valvotra.chuge.bean.def.ReportType;

public class ReportModel {

    /**
     * 举报原因
     */
    private String reason;

    /**
     * 举报类型 (ReportType)
     */
    private String reportType;
    /**
     * 举报人id
     */
    private String reportUserId;
    /**
     * 被举报对象id
     */
    private String reportedId;
    /**
     * 被举报人用户id
     */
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
     * The parameter carries the ReportType.Target annotation to mark which type strings belong
     * here; the assignment itself runs no check and stores any string it is given.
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

    /**
     * The reported object's id is kept apart from reportedUserId, so a report can name both the
     * item and the user it belongs to.
     */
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
