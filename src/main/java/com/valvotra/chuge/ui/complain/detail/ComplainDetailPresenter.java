/*
 * Loads a complaint's process over the network and routes the outcome to the view: results pass
 * through ComplainProcessAction into handleProcess, errors through HttpErrorHandler, which closes
 * the screen once finished.
 */
package com.valvotra.chuge.ui.complain.detail;

import com.valvotra.chuge.model.complain.ComplainProcess;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class ComplainDetailPresenter extends BasePresenter<ComplainDetailMvp> {

  public void loadComplainProcess(String dateId) {
    Action1<ComplainProcess> action = ComplainProcessAction.create(this);
    Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback(){
      @Override public void onFinish() {
        super.onFinish();
        // The view can be null when a callback fires, so each callback checks it before use.
        if (view != null){
          view.updateComplainProcessFail();
        }
      }
    });
    Network.INSTANT.getComplainProcess("getComplainProcess", dateId, action, errorAction);
  }

  final void handleProcess(ComplainProcess process) {
    // Only state "20092" shows the process; any other state toasts the server's description and
    // closes the screen through updateComplainProcessFail.
    if (process.getState().equals("20092")) {
      if (view != null) {
        view.updateComplainProcess(process);
      }
    } else {
      ToastUtil.showShortToast(process.getDescription());
      if (view != null){
        view.updateComplainProcessFail();
      }
    }
  }
}
