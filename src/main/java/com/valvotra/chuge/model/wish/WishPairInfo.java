/*
 * Holds a PeopleInfo read from userMDB, a WishMDB read from wishcardMDB and a matchTime long. Gson
 * fills instances as elements of WishInfo.pairInfos.
 */
package com.valvotra.chuge.model.wish;

import com.google.gson.annotations.SerializedName;
import com.valvotra.chuge.model.people.PeopleInfo;

public class WishPairInfo {
    @SerializedName("userMDB")
    private PeopleInfo peopleInfo;
    /**
     * Defaults to 0 when the key is missing.
     */
    private long matchTime;
    @SerializedName("wishcardMDB")
    private WishMDB wishMDB;

    public PeopleInfo getPeopleInfo() {
        return peopleInfo;
    }

    public void setPeopleInfo(PeopleInfo peopleInfo) {
        this.peopleInfo = peopleInfo;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public WishMDB getWishMDB() {
        return wishMDB;
    }

    public void setWishMDB(WishMDB wishMDB) {
        this.wishMDB = wishMDB;
    }
}
