/*
 * Discover screen presenter, adding no behavior beyond BasePresenter.
 */
package com.valvotra.chuge.ui.main.discover;

import com.valvotra.chuge.ui.BasePresenter;

public class DiscoverPresenter extends BasePresenter<DiscoverMvpView> {
}
