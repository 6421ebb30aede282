/*
 * Response model, extending BaseResp, for following up one complaint. It holds the complaint text,
 * creation time, reason and status, attached photos, a list of ComplainOperate handling entries,
 * the head photos of both parties and the id of the user who filed it. The class has no logic. The
 * list getters return the stored list reference itself, so changes made through them show up in
 * this object.
 */
package com.valvotra.chuge.model.complain;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.Photo;

import java.util.List;

/**
 * 投诉跟进详情模型
 */
public class ComplainProcess extends BaseResp {
    /**
     * Complaint body text; null until set.
     */
    private String content;
    //投诉时间
    private long createTime;
    //投诉原因
    private String complainReason;
    //投诉状态
    private String complainStatus;
    //相关照片
    private List<Photo> complainPhotos;
    //处理历史
    private List<ComplainOperate> operateHisList;
    //我的头像
    private String complainUserHeadPhoto;
    //对方头像
    private String complainedUserHeadPhoto;
    //发起投诉用户的id
    private long sendComplainUserId = 0L;

    public String getComplainReason() {
        return complainReason;
    }

    public void setComplainReason(String complainReason) {
        this.complainReason = complainReason;
    }

    /**
     * Status is free text; this class does not limit it to any set of values.
     */
    public String getComplainStatus() {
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

    /**
     * Creation time is a long with no unit enforced here; it reads 0 when never set.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<Photo> getComplainPhotos() {
        return complainPhotos;
    }

    public void setComplainPhotos(List<Photo> complainPhotos) {
        this.complainPhotos = complainPhotos;
    }

    /**
     * Handling history as supplied, in whatever order and size the producer gave; null if never
     * set.
     */
    public List<ComplainOperate> getOperateHisList() {
        return operateHisList;
    }

    public void setOperateHisList(List<ComplainOperate> operateHisList) {
        this.operateHisList = operateHisList;
    }

    public String getComplainUserHeadPhoto() {
        return complainUserHeadPhoto;
    }

    public void setComplainUserHeadPhoto(String complainUserHeadPhoto) {
        this.complainUserHeadPhoto = complainUserHeadPhoto;
    }

    public String getComplainedUserHeadPhoto() {
        return complainedUserHeadPhoto;
    }

    public void setComplainedUserHeadPhoto(String complainedUserHeadPhoto) {
        this.complainedUserHeadPhoto = complainedUserHeadPhoto;
    }

    /**
     * Reads 0L until set, because the field is initialised to 0L explicitly.
     */
    public long getSendComplainUserId() {
        return sendComplainUserId;
    }

    public void setSendComplainUserId(long sendComplainUserId) {
        this.sendComplainUserId = sendComplainUserId;
    }
}
