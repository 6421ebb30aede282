/*
 * Callbacks the presenter uses to drive BindAlipayActivity: fresh bind info, a code sent with its
 * countdown length in seconds, and bind or unbind success.
 */
package com.valvotra.xiaoxiao.view.bind;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.SearchBindResult;

/**
 * 绑定支付宝
 */

public interface BindAlipayMvp extends BaseMvpView {

    void boundAlipay(SearchBindResult searchBindResult);

    void getBindCodeSuccess(int time);

    void bindAccountSuccess();

    void unbindAccountSuccess();
}
