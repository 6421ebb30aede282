/*
 * Requests the per-status date counts through the Network singleton and reports the outcome to the
 * attached view. Success and failure both go to the view's count callbacks.
 */
package com.valvotra.chuge.ui.date.personal;

import com.valvotra.chuge.bean.DateCount;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;

import rx.functions.Action1;

public class MyDateActivityPresenter extends BasePresenter<MyDateActivityMvp> {

    /**
     * 请求 我的约会 各个状态下的数量
     */
    public void loadDateCount(){
        // The raw response is cast to DateCount, then checked for its state code.
        Action1 success = bean ->{
            handleDateCount((DateCount) bean);
        };

        // Network errors pass through HttpErrorHandler; after its handling, onFinish reports the
        // failure to the view.
        Action1<Throwable> fail = new HttpErrorHandler().createErrorHandler(new RequestCallback(){
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null){
                    mvpView.getDateCountFailed();
                }
            }
        });
        Network.INSTANT.getUserDateCount("getDateCount",success,fail);
    }

    //region 接口成功 失败 数据处理
    private void handleDateCount(DateCount count){
        // Only state "20000" counts as success; any other state calls the same failure callback as
        // a network error.
        if (count.getState().equals("20000")){
            if (mvpView != null){
                mvpView.getDateCountSuccess(count);
            }
        }else{
            if (mvpView != null){
                mvpView.getDateCountFailed();
            }
        }
    }
    //endregion
}
