/*
 * Turns the query into a map, asks the network layer for the like list, and reports back to the
 * attached view. A response whose state is "20000" counts as success; any other state shows its
 * description in a toast and reports failure. Transport errors go through HttpErrorHandler, whose
 * onFinish also reports failure. A null view is skipped, so results arriving after the view
 * detaches are dropped.
 */
package com.valvotra.chuge.ui.approve;

import com.valvotra.chuge.model.ApproveQueryParam;
import com.valvotra.chuge.model.people.ApproveUserInfo;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.QueryParamMapper;
import com.valvotra.chuge.util.ToastUtil;

import java.util.Map;

import rx.functions.Action1;

public class ApproveListPresenter extends BasePresenter<ApproveListActivityMvp> {
  /**
   * 加载全部点赞列表
   *
   * @param queryParam 查询参数
   */
  public void loadApproveList(ApproveQueryParam queryParam) {
    Map<String, String> params = QueryParamMapper.toMap(queryParam);

    // Raw Action1, so the result is cast to ApproveUserInfo before it is handled.
    Action1 onNext = new Action1() {
      @Override
      public void call(Object o) {
        handleApproveInfo((ApproveUserInfo) o);
      }
    };
    Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
      @Override
      public void onFinish() {
        // Failure is reported after the base handler's own finish step.
        super.onFinish();
        if (view != null) {
          view.getFullApproveListFail();
        }
      }
    });
    Network.INSTANT.getApproveUserInfo("getFullApproveList", onNext, onError, params);
  }

  private void handleApproveInfo(ApproveUserInfo approveUserInfo) {
    // Only "20000" is treated as success; state must not be null because equals is called on it.
    if (approveUserInfo.getState().equals("20000")) {
      if (view != null) {
        view.getFullApproveListSuccess(approveUserInfo);
      }
    } else {
      ToastUtil.showShortToast(approveUserInfo.getDescription());
      if (view != null) {
        view.getFullApproveListFail();
      }
    }
  }
}
