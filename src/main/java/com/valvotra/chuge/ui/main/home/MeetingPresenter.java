/*
 * Fetches date categories, pending-date flags and date counts for the dating screen and passes the
 * results to its MeetingMvpView. A successful category reply updates AppGlobals, reinitialises
 * CategoryUtil and is saved to a local cache. A failed request or a non-success reply falls back
 * to that cache. Results reach the package-private handle methods through the Home*Callback
 * factories, and every view call is skipped once mvpView is null.
 */
package com.valvotra.chuge.ui.main.home;

import com.google.gson.Gson;
import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.bean.DateCount;
import com.valvotra.chuge.model.date.DateCategoryResult;
import com.valvotra.chuge.model.date.UserDealDate;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.CategoryUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.FileUtil;

import rx.functions.Action1;

/**
 * 获取约会分类、待处理约会及约会数量
 */

public class MeetingPresenter extends BasePresenter<MeetingMvpView> {
    public void loadDateCategory() {
        Action1<DateCategoryResult> onNext = new Action1<DateCategoryResult>() {
            @Override
            public void call(DateCategoryResult result) {
                handleDateCategory(result);
            }
        };
        // On a request error, once the base onFinish has run, the categories are read from the
        // cache instead.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                loadCachedDateCategory();
            }
        });
        Network.INSTANT.getDateCategory("getDateCategory", onNext, onError);
    }

    private void handleDateCategory(DateCategoryResult result) {
        // Only this state counts as success; globals and the cache are updated only while a view
        // is attached.
        if (result.getState().equals("20062")) {
            if (mvpView != null) {
                mvpView.updateCategory(result.getDateCategory());
                AppGlobals.updateDateCategories(result);
                CategoryUtil.initCategories();
                // Saved as JSON under the same DATE_CATEGORY key that loadCachedDateCategory reads
                // back.
                FileUtil.saveBase64Async("DATE_CATEGORY", new Gson().toJson(result));
            }
        } else {
            // Any other state shows the reply's description and falls back to the cached copy.
            ToastUtil.showShortToast(result.getDescription());
            loadCachedDateCategory();
        }
    }

    private void loadCachedDateCategory() {
        // The cached JSON string comes back through HomeStringCallback into
        // handleCachedDateCategory.
        Action1<String> onNext = HomeStringCallback.create(this);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
        FileUtil.loadCachedJsonAsync("DATE_CATEGORY", onNext, onError);
    }

    void handleCachedDateCategory(String json) {
        if (mvpView != null) {
            // Parses the cached JSON back into the type that was saved, then applies it the way a
            // fresh reply is applied.
            DateCategoryResult result = new Gson().fromJson(json, DateCategoryResult.class);
            AppGlobals.updateDateCategories(result);
            CategoryUtil.initCategories();
            mvpView.updateCategory(result.getDateCategory());
        }
    }

    /**
     * 提示引导双方
     */
    public void loadDealDate() {
        Action1<UserDealDate> onNext = HomeUserDealDateCallback.create(this);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.getUserDealDate("getDealDate", onNext, onError);
    }

    void handleDealDate(UserDealDate result) {
        // A reply with any other state is dropped without notice.
        if (result.getState().equals("20000")) {
            if (mvpView != null) {
                mvpView.updateDealDate(result);
            }
        }
    }

    /**
     * 获取约会数量
     */
    public void loadDateCount() {
        Action1<DateCount> onNext = HomeDateCountCallback.create(this);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.getUserDateCount("getDateCount", onNext, onError);
    }

    /**
     * 待约会数量并显示到约会Frgment
     */
    void handleDateCount(DateCount result) {
        if (result.getState().equals("20000")) {
            if (mvpView != null) {
                // Only a positive count rings the bell; zero leaves the notification area as it
                // was.
                if (result.getStatusCount_0203() > 0) {
                    mvpView.getBellRemind();
                }
            }
        }
    }
}
