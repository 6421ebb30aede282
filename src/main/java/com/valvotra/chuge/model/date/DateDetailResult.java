/*
 * Response model extending BaseResp that wraps one DateDetail in dateDetailInfo; null until set.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.BaseResp;

public class DateDetailResult extends BaseResp {

    private DateDetail dateDetailInfo;

    public DateDetail getDateDetailInfo() {
        return dateDetailInfo;
    }

    public void setDateDetailInfo(DateDetail dateDetailInfo) {
        this.dateDetailInfo = dateDetailInfo;
    }
}
