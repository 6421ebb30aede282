/*
 * Reads back the answer to a registration, which holds the user id, the session token, the IM
 * account pair and the head photo. It has only getters, so its fields stay null unless they are
 * written directly, as by a field-based reader.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.BaseResp;

/** Answer to a registration: the new session and IM credentials. */
public class RegisterResult extends BaseResp {
    private String userId;
    private String token;
    private String openimUserId;
    private String openimPassword;
    private String headPhoto;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getOpenimUserId() {
        return openimUserId;
    }

    public String getOpenimPassword() {
        return openimPassword;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }
}
