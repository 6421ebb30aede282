/*
 * Answers whether a private date exists. Alongside that flag it carries the date's id, a
 * DateDetail object, an isSendUser value, and two sets of user id, nickname and head photo. Every
 * field is filled by setters and nothing is computed.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.BaseResp;

public class PrivateCheckResult extends BaseResp {
    /**
     * Stays false when never set. The other fields default to null independently of it, so a false
     * flag does not by itself clear them.
     */
    private boolean existPrivateDate;
    private String dateId;
    /**
     * isSendUser is a String, not a boolean, like the other flag-style values in this package.
     */
    private String isSendUser;
    private DateDetail dateDetailMDB;
    /**
     * The other-user and appoint-user groups each hold an id, a nickname and a head photo as
     * Strings; this class sets no link between the two groups.
     */
    private String otherUserId;
    private String otherUserNickname;
    private String otherUserHeadPhoto;
    private String appointUserId;
    private String appointUserNickname;
    private String appointUserHeadPhoto;

    public boolean isExistPrivateDate() {
        return existPrivateDate;
    }

    public void setExistPrivateDate(boolean existPrivateDate) {
        this.existPrivateDate = existPrivateDate;
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public String getIsSendUser() {
        return isSendUser;
    }

    public void setIsSendUser(String isSendUser) {
        this.isSendUser = isSendUser;
    }

    public DateDetail getDateDetailMDB() {
        return dateDetailMDB;
    }

    public void setDateDetailMDB(DateDetail dateDetailMDB) {
        this.dateDetailMDB = dateDetailMDB;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getOtherUserNickname() {
        return otherUserNickname;
    }

    public void setOtherUserNickname(String otherUserNickname) {
        this.otherUserNickname = otherUserNickname;
    }

    public String getOtherUserHeadPhoto() {
        return otherUserHeadPhoto;
    }

    public void setOtherUserHeadPhoto(String otherUserHeadPhoto) {
        this.otherUserHeadPhoto = otherUserHeadPhoto;
    }

    public String getAppointUserId() {
        return appointUserId;
    }

    public void setAppointUserId(String appointUserId) {
        this.appointUserId = appointUserId;
    }

    public String getAppointUserNickname() {
        return appointUserNickname;
    }

    public void setAppointUserNickname(String appointUserNickname) {
        this.appointUserNickname = appointUserNickname;
    }

    public String getAppointUserHeadPhoto() {
        return appointUserHeadPhoto;
    }

    public void setAppointUserHeadPhoto(String appointUserHeadPhoto) {
        this.appointUserHeadPhoto = appointUserHeadPhoto;
    }
}
