/*
 * Holds the values that pick an earlier board: type, board kind and batch. Only billboardType can
 * be read back, through its getter.
 */
package com.valvotra.chuge.model.face;

/** Body asking for an earlier face board. */
public class FaceBoardScoreQueryParam {
    private String type;
    private String billboardType;
    /**
     * Kept as text exactly as set. No date parsing or format check happens here.
     */
    private String batchDate;

    public void setType(String type) {
        this.type = type;
    }

    public String getBillboardType() {
        return billboardType;
    }

    public void setBillboardType(String billboardType) {
        this.billboardType = billboardType;
    }

    public void setBatchDate(String batchDate) {
        this.batchDate = batchDate;
    }
}
