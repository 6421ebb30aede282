/*
 * Holds the two user ids of a follow or unfollow, fixed at construction.
 */
package com.valvotra.chuge.model.people;

/** Body of follow and unfollow. */
public class RelationShipBody {
    private String friendUserId;
    private String userId;

    /**
     * friendUserId comes first, so swapping the arguments reverses who follows whom.
     */
    public RelationShipBody(String friendUserId, String userId) {
        this.friendUserId = friendUserId;
        this.userId = userId;
    }
}
