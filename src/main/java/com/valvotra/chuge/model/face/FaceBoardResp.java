/*
 * Carries a face board as a BaseResp that holds a list of FaceBillboardInfosBean entries, one per
 * listed user. Each entry holds a city, a ranking, the PeopleInfo user, a detail id, own, like and
 * tips flags, a like count, tips and grade counts, and a BigDecimal tips amount. Every member is a
 * field with a plain getter and setter, so ranking, order and totals come as supplied, and nothing
 * here sorts or sums them.
 */
package com.valvotra.chuge.model.face;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.people.PeopleInfo;

import java.math.BigDecimal;
import java.util.List;

public class FaceBoardResp extends BaseResp {


    /**
     * Stays null until it is set, and the setter keeps the given list reference.
     */
    private List<FaceBillboardInfosBean> faceBillboardInfos;

    public List<FaceBillboardInfosBean> getFaceBillboardInfos() {
        return faceBillboardInfos;
    }

    public void setFaceBillboardInfos(List<FaceBillboardInfosBean> faceBillboardInfos) {
        this.faceBillboardInfos = faceBillboardInfos;
    }

    /**
     * Static, so an entry can be created without an enclosing FaceBoardResp.
     */
    public static class FaceBillboardInfosBean {


        /**
         * userMDB : null
         * detailId : string
         * tipsCount : 0
         * gradeCount : 0
         */

        private String city;
        /**
         * A plain int with no check tying it to the entry's position in faceBillboardInfos.
         */
        private int faceRanking;

        private PeopleInfo userMDB;
        private String detailId;
        private boolean own;
        /**
         * BigDecimal keeps exact decimal digits, so 0.10 stays 0.10 instead of becoming a binary
         * double. Compare amounts with compareTo, because equals also compares scale, which makes
         * 0.1 and 0.10 unequal.
         */
        private BigDecimal tipsAmt;

        /**
         * 赠送价格
         */
        public BigDecimal getTipsAmt() {
            return tipsAmt;
        }

        public void setTipsAmt(BigDecimal tipsAmt) {
            this.tipsAmt = tipsAmt;
        }

        /**
         * tipsCount holds how many tips there are and tipsAmt holds the amount, and nothing here
         * keeps the two consistent.
         */
        private int tipsCount;
        private int gradeCount;

        public int getGradeCount() {
            return gradeCount;
        }

        public void setGradeCount(int gradeCount) {
            this.gradeCount = gradeCount;
        }


        //点赞字段
        private boolean doLike;
        /**
         * likeCount is separate from doLike, so setting doLike does not change likeCount, and a
         * caller that toggles a like must update both.
         */
        private int likeCount;
        //赠送金额标志
        private boolean doTips;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getFaceRanking() {
            return faceRanking;
        }

        public void setFaceRanking(int faceRanking) {
            this.faceRanking = faceRanking;
        }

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

        public boolean isOwn() {
            return own;
        }

        public void setOwn(boolean own) {
            this.own = own;
        }

        public int getTipsCount() {
            return tipsCount;
        }

        public void setTipsCount(int tipsCount) {
            this.tipsCount = tipsCount;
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

    }
}
