/*
 * Response model extending BaseResp that wraps the list of DateCategory entries; the getter
 * returns the stored list, null until set.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

public class DateCategoryResult extends BaseResp {
    private List<DateCategory> dateCategory;

    public List<DateCategory> getDateCategory() {
        return dateCategory;
    }

    public void setDateCategory(List<DateCategory> dateCategory) {
        this.dateCategory = dateCategory;
    }
}
