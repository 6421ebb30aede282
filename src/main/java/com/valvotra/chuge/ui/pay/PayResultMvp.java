/*
 * Marker view interface for the payment result screen; it adds no methods.
 */
package com.valvotra.chuge.ui.pay;

import com.valvotra.chuge.ui.BaseMvpView;

public interface PayResultMvp extends BaseMvpView {
}
