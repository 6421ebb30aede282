/*
 * Holds the two String query values for a face board request: the period type and the board type.
 */
package com.valvotra.chuge.model.face;

import com.valvotra.chuge.bean.Gender;

public class FaceBoardQueryParam {


    /**
     * type : WEEK
     * billboardType : FEMALE
     */

    private String type;
    private String billboardType;

    public String getBillboardType() {
        return billboardType;
    }

    public void setBillboardType(@Gender.Type String billboardType) {
        this.billboardType = billboardType;
    }

    public String getType() {
        return type;
    }

    /**
     * FaceBoardType.Type has no members and runs no check, so any string is stored here, though
     * the intended values are TYPE_DAY or TYPE_WEEK.
     */
    public void setType(@FaceBoardType.Type String type) {
        this.type = type;
    }
}
