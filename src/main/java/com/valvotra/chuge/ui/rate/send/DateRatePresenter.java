/*
 * Runs the two network calls behind the rating screen and reports results to the attached view.
 * loadDetail fetches a date's details through Network.INSTANT and, when the state matches, adjusts
 * the countdown and passes the detail to updateDetail; any other state shows a toast and reports
 * failure. submitRate shows loading, posts the RateBody and, on a matching state, passes the
 * returned personal credit to evaluateSuccess. Each view call checks for a null view first.
 */
package com.valvotra.chuge.ui.rate.send;

import com.valvotra.chuge.model.date.DateDetail;
import com.valvotra.chuge.model.date.DateDetailResult;
import com.valvotra.chuge.model.rate.RateBody;
import com.valvotra.chuge.model.rate.RateResp;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import java.util.Date;

import rx.functions.Action1;

public class DateRatePresenter extends BasePresenter<DateRateMvp> {
    public void loadDetail(String dateId) {
        Action1 successAction = result -> {
            handleDetailResult((DateDetailResult) result);
        };
        // This callback is used only to build the error action; when it runs it keeps the rate
        // button disabled through updateDetailFail.
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (DateRatePresenter.this.view != null) {
                    DateRatePresenter.this.view.updateDetailFail();
                }
            }
        };
        Action1<Throwable> errorAction =
                new HttpErrorHandler().createErrorHandler(callback);
        Network.INSTANT.showDateDetail("showDateDetail",
                dateId, successAction, errorAction);
    }

    private void handleDetailResult(DateDetailResult result) {
        // Only the state string "20038" counts as a loaded detail; any other state shows the
        // server's description.
        if (result.getState().equals("20038")) {
            if (view != null) {
                Date now = new Date();
                DateDetail detail = result.getDateDetailInfo();
                long cont = detail.getRegisterCountdown();
                // Adds the current time in milliseconds to the value; for example 60000 with now
                // at 1,000,000 becomes 1,060,000.
                detail.setRegisterCountdown(now.getTime() + cont);
                view.updateDetail(detail);
            }
        } else {
            ToastUtil.showShortToast(result.getDescription());
            if (view != null) {
                view.updateDetailFail();
            }
        }
    }

    public void submitRate(RateBody body) {
        // Loading is hidden on both paths: in handleRateResult on success and in the callback's
        // onFinish on error.
        showLoading();
        Action1 successAction = result -> {
            handleRateResult((RateResp) result);
        };
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                DateRatePresenter.this.hideLoading();
            }
        };
        Action1<Throwable> errorAction =
                new HttpErrorHandler().createErrorHandler(callback);
        Network.INSTANT.evaluateDate("evaluateDate",
                body, successAction, errorAction);
    }

    private void handleRateResult(RateResp rateResp) {
        hideLoading();
        // Only the state "20088" counts as success; otherwise the description is shown and the
        // screen stays open.
        if (rateResp.getState().equals("20088")) {
            if (view != null) {
                view.evaluateSuccess(rateResp.getPersonalCredit());
            }
        } else {
            ToastUtil.showShortToast(rateResp.getDescription());
        }
    }
}
