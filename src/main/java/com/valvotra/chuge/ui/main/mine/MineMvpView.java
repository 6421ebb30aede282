/*
 * Callbacks MinePresenter uses to hand the loaded profile, or a failure, back to the screen.
 */
package com.valvotra.chuge.ui.main.mine;

import com.valvotra.chuge.model.people.UserDetail;
import com.valvotra.chuge.ui.BaseMvpView;

public interface MineMvpView extends BaseMvpView {
    void updateUserInfo(UserDetail userDetail);
    void updateUserInfoFail();

}
