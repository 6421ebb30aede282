/*
 * View callbacks for the profile edit screen, reporting save success or failure.
 */
package com.valvotra.xiaoxiao.view.edit;

import com.valvotra.xiaoxiao.base.BaseMvpView;

public interface PersonEditMvpView extends BaseMvpView{

    //推送成功
    void pushSuccess();

    void pushFail();
}
