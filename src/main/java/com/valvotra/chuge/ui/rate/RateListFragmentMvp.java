/*
 * View callbacks for one rate list tab: a page of evaluations on success, or a failure notice.
 */
package com.valvotra.chuge.ui.rate;

import com.valvotra.chuge.model.date.EvaluationInfo;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

public interface RateListFragmentMvp extends BaseMvpView{

    void updateRateList(List<EvaluationInfo> evaluationInfos);

    void updateRateListFail();
}
