/*
 * Callbacks the profile presenter uses to hand back loaded user details or report failure.
 */
package com.valvotra.xiaoxiao.view.main.fragment.mine;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.UserDetail;

public interface MineMvpView extends BaseMvpView {

    void updateUserInfo(UserDetail userDetail);

    void updateUserInfoFail();
}
