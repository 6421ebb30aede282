/*
 * View contract for the binding overview: the presenter reports the queried Alipay bind info
 * through boundAlipay.
 */
package com.valvotra.xiaoxiao.view.bind;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.SearchBindResult;

/**
 * 账号绑定的flag 返回
 */

public interface AccountBindMvp extends BaseMvpView {

    void boundAlipay(SearchBindResult searchBindResult);
}
