/*
 * Response to creating a date, adding the new date's id and its registration detail id, both
 * strings, to the BaseResp fields.
 */
package com.valvotra.xiaoxiao.model;

public class CreateDateResult extends  BaseResp {

    /**
     * 创建约会报名详细信息id
     */
    private String dateRegisteId;
    /**
     * 创建的约会id
     */
    private String dateId;

    public String getDateRegisteId() {
        return dateRegisteId;
    }

    public void setDateRegisteId(String dateRegisteId) {
        this.dateRegisteId = dateRegisteId;
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }
}
