/*
 * A response holding a list of code and value pairs, one per reason, each with getters only.
 */
package com.valvotra.chuge.model.complain;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

/** The complaint reasons to choose from. */
public class ComplainReasonResult extends BaseResp {
    private List<AdpCodeInfosBean> adpCodeInfos;

    public List<AdpCodeInfosBean> getAdpCodeInfos() {
        return adpCodeInfos;
    }

    public static class AdpCodeInfosBean {
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }
}
