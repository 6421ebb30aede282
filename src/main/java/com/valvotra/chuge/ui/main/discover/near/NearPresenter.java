/*
 * Fetches the user's deal-date and date-count data through Network.INSTANT and turns the responses
 * into view updates. Each load method registers a callback object as onNext and an
 * HttpErrorHandler action as onError. The callback routes the result to the matching handle
 * method, which acts only when the response state equals "20000" and a view is attached.
 */
package com.valvotra.chuge.ui.main.discover.near;

import com.valvotra.chuge.bean.DateCount;
import com.valvotra.chuge.model.date.UserDealDate;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.BasePresenter;

import rx.functions.Action1;

public class NearPresenter extends BasePresenter<NearFragmentMvp> {

  public void loadDealDate() {//获取会面情况
    Action1<UserDealDate> onNext = DealDateCallback.create(this);
    Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
    Network.INSTANT.getUserDealDate("getDealDate", onNext, onError);
  }

  void handleDealDate(UserDealDate v) {
    if (v.getState().equals("20000")) {
      if (view != null) {
        view.updateDealDate(v);
      }
    }
  }

  public void loadDateCount() {
    Action1<DateCount> onNext = DateCountCallback.create(this);
    Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
    Network.INSTANT.getUserDateCount("getDateCount", onNext, onError);
  }

  void handleDateCount(DateCount v) {
    if (v.getState().equals("20000")) {
      if (view != null) {
        // A positive getStatusCount_0203 is the only case that raises the bell.
        if (v.getStatusCount_0203() > 0) {
          if (view != null) {
            view.getBellRemind();
          }
        }
      }
    }
  }
}
