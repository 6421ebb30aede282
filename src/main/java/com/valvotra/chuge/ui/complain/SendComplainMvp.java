/*
 * View contract the presenter drives: reasons loaded, reason loading failed, and complaint sent,
 * on top of the BaseMvpView methods.
 */
package com.valvotra.chuge.ui.complain;

import com.valvotra.chuge.model.complain.ComplainReasonResult;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

public interface SendComplainMvp extends BaseMvpView {
    void showComplainReason(List<ComplainReasonResult.AdpCodeInfosBean> datas);
    void loadComplainReasonFail();

    void sendComplainSuccess();
}
