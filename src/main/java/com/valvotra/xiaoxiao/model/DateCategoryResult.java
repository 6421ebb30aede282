/*
 * Response holding the list of date categories on top of the BaseResp fields; the list is null
 * until set.
 */
package com.valvotra.xiaoxiao.model;

import java.util.List;

public class DateCategoryResult extends BaseResp{
    private List<DateCategory> dateCategory;

    public List<DateCategory> getDateCategory() {
        return dateCategory;
    }

    public void setDateCategory(List<DateCategory> dateCategory) {
        this.dateCategory = dateCategory;
    }
}
