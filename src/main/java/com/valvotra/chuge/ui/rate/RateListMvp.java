/*
 * View contract for the rate list activity, adding nothing to BaseMvpView.
 */
package com.valvotra.chuge.ui.rate;

import com.valvotra.chuge.ui.BaseMvpView;

public interface RateListMvp extends BaseMvpView{
}
