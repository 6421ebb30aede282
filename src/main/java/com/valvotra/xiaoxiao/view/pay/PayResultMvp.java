/*
 * Empty view contract for the result screen, adding nothing to BaseMvpView.
 */
package com.valvotra.xiaoxiao.view.pay;

import com.valvotra.xiaoxiao.base.BaseMvpView;

public interface PayResultMvp extends BaseMvpView{
}
