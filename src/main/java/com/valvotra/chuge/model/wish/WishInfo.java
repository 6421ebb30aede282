/*
 * Describes one wish card as delivered. It has the user in peopleInfo, the card record in
 * wishCardMDB, the doLike and own flags, a list of strings under matchUserHead and the matched
 * cards as WishPairInfo entries.
 */
package com.valvotra.chuge.model.wish;

import com.google.gson.annotations.SerializedName;
import com.valvotra.chuge.model.people.PeopleInfo;

import java.util.List;

public class WishInfo {
    /** 用户信息 */
    @SerializedName("userMDB")
    private PeopleInfo peopleInfo;
    /**
     * Has no annotation, so the key must match wishCardMDB under the Gson naming policy, while
     * WishPairInfo reads the same type from wishcardMDB.
     */
    private WishMDB wishCardMDB;
    private boolean doLike;
    private List<String> matchUserHead;
    private boolean own;
    /**
     * Read from matchUserWishcards and left null, not empty, when the key is missing, so check for
     * null before iterating.
     */
    @SerializedName("matchUserWishcards")
    private List<WishPairInfo> pairInfos;

    public PeopleInfo getPeopleInfo() {
        return peopleInfo;
    }

    public void setPeopleInfo(PeopleInfo peopleInfo) {
        this.peopleInfo = peopleInfo;
    }

    public WishMDB getWishCardMDB() {
        return wishCardMDB;
    }

    public void setWishCardMDB(WishMDB wishCardMDB) {
        this.wishCardMDB = wishCardMDB;
    }

    public boolean isDoLike() {
        return doLike;
    }

    public void setDoLike(boolean doLike) {
        this.doLike = doLike;
    }

    public List<String> getMatchUserHead() {
        return matchUserHead;
    }

    public void setMatchUserHead(List<String> matchUserHead) {
        this.matchUserHead = matchUserHead;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public List<WishPairInfo> getPairInfos() {
        return pairInfos;
    }

    public void setPairInfos(List<WishPairInfo> pairInfos) {
        this.pairInfos = pairInfos;
    }
}
