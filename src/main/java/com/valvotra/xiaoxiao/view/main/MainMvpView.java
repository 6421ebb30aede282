/*
 * Main screen view contract, adding nothing to BaseMvpView.
 */
package com.valvotra.xiaoxiao.view.main;

import com.valvotra.xiaoxiao.base.BaseMvpView;

public interface MainMvpView extends BaseMvpView {

}
