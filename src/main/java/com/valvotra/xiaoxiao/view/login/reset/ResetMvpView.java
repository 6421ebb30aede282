/*
 * Reset-screen view contract; ResetFragment answers resetSuccess by moving on.
 */
package com.valvotra.xiaoxiao.view.login.reset;

import com.valvotra.xiaoxiao.base.BaseMvpView;

/**
 * 重置密码
 */

public interface ResetMvpView extends BaseMvpView {
    void resetSuccess();
}
