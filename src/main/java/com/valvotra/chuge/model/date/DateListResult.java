package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

/** A page of dates, with the ids already sent and whether they are friends' dates. */
public class DateListResult extends BaseResp {
    private List<DateItem> dateList;
    private List<String> dateIds;
    private boolean friendDate;

    public List<DateItem> getDateList() {
        return dateList;
    }

    public List<String> getDateIds() {
        return dateIds;
    }

    public boolean isFriendDate() {
        return friendDate;
    }
}
