/*
 * Reads back a page of the users who liked an item. Each user is a DynamicLikeUsersBean, and every
 * field has a getter only.
 */
package com.valvotra.chuge.model.people;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

/** A page of the users who liked an item. */
public class ApproveUserInfo extends BaseResp {
    /**
     * Null when the answer has no list, so check it before iterating.
     */
    private List<DynamicLikeUsersBean> dynamicLikeUsers;

    public List<DynamicLikeUsersBean> getDynamicLikeUsers() {
        return dynamicLikeUsers;
    }

    /**
     * Static, so entries are built without an outer instance.
     */
    public static class DynamicLikeUsersBean {
        private int userId;
        private String userNickName;
        private String userHeadPhoto;
        private String userGender;
        private long userBirth;
        private float userCredit;
        private double latitude;
        private double longitude;
        /**
         * A long time value, like userBirth, rather than a formatted date.
         */
        private long doLikeTime;
        /**
         * A String flag, not a boolean, so it is compared as text.
         */
        private String hidden;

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

        public long getDoLikeTime() {
            return doLikeTime;
        }

        public String getHidden() {
            return hidden;
        }
    }
}
