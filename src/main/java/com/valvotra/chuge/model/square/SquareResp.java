/*
 * Response of the square list call, where Gson fills the friendMixData flag, a list of ids from
 * mixdataIds and a list of SquareItem from mixDataInfoList, on top of BaseResp's fields.
 */
package com.valvotra.chuge.model.square;

import com.google.gson.annotations.SerializedName;
import com.valvotra.chuge.model.BaseResp;

import java.util.List;

public class SquareResp extends BaseResp {

    /**
     * 是否有关注的人的动态
     */
    private boolean friendMixData;
    /**
     * The two lists come from separate keys, and nothing here checks that squareIds and squareList
     * match in length or order.
     */
    @SerializedName("mixdataIds")
    private List<String> squareIds;
    @SerializedName("mixDataInfoList")
    private List<SquareItem> squareList;

    public boolean isFriendMixData() {
        return friendMixData;
    }

    public void setFriendMixData(boolean friendMixData) {
        this.friendMixData = friendMixData;
    }

    public List<String> getSquareIds() {
        return squareIds;
    }

    public void setSquareIds(List<String> squareIds) {
        this.squareIds = squareIds;
    }

    public List<SquareItem> getSquareList() {
        return squareList;
    }

    public void setSquareList(List<SquareItem> squareList) {
        this.squareList = squareList;
    }
}
