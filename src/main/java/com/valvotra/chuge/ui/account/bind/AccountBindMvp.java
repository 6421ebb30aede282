/*
 * View contract the presenter uses to hand a successful bind-status result to the screen.
 */
package com.valvotra.chuge.ui.account.bind;

import com.valvotra.chuge.model.account.SearchBindResult;
import com.valvotra.chuge.ui.BaseMvpView;

public interface AccountBindMvp extends BaseMvpView {
    void boundAlipay(SearchBindResult searchBindResult);
}
