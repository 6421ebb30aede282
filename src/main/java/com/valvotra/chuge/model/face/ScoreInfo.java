/*
 * Reads back a page of the users who scored a face, each as a JudgeUserInfos entry. Both the outer
 * list and the entries have getters only, so their values are filled from outside.
 */
package com.valvotra.chuge.model.face;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

/** A page of the users who scored a face. */
public class ScoreInfo extends BaseResp {
    /**
     * The list is null when the answer lacks it, so callers need to check it before iterating.
     */
    private List<JudgeUserInfos> judgeUserInfos;

    public List<JudgeUserInfos> getJudgeUserInfos() {
        return judgeUserInfos;
    }

    /**
     * Static, so an entry can be created without an enclosing ScoreInfo.
     */
    public static class JudgeUserInfos {
        private int userId;
        private String userNickName;
        private String userHeadPhoto;
        private String userGender;
        private long userBirth;
        private float userCredit;
        /**
         * Plain doubles, so an absent location reads as 0.0.
         */
        private double latitude;
        private double longitude;
        private long createTime;

        public int getUserId() {
            return userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserHeadPhoto() {
            return userHeadPhoto;
        }

        public String getUserGender() {
            return userGender;
        }

        public long getUserBirth() {
            return userBirth;
        }

        public float getUserCredit() {
            return userCredit;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
