/*
 * View callback for the post screen, told when publishing succeeded.
 */
package com.valvotra.xiaoxiao.view.dynamic;

import com.valvotra.xiaoxiao.base.BaseMvpView;

public interface PushDynamicMvpView extends BaseMvpView{
    void pushSuccess();
}
