/*
 * Response that adds a list of EvaluationInfo entries, dateEvaluateList, to the BaseResp fields;
 * it stays null if never set.
 */
package com.valvotra.xiaoxiao.model;

import java.util.List;

public class EvaluationResult extends BaseResp {

  private List<EvaluationInfo> dateEvaluateList;

  public List<EvaluationInfo> getDateEvaluateList() {
    return dateEvaluateList;
  }

  public void setDateEvaluateList(List<EvaluationInfo> dateEvaluateList) {
    this.dateEvaluateList = dateEvaluateList;
  }
}
