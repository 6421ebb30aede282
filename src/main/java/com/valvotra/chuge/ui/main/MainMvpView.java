/*
 * Callbacks the main screen implements to show the update dialog and to take the result of a
 * user-notice fetch.
 */
package com.valvotra.chuge.ui.main;

import com.valvotra.chuge.model.push.UserNotice;
import com.valvotra.chuge.ui.BaseMvpView;

public interface MainMvpView extends BaseMvpView {
    void showUpdateDialog();

    void getUserNoticeSuccess(UserNotice userNotice);

    void getUserNoticeFail();
}
