/*
 * View contract for the splash screen, adding one main callback.
 */
package com.valvotra.chuge.ui.splash;

import com.valvotra.chuge.ui.BaseMvpView;

public interface SplashView extends BaseMvpView {

    void main();
}
