/*
 * View contract for the splash screen; main is its only callback beyond BaseMvpView.
 */
package com.valvotra.xiaoxiao.view.splash;

import com.valvotra.xiaoxiao.base.BaseMvpView;

public interface SplashView extends BaseMvpView {

    void main();

}
