/*
 * View callbacks through which the approve-list presenter delivers a loaded user list or reports a
 * failed load.
 */
package com.valvotra.xiaoxiao.view.approve;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.ApproveUserInfo;

public interface ApproveListActivityMvp extends BaseMvpView {
    void getFullApproveListSuccess(ApproveUserInfo approveUserInfo);

    void getFullApproveListFail();
}
