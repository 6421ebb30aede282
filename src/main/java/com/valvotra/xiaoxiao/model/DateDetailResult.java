/*
 * Response wrapping one DateDetail; the detail is null until set, so callers check it before use.
 */
package com.valvotra.xiaoxiao.model;

public class DateDetailResult extends BaseResp{

    private DateDetail dateDetailInfo;

    public DateDetail getDateDetailInfo() {
        return dateDetailInfo;
    }

    public void setDateDetailInfo(DateDetail dateDetailInfo) {
        this.dateDetailInfo = dateDetailInfo;
    }
}
