/*
 * Callbacks through which the complaint filing screen receives reasons, a reason-load failure, or
 * submission success.
 */
package com.valvotra.xiaoxiao.view.complain;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.ComplainReasonResult;

import java.util.List;

public interface SendComplainMvp extends BaseMvpView {
    void showComplainReason(List<ComplainReasonResult.AdpCodeInfosBean> adpCodeInfos);
    void loadComplainReasonFail();
    void  sendComplainSuccess();
}
