/*
 * Carries a user's face score as a BaseResp: the PeopleInfo user, tips and grade counts, a double
 * score, judge head photo strings and a list of FaceBillboardHisInfos. Each history entry holds a
 * detail id, a type and board type, a ranking, like, tips and grade counts, doLike, doTips and own
 * flags, the user and a batch value held as a long. Every value is a plain field with a getter and
 * setter, so the score and counts are stored as given and are not computed from the history list.
 */
package com.valvotra.chuge.model.face;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.people.PeopleInfo;

import java.util.List;

public class FaceScoreDetail extends BaseResp {

    private PeopleInfo userMDB;

    public PeopleInfo getUserMDB() {
        return userMDB;
    }

    public void setUserMDB(PeopleInfo userMDB) {
        this.userMDB = userMDB;
    }

    /**
     * tipsCount : 0
     * gradeCount : 0
     * score : 0
     * judgeUserHeadPhotos : ["string"]
     */
    private int tipsCount;
    private int gradeCount;
    /**
     * score is a double, so a value such as 8.7 is held as the nearest binary fraction, and
     * comparisons need a tolerance rather than ==.
     */
    private double score;

    /**
     * These are plain strings, unlike the ApproveKW lists in FaceDetails.
     */
    private List<String> judgeUserHeadPhotos;


    public int getTipsCount() {
        return tipsCount;
    }

    public void setTipsCount(int tipsCount) {
        this.tipsCount = tipsCount;
    }

    public int getGradeCount() {
        return gradeCount;
    }

    public void setGradeCount(int gradeCount) {
        this.gradeCount = gradeCount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<String> getJudgeUserHeadPhotos() {
        return judgeUserHeadPhotos;
    }

    public void setJudgeUserHeadPhotos(List<String> judgeUserHeadPhotos) {
        this.judgeUserHeadPhotos = judgeUserHeadPhotos;
    }

    /**
     * Returns the stored list reference, or null if it was never set, so changes to the returned
     * list change this object's history.
     */
    public List<FaceBillboardHisInfos> getFaceBillboardHisInfos() {
        return faceBillboardHisInfos;
    }

    public void setFaceBillboardHisInfos(List<FaceBillboardHisInfos> faceBillboardHisInfos) {
        this.faceBillboardHisInfos = faceBillboardHisInfos;
    }

    /**
     * batchDate : string
     * detailId : string
     * faceRanking : 0
     * tipsAmt : 0
     * tipsCount : 0
     * gradeCount : 0
     * type : WEEK
     * billboardType : MALE
     */

    private List<FaceBillboardHisInfos> faceBillboardHisInfos;


    /**
     * Static, so a history entry can be created without an enclosing FaceScoreDetail.
     */
    public static class FaceBillboardHisInfos {

        private String detailId;
        /**
         * tipsAmt is a String here, while FaceBoardResp and FaceDetails use BigDecimal. Converting
         * it with new BigDecimal(tipsAmt) throws NumberFormatException for non-numeric text and
         * NullPointerException when it is null.
         */
        private String tipsAmt;
        /**
         * type and billboardType are free strings, because unlike FaceBoardQueryParam these
         * setters carry no marker annotation and nothing limits the values.
         */
        private String type;
        private String billboardType;


        //排名
        private int faceRanking;

        public int getFaceRanking() {
            return faceRanking;
        }

        public void setFaceRanking(int faceRanking) {
            this.faceRanking = faceRanking;
        }

        /**
         * doLike and likeCount are separate fields, so toggling one does not update the other.
         */
        private boolean doLike;
        private int likeCount;

        private int gradeCount;
        private int tipsCount;
        /**
         * Held as a long, so input for it must be a whole number that fits in 64 bits.
         */
        private long batchDate;//期数

        public long getBatchDate() {
            return batchDate;
        }

        public void setBatchDate(long batchDate) {
            this.batchDate = batchDate;
        }

        public boolean isDoLike() {
            return doLike;
        }

        public void setDoLike(boolean doLike) {
            this.doLike = doLike;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        private PeopleInfo userMDB;
        private boolean doTips;

        public PeopleInfo getUserMDB() {
            return userMDB;
        }

        public void setUserMDB(PeopleInfo userMDB) {
            this.userMDB = userMDB;
        }

        public boolean isDoTips() {
            return doTips;
        }

        public void setDoTips(boolean doTips) {
            this.doTips = doTips;
        }

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }


        public String getTipsAmt() {
            return tipsAmt;
        }

        public void setTipsAmt(String tipsAmt) {
            this.tipsAmt = tipsAmt;
        }

        public int getTipsCount() {
            return tipsCount;
        }

        public void setTipsCount(int tipsCount) {
            this.tipsCount = tipsCount;
        }

        public int getGradeCount() {
            return gradeCount;
        }

        public void setGradeCount(int gradeCount) {
            this.gradeCount = gradeCount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBillboardType() {
            return billboardType;
        }

        public void setBillboardType(String billboardType) {
            this.billboardType = billboardType;
        }


        //是否是自己的
        private boolean own;

        public boolean isOwn() {
            return own;
        }

        public void setOwn(boolean own) {
            this.own = own;
        }
    }


}
