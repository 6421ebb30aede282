/*
 * Query parameters for listing audio posts. Gender, page index and sort type are added as Strings
 * on top of BaseQueryParam, which receives a sort and a name through the constructor.
 */
package com.valvotra.chuge.model.sound;

import com.valvotra.chuge.model.BaseQueryParam;

public class SoundQueryParam extends BaseQueryParam {

    /**
     * 性别
     *
     */
    private String gender;

    /**
     * 页码
     */
    private String pageIndex;

    /**
     * 排序方式
     */
    private String sortType;

    /**
     * There is no no-argument constructor, so every instance must be given the sort and name that
     * go to BaseQueryParam.
     */
    public SoundQueryParam(String sort, String name) {
        super(sort, name);
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The page index is a String, so no numeric range is enforced here.
     */
    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * The sortType field is separate from the sort value passed to the superclass constructor;
     * setting one does not affect the other.
     */
    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
