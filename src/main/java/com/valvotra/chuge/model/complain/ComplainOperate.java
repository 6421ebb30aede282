/*
 * Plain data holder for one operation entry on a complaint: its own int id, the complaint's String
 * id, a description, a time, the acting user's id and a deletion flag. Each value is read and
 * written only through its getter and setter.
 */
package com.valvotra.chuge.model.complain;

public class ComplainOperate {
    /**
     * Kept as a String, while id is an int, so the two identifiers cannot be swapped for one
     * another.
     */
    private String complainId;
    private int id;
    /**
     * A String flag rather than a boolean; nothing here checks its text, so readers compare it
     * against whatever values the data uses.
     */
    private String isDel;
    private String operateDescription;
    /**
     * A primitive long, so it reads 0 until set.
     */
    private long operateTime;
    private int operateUserId;

    public String getComplainId() {
        return complainId;
    }

    public void setComplainId(String complainId) {
        this.complainId = complainId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getOperateDescription() {
        return operateDescription;
    }

    public void setOperateDescription(String operateDescription) {
        this.operateDescription = operateDescription;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public int getOperateUserId() {
        return operateUserId;
    }

    public void setOperateUserId(int operateUserId) {
        this.operateUserId = operateUserId;
    }
}
