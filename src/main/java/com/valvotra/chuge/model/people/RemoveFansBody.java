/*
 * Names the owner and the fan to remove as two separate ids. Both are set by setters.
 */
package com.valvotra.chuge.model.people;

/** Body of removeFans. */
public class RemoveFansBody {
    private String userId;
    private String fansUserId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFansUserId(String fansUserId) {
        this.fansUserId = fansUserId;
    }
}
