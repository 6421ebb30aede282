/*
 * Request body for the square list, where the only constructor passes userId and token to
 * BaseQueryParam. The other fields stay null or 0 until their setters run.
 */
package com.valvotra.chuge.model.square;

import com.valvotra.chuge.bean.Gender;
import com.valvotra.chuge.bean.def.MixDataType;
import com.valvotra.chuge.model.BaseQueryParam;

import java.util.List;

public class SquareReqBody extends BaseQueryParam {
    private String gender;
    /**
     * Stays 0 unless setPageIndex is called.
     */
    private int pageIndex;
    private String dataType;
    private List<String> dataIds;

    public SquareReqBody(String userId, String token) {
        super(userId, token);
    }

    public String getGender() {
        return gender;
    }

    /**
     * Only the setter parameter carries Gender.Type, and the field is a plain String, so values
     * assigned any other way bypass that annotation.
     */
    public void setGender(@Gender.Type String gender) {
        this.gender = gender;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(@MixDataType.Type String dataType) {
        this.dataType = dataType;
    }

    public List<String> getDataIds() {
        return dataIds;
    }

    public void setDataIds(List<String> dataIds) {
        this.dataIds = dataIds;
    }
}
