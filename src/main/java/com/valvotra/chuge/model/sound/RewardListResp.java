/*
 * Read-only answer of the tip list. It adds the sender flag and one page of tippers to BaseResp.
 * The class has getters only, so its values come from however the object is filled. Each
 * GiveTipsUsersBean is one tipper, with profile fields, a position, a time and the tipped amount.
 */
package com.valvotra.chuge.model.sound;

import com.valvotra.chuge.model.BaseResp;

import java.math.BigDecimal;
import java.util.List;

/** A page of the users who tipped, and whether the asker is the sender. */
public class RewardListResp extends BaseResp {
    private boolean sendUser;
    /**
     * Stays null unless the answer carried a list, so check it before iterating.
     */
    private List<GiveTipsUsersBean> giveTipsUsers;

    public boolean isSendUser() {
        return sendUser;
    }

    public List<GiveTipsUsersBean> getGiveTipsUsers() {
        return giveTipsUsers;
    }

    public static class GiveTipsUsersBean {
        private int userId;
        private String userNickName;
        private String userHeadPhoto;
        private String userGender;
        private long userBirth;
        private float userCredit;
        private double latitude;
        private double longitude;
        private long createTime;
        /**
         * BigDecimal keeps the tipped amount exact, unlike the float used for userCredit.
         */
        private BigDecimal tipsAmt;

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

        public BigDecimal getTipsAmt() {
            return tipsAmt;
        }
    }
}
