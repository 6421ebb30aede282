/*
 * Discover-package presenter, typed to this package's DateMvpView, adding nothing to the shared
 * DatePresenter.
 */
package com.valvotra.chuge.ui.date.discover;

public class DatePresenter extends com.valvotra.chuge.ui.date.DatePresenter<DateMvpView> {


}
