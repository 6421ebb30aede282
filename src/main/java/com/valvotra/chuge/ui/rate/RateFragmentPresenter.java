/*
 * Requests one page of evaluations for a user and hands the result to the attached view. The page
 * index comes from the PageLoadBean that the list helper advances, so each call fetches the page
 * the helper currently points at. Success passes the list to updateRateList, and any error ends in
 * updateRateListFail.
 */
package com.valvotra.chuge.ui.rate;

import com.valvotra.chuge.model.date.EvaluationResult;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.ui.PageLoadBean;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class RateFragmentPresenter extends BasePresenter<RateListFragmentMvp> {
    public void loadRateList(PageLoadBean loadBean, String rateType, String userId) {
        // 加载收端以及发端的评论内容
        Action1<EvaluationResult> onNext = new Action1<EvaluationResult>() {
            @Override
            public void call(EvaluationResult evaluationResult) {
                deliverRates(evaluationResult);
            }
        };
        // 错误回调
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The view may have detached before the response arrives, so it is checked on each
                // callback.
                if(view != null) {
                    view.updateRateListFail();
                }
            }
        });
        Map<String, String> args = new HashMap<>();
        args.put("pageIndex", String.valueOf(loadBean.getPageIndex()));
        // rateType is the fragment's "received" or "send" value.
        args.put("type", rateType);
        args.put("userId", userId);

        // 发出请求
        Network.INSTANT.getEvaluationList("getEvaluationList", args, onNext, onError);
    }

    private void deliverRates(EvaluationResult evaluationResult) {
        // Same detach check as on the error path before the list is forwarded.
        if(view != null) {
            view.updateRateList(evaluationResult.getDateEvaluateList());
        }
    }

}
