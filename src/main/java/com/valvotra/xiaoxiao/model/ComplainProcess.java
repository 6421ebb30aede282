/*
 * Response describing one complaint and how it was handled: reason, status, content, creation
 * time, attached photos and a list of operation history entries, added to the BaseResp fields.
 * There is no logic; every value moves only through its accessor.
 */
package com.valvotra.xiaoxiao.model;

import java.util.List;

public class ComplainProcess extends BaseResp {

    /**
     * 投诉理由
     */
    private String complainReason;
    /**
     * 投诉状态
     */
    private String complainStatus;
    /**
     * 投诉内容
     */
    private String content;
    /**
     * 举报创建时间
     */
    private long createTime;
    /**
     * 投诉图片列表
     */
    private List<Photo> complainPhotos;
    /**
     * Holds this package's ComplainOperate entries in the order the list was given; nothing here
     * sorts or filters them.
     */
    private List<ComplainOperate> operateHisList;

    public String getComplainReason() {
        return complainReason;
    }

    public void setComplainReason(String complainReason) {
        this.complainReason = complainReason;
    }

    public String getComplainStatus() {
        // Status is free text rather than an enum, so readers match it by string comparison.
        return complainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        // A primitive long, so it reads 0 until set.
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, null until set, so changes made through it appear in this
     * object.
     */
    public List<Photo> getComplainPhotos() {
        return complainPhotos;
    }

    public void setComplainPhotos(List<Photo> complainPhotos) {
        this.complainPhotos = complainPhotos;
    }

    public List<ComplainOperate> getOperateHisList() {
        return operateHisList;
    }

    public void setOperateHisList(List<ComplainOperate> operateHisList) {
        this.operateHisList = operateHisList;
    }
}
