/*
 * Presenter for the splash screen that adds nothing to BasePresenter.
 */
package com.valvotra.chuge.ui.splash;

import com.valvotra.chuge.ui.BasePresenter;

public class SplashPresenter extends BasePresenter<SplashView> {

}
