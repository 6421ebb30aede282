/*
 * Adds one string, privacySet, to the BaseResp fields, held as text rather than as a boolean or
 * enum.
 */
package com.valvotra.chuge.model.account;

import com.valvotra.chuge.model.BaseResp;

public class DisturbSettingResp extends BaseResp {

    private String privacySet;

    public String getPrivacySet() {
        return privacySet;
    }

    public void setPrivacySet(String privacySet) {
        this.privacySet = privacySet;
    }
}
