/*
 * Callbacks the rate list presenter uses to deliver loaded evaluations or a failure.
 */
package com.valvotra.xiaoxiao.view.rate;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.EvaluationInfo;

import java.util.List;

public interface RateListFragmentMvp extends BaseMvpView {
    void updateRateList(List<EvaluationInfo> list);

    void updateRateListFail();
}
