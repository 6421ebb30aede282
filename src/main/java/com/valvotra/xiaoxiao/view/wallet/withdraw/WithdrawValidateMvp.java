/*
 * Callbacks from the verification presenter: start the code-resend countdown, or report success.
 */
package com.valvotra.xiaoxiao.view.wallet.withdraw;

import com.valvotra.xiaoxiao.base.BaseMvpView;

public interface WithdrawValidateMvp extends BaseMvpView {
    void withdrawInvalidate(int second);

    void withdrawSuccess();
}
