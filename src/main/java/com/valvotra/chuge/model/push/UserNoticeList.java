/*
 * Reads back a page of reminders. Each is a UserNoticeBean, with a type and the user, content and
 * dynamic it refers to. Every field has a getter only.
 */
package com.valvotra.chuge.model.push;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

/** A page of reminders. */
public class UserNoticeList extends BaseResp {
    /**
     * Null when the answer has no list, so check it before use.
     */
    private List<UserNoticeBean> userNotice;

    public List<UserNoticeBean> getUserNotice() {
        return userNotice;
    }

    public static class UserNoticeBean {
        /**
         * Kept as text, and nothing here limits which values it can take.
         */
        private String type;
        private String userId;
        private String nickName;
        private String userHeadPhoto;
        private String content;
        /**
         * A String flag, not a boolean. When it marks a reply, repliedUserNickname gives the other
         * side.
         */
        private String isReply;
        private String repliedUserNickname;
        /**
         * A long time value, not a formatted date.
         */
        private long datetime;
        private String dynamicId;
        private String firstPhotoUrl;
        /**
         * The three hidden flags are Strings, one each for the dynamic, the audio and the face,
         * and are read separately.
         */
        private String dynamicHidden;
        private String audioHidden;
        private String faceHidden;

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserHeadPhoto() {
            return userHeadPhoto;
        }

        public String getContent() {
            return content;
        }

        public String getIsReply() {
            return isReply;
        }

        public String getRepliedUserNickname() {
            return repliedUserNickname;
        }

        public long getDatetime() {
            return datetime;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getFirstPhotoUrl() {
            return firstPhotoUrl;
        }

        public String getDynamicHidden() {
            return dynamicHidden;
        }

        public String getAudioHidden() {
            return audioHidden;
        }

        public String getFaceHidden() {
            return faceHidden;
        }
    }
}
