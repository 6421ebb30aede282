/*
 * Callbacks through which the presenter delivers a page of like users or reports a failed request.
 */
package com.valvotra.chuge.ui.approve;

import com.valvotra.chuge.model.people.ApproveUserInfo;
import com.valvotra.chuge.ui.BaseMvpView;

public interface ApproveListActivityMvp extends BaseMvpView {
  void getFullApproveListSuccess(ApproveUserInfo approveUserInfo);

  void getFullApproveListFail();
}
