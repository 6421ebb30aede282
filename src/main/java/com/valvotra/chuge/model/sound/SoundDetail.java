/*
 * Response carrying one audio post's full detail in a nested AudioDetailInfoBean. The bean bundles
 * the post's location, URL and counters, its sender's profile, the current viewer's like, dislike
 * and tip flags, and lists of comments, likers and tippers. Every member is a plain field with a
 * getter and setter. Primitives default to 0 or false, and objects and lists default to null.
 */
package com.valvotra.chuge.model.sound;

import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.comment.CommentInfo;

import java.math.BigDecimal;
import java.util.List;

public class SoundDetail extends BaseResp{

    /**
     * The whole detail sits in this one field; it is null until set, so callers must check it
     * before reading inner values.
     */
    private AudioDetailInfoBean audioDetailInfo;

    public AudioDetailInfoBean getAudioDetailInfo() {
        return audioDetailInfo;
    }

    public void setAudioDetailInfo(AudioDetailInfoBean audioDetailInfo) {
        this.audioDetailInfo = audioDetailInfo;
    }

    /**
     * Static nested holder for one audio post's detail; it can be created without a SoundDetail.
     */
    public static class AudioDetailInfoBean {

        /**
         * 语句id
         *
         */
        private String id;

        /**
         * 是否点赞
         *
         */
        private boolean doLike;
        /**
         * 是否踩
         */
        private boolean doDislike;
        /**
         * 是否打赏
         *
         */
        private boolean doTips;
        /**
         * 经度
         *
         */
        private double longitude;
        /**
         * 纬度
         *
         */
        private double latitude;
        /**
         * 语句地址
         *
         */
        private String address;
        /**
         * 音频信息地址
         *
         */
        private String audioURL;
        /**
         * 创建时间
         *
         */
        private long createTime;
        /**
         * 时长
         *
         */
        private String duration;
        /**
         * 点赞次数
         *
         */
        private int likeCount;
        /**
         * 踩次数
         */
        private int dislikeCount;
        /**
         * 评论次数
         *
         */
        private int commentCount;
        /**
         * 打赏人数次数
         *
         */
        private int tipsCount;
        /**
         * 发送用户id
         *
         */
        private int sendUserId;
        /**
         * 性别
         *
         */
        private String sendUserGender;
        /**
         * 出生日期
         *
         */
        private long sendUserBirth;
        /**
         * 昵称
         *
         */
        private String sendUserNickName;
        /**
         * 头像
         *
         */
        private String sendUserHeadPhoto;
        /**
         * 支付认证
         *
         */
        private String paymentAuthentication;
        /**
         * 用户信用
         *
         */
        private int personalCredit;
        /**
         * 收听次数
         *
         */
        private int listenCount;
        /**
         * 打赏金额
         *
         */
        private BigDecimal tipsAmt;

        /**
         * Flag without a descriptive comment, exposed through isSendUser; this class gives no rule
         * for when it is true.
         */
        private boolean sendUser;

        /**
         * Comments are kept as CommentInfo objects; null until set.
         */
        private List<CommentInfo> audioComment;

        /**
         * Likers are stored as ApproveKW objects, while tippers below are stored as plain Strings,
         * so the two lists have different element types.
         */
        private List<ApproveKW> doLikeUserPhotos;

        /**
         * Tippers are stored as String entries, with no richer user object.
         */
        private List<String> giveTipsUserPhotos;

        /**
         * The dislike flag and count are stored separately; nothing here keeps dislikeCount in
         * step with doDislike.
         */
        public boolean isDoDislike() {
            return doDislike;
        }

        public void setDoDislike(boolean doDislike) {
            this.doDislike = doDislike;
        }

        public int getDislikeCount() {
            return dislikeCount;
        }

        public void setDislikeCount(int dislikeCount) {
            this.dislikeCount = dislikeCount;
        }

        /**
         * The post id is a String, while sendUserId below is an int.
         */
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        /**
         * The sender id is typed int, unlike the String ids used elsewhere in this model.
         */
        public int getSendUserId() {
            return sendUserId;
        }
        public void setSendUserId(int sendUserId) {
            this.sendUserId = sendUserId;
        }
        public String getSendUserGender() {
            return sendUserGender;
        }
        public void setSendUserGender(String sendUserGender) {
            this.sendUserGender = sendUserGender;
        }
        /**
         * The birth date is kept as a long number and is not converted to an age here.
         */
        public long getSendUserBirth() {
            return sendUserBirth;
        }
        public void setSendUserBirth(long sendUserBirth) {
            this.sendUserBirth = sendUserBirth;
        }
        public String getSendUserNickName() {
            return sendUserNickName;
        }
        public void setSendUserNickName(String sendUserNickName) {
            this.sendUserNickName = sendUserNickName;
        }
        public String getSendUserHeadPhoto() {
            return sendUserHeadPhoto;
        }
        public void setSendUserHeadPhoto(String sendUserHeadPhoto) {
            this.sendUserHeadPhoto = sendUserHeadPhoto;
        }
        public int getPersonalCredit() {
            return personalCredit;
        }
        public void setPersonalCredit(int personalCredit) {
            this.personalCredit = personalCredit;
        }
        /**
         * Coordinates are doubles, so an unset position reads as 0.0 and 0.0, not null.
         */
        public double getLongitude() {
            return longitude;
        }
        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
        public double getLatitude() {
            return latitude;
        }
        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }
        public String getAudioURL() {
            return audioURL;
        }
        public void setAudioURL(String audioURL) {
            this.audioURL = audioURL;
        }
        /**
         * The counters are independent ints; none is derived from the lists held in this bean.
         */
        public int getLikeCount() {
            return likeCount;
        }
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
        public int getCommentCount() {
            return commentCount;
        }
        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }
        public int getTipsCount() {
            return tipsCount;
        }
        public void setTipsCount(int tipsCount) {
            this.tipsCount = tipsCount;
        }
        /**
         * Creation time is held as a long number, 0 when unset.
         */
        public long getCreateTime() {
            return createTime;
        }
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
        public boolean isDoLike() {
            return doLike;
        }
        public void setDoLike(boolean doLike) {
            this.doLike = doLike;
        }
        public boolean isDoTips() {
            return doTips;
        }
        public void setDoTips(boolean doTips) {
            this.doTips = doTips;
        }
        /**
         * The tip amount is BigDecimal, so it is null rather than zero when unset.
         */
        public BigDecimal getTipsAmt() {
            return tipsAmt;
        }
        public void setTipsAmt(BigDecimal tipsAmt) {
            this.tipsAmt = tipsAmt;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPaymentAuthentication() {
            return paymentAuthentication;
        }

        public void setPaymentAuthentication(String paymentAuthentication) {
            this.paymentAuthentication = paymentAuthentication;
        }

        /**
         * Duration is kept as a String, as received, and is not parsed into a number.
         */
        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * Returns the sendUser flag; false when unset.
         */
        public boolean isSendUser() {
            return sendUser;
        }

        public void setSendUser(boolean sendUser) {
            this.sendUser = sendUser;
        }

        /**
         * Returns the stored list reference; callers changing it change this bean's contents.
         */
        public List<CommentInfo> getAudioComment() {
            return audioComment;
        }

        public void setAudioComment(List<CommentInfo> audioComment) {
            this.audioComment = audioComment;
        }

        public List<ApproveKW> getDoLikeUserPhotos() {
            return doLikeUserPhotos;
        }

        public void setDoLikeUserPhotos(List<ApproveKW> doLikeUserPhotos) {
            this.doLikeUserPhotos = doLikeUserPhotos;
        }

        public List<String> getGiveTipsUserPhotos() {
            return giveTipsUserPhotos;
        }

        public void setGiveTipsUserPhotos(List<String> giveTipsUserPhotos) {
            this.giveTipsUserPhotos = giveTipsUserPhotos;
        }

        /**
         * The listen counter is an int, defaulting to 0.
         */
        public int getListenCount() {
            return listenCount;
        }

        public void setListenCount(int listenCount) {
            this.listenCount = listenCount;
        }
    }

}
