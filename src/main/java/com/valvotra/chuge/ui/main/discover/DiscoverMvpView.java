/*
 * Discover screen view contract, adding nothing to BaseMvpView.
 */
package com.valvotra.chuge.ui.main.discover;

import com.valvotra.chuge.ui.BaseMvpView;

public interface DiscoverMvpView extends BaseMvpView {
}
