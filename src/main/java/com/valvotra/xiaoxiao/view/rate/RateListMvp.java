/*
 * Adds no methods to BaseMvpView; it types the rate list screen's view.
 */
package com.valvotra.xiaoxiao.view.rate;

import com.valvotra.xiaoxiao.base.BaseMvpView;

public interface RateListMvp extends BaseMvpView {
}
