/*
 * View contract whose only added callback is pushSuccess, invoked on publish success.
 */
package com.valvotra.chuge.ui.dynamic.send;

import com.valvotra.chuge.ui.BaseMvpView;

public interface PushDynamicMvpView extends BaseMvpView {
    void pushSuccess();
}
