/*
 * Pairs a status label with its status code and a selected flag that can be toggled.
 */
package com.valvotra.chuge.model.date;

public class DateStatus {
    private String status;
    private String statusCode;
    private Boolean selected = false;

    /**
     * The annotation is written with its full package because this class's own simple name,
     * DateStatus, would hide the one in bean.def.
     */
    public DateStatus(String status, @com.valvotra.chuge.bean.def.DateStatus.Type String statusCode) {
        this.status = status;
        this.statusCode = statusCode;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getSelected() {
        return selected;
    }

    /**
     * Returns this so calls can be chained, as in new DateStatus(label, code).setSelected(true).
     */
    public DateStatus setSelected(Boolean selected) {
        this.selected = selected;
        return this;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
