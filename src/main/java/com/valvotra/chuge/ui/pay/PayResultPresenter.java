/*
 * Presenter bound to PayResultMvp that adds nothing beyond BasePresenter.
 */
package com.valvotra.chuge.ui.pay;

import com.valvotra.chuge.ui.BasePresenter;

public class PayResultPresenter extends BasePresenter<PayResultMvp> {

}
