/*
 * Holds the filters for a query over one user's dates, with public key constants whose text
 * matches each field's name.
 */
package com.valvotra.chuge.model.date;

public class PersonalDateQueryParam {
    /**
     * Each key constant spells its field's name exactly; PAGE_INDEX, for example, is "pageIndex".
     */
    public static final String USER_ID = "userId";
    private String userId;
    private String isSendDate;
    private String dateStatus;
    private String pageIndex;

    public static final String IS_SEND_DATE = "isSendDate";
    public static final String DATE_STATUS = "dateStatus";
    public static final String PAGE_INDEX = "pageIndex";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsSendDate() {
        return isSendDate;
    }

    public void setIsSendDate(String isSendDate) {
        this.isSendDate = isSendDate;
    }

    public String getDateStatus() {
        return dateStatus;
    }

    /**
     * Uses the fully qualified annotation because this package has its own DateStatus class.
     */
    public void setDateStatus(@com.valvotra.chuge.bean.def.DateStatus.Type String dateStatus) {
        this.dateStatus = dateStatus;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
