/*
 * Presenter for the rate list activity; it adds nothing to BasePresenter.
 */
package com.valvotra.chuge.ui.rate;

import com.valvotra.chuge.ui.BasePresenter;

public class RateActivityPresenter extends BasePresenter<RateListMvp> {
}
