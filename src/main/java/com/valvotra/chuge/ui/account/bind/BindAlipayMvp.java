/*
 * Callbacks the presenter uses to report a sent code with its expiry in seconds, bind and unbind
 * success, and refreshed bind status.
 */
package com.valvotra.chuge.ui.account.bind;

import com.valvotra.chuge.model.account.SearchBindResult;
import com.valvotra.chuge.ui.BaseMvpView;

public interface BindAlipayMvp extends BaseMvpView {
    void getBindCodeSuccess(int expireIn);

    void bindAccountSuccess();

    void unbindAccountSuccess();

    void boundAlipay(SearchBindResult payloadBean);
}
