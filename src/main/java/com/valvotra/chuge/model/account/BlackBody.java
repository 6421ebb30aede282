package com.valvotra.chuge.model.account;

/** Body of blackManagement: own IM id, the other IM id, ADDBLACK or REMOVEBLACK. */
public class BlackBody {
    private String userId;
    private String spaceId;
    private String type;

    public BlackBody(String userId, String spaceId, String type) {
        this.userId = userId;
        this.spaceId = spaceId;
        this.type = type;
    }
}
