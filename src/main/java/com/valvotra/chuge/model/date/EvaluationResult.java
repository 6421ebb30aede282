/*
 * Wraps a response whose payload is a list of evaluations.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

public class EvaluationResult extends BaseResp {
    /**
     * Null until set; the getter returns the same list object, not a copy.
     */
    private List<EvaluationInfo> dateEvaluateList;

    public List<EvaluationInfo> getDateEvaluateList() {
        return dateEvaluateList;
    }

    public void setDateEvaluateList(List<EvaluationInfo> dateEvaluateList) {
        this.dateEvaluateList = dateEvaluateList;
    }
}
