/*
 * Callbacks the presenter uses to hand the activity a loaded notice list or report that a load
 * failed.
 */
package com.valvotra.chuge.ui.main.message.remind;

import com.valvotra.chuge.model.push.UserNoticeList;
import com.valvotra.chuge.ui.BaseMvpView;

public interface RemindListActivityMvpView extends BaseMvpView {


    void getUserNoticeListSuccess(UserNoticeList userNoticeList);

    void getUserNoticeListFail();

}
