/*
 * Carries the detail of one face board entry as a BaseResp. It holds grade, like, comment and tips
 * counts, like and tips flags, and lists of comments, liking users and tipping users' photos. It
 * also holds the city, the detail id, the ranking, the tips amount and the PeopleInfo user. Every
 * value is a field with a plain getter and setter, so counts are stored as supplied and are not
 * derived from the lists. Lists stay null until set, and their setters keep the given reference.
 */
package com.valvotra.chuge.model.face;

import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.comment.CommentInfo;
import com.valvotra.chuge.model.people.PeopleInfo;

import java.math.BigDecimal;
import java.util.List;

public class FaceDetails extends BaseResp {

    private int gradeCount;
    private int likeCount;
    /**
     * faceComment and commentCount are not linked, so a list of 10 comments alongside a
     * commentCount of 25 is kept as is.
     */
    private List<CommentInfo> faceComment;
    /**
     * Liking users are ApproveKW objects, while giveTipsUserPhotos below is a list of plain
     * strings.
     */
    private List<ApproveKW> doLikeUserPhotos;
    private boolean doLike;

    public int getGradeCount() {
        return gradeCount;
    }

    public void setGradeCount(int gradeCount) {
        this.gradeCount = gradeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<CommentInfo> getFaceComment() {
        return faceComment;
    }

    public void setFaceComment(List<CommentInfo> faceComment) {
        this.faceComment = faceComment;
    }

    public List<ApproveKW> getDoLikeUserPhotos() {
        return doLikeUserPhotos;
    }

    public void setDoLikeUserPhotos(List<ApproveKW> doLikeUserPhotos) {
        this.doLikeUserPhotos = doLikeUserPhotos;
    }

    public boolean isDoLike() {
        return doLike;
    }

    public void setDoLike(boolean doLike) {
        this.doLike = doLike;
    }

    private int commentCount;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    private int tipsCount;

    public int getTipsCount() {
        return tipsCount;
    }

    public void setTipsCount(int tipsCount) {
        this.tipsCount = tipsCount;
    }

    private String city;
    /**
     * The entry id is held as faceBillboardDetailId here but as detailId in FaceBoardResp's
     * entries, so code that copies between the two must map the names.
     */
    private String faceBillboardDetailId;
    private int faceRanking;
    /**
     * doTips is independent of tipsCount and tipsAmt, so marking a tip does not add to either.
     */
    private boolean doTips;
    private List<String> giveTipsUserPhotos;
    /**
     * BigDecimal keeps the amount exact, whereas FaceScoreDetail.FaceBillboardHisInfos holds its
     * tipsAmt as a String.
     */
    private BigDecimal tipsAmt;

    private PeopleInfo userMDB;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFaceBillboardDetailId() {
        return faceBillboardDetailId;
    }

    public void setFaceBillboardDetailId(String faceBillboardDetailId) {
        this.faceBillboardDetailId = faceBillboardDetailId;
    }

    public int getFaceRanking() {
        return faceRanking;
    }

    public void setFaceRanking(int faceRanking) {
        this.faceRanking = faceRanking;
    }

    public boolean isDoTips() {
        return doTips;
    }

    public void setDoTips(boolean doTips) {
        this.doTips = doTips;
    }

    public List<String> getGiveTipsUserPhotos() {
        return giveTipsUserPhotos;
    }

    public void setGiveTipsUserPhotos(List<String> giveTipsUserPhotos) {
        this.giveTipsUserPhotos = giveTipsUserPhotos;
    }

    public BigDecimal getTipsAmt() {
        return tipsAmt;
    }

    public void setTipsAmt(BigDecimal tipsAmt) {
        this.tipsAmt = tipsAmt;
    }


    public PeopleInfo getUserMDB() {
        return userMDB;
    }

    public void setUserMDB(PeopleInfo userMDB) {
        this.userMDB = userMDB;
    }
}
