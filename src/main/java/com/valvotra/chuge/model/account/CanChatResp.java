package com.valvotra.chuge.model.account;

import com.valvotra.chuge.model.BaseResp;

/**
 * Adds one string, authResult, to the BaseResp fields; it is kept as text, so callers compare its
 * value instead of testing a flag.
 */
public class CanChatResp extends BaseResp {

    private String authResult;

    public String getAuthResult() {
        return authResult;
    }

    public void setAuthResult(String authResult) {
        this.authResult = authResult;
    }
}
