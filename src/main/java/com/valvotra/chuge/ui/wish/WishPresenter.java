/*
 * Issues three network requests for the wish-card screen and routes each reply to the WishMvp
 * view: loading nearby wishes, a pairing action on one card, and a report. Each public method
 * builds two handlers and passes them to Network.INSTANT with a string tag. The onNext handler
 * branches on the response's state code. The error handler comes from HttpErrorHandler, and its
 * onFinish runs any failure step. Every view call is guarded by a null check on mvpView, so a
 * reply that arrives after the view is gone only shows a toast or does nothing.
 */
package com.valvotra.chuge.ui.wish;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.wish.NearWishResp;
import com.valvotra.chuge.model.wish.WishActionBody;
import com.valvotra.chuge.model.wish.WishReqBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

/**
 * 心愿卡界面Presenter
 */
public class WishPresenter extends BasePresenter<WishMvp> {
    public void loadNearWish(WishReqBody body){
        Action1<NearWishResp> onNext = (result)->handleNearWishResult(result);
        // On a network error the view is told the load failed, which is the same outcome as a
        // non-"20000" state in handleNearWishResult.
        Action1<Throwable> onNextError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView!=null){
                    mvpView.updateWishFail();
                }
            }
        });

        Network.INSTANT.getNearWish("GET_NEAR_WISH",body,onNext,onNextError);
    }
    private void handleNearWishResult(NearWishResp result){
        // Only state "20000" counts as success. Any other state reports failure to the view and
        // toasts the server's description, even when no view is attached.
        if (result.getState().equals("20000")){
            if (mvpView!=null){
                mvpView.updateWishSuccess(result);
            }
        }else{
            if (mvpView!=null){
                mvpView.updateWishFail();
            }
            ToastUtil.showShortToast(result.getDescription());
        }
    }
    /**
     * 心愿卡的配对动作
     */
    public void doWishAction(WishActionBody body, final int position){
        // position is captured by the lambda so the reply can be matched back to the list item
        // that sent the action.
        Action1<BaseResp> onNext = resp -> handlePairResult(position,resp);
        // The error handler adds nothing beyond the default onFinish, so a failed pairing request
        // gives the view no callback.
        Action1<Throwable> onNextError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
        Network.INSTANT.doWishAction("DO_WISH_ACTION",body,onNext,onNextError);
    }
    private void handlePairResult(int position,BaseResp resp){
        // State "20000" is ignored and "20002" tells the view that the card at position paired.
        // Any other state toasts the description.
        switch (resp.getState()){
            case "20000":
                break;
            case "20002":
                if (mvpView!=null){
                    mvpView.pairSuccess(position);
                }
                break;
            default:
                ToastUtil.showShortToast(resp.getDescription());
                break;
        }
    }
    /**
     * 举报
     */
    public void addReport(ReportModel report){
        // Loading is shown before the request. It is hidden either in handleReportResult on any
        // reply or in the error handler's onFinish on failure.
        showLoading();
        Action1<BaseResp> onNext = (resp)->handleReportResult(resp);
        Action1<Throwable> onNextError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                WishPresenter.this.hideLoading();
            }
        });
        Network.INSTANT.addReport("add_report",report,onNext,onNextError);
    }
    private void handleReportResult(BaseResp resp){
        // Both branches toast the description and hide loading. "20058" differs only in the order
        // of the two calls.
        switch (resp.getState()){
            case "20058":
                ToastUtil.showShortToast(resp.getDescription());
                hideLoading();
                break;
            default:
                hideLoading();
                ToastUtil.showShortToast(resp.getDescription());
                break;
        }
    }
}
