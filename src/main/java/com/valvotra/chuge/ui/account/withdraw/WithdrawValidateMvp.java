/*
 * View contract for starting the code resend countdown and finishing a successful withdrawal.
 */
package com.valvotra.chuge.ui.account.withdraw;

import com.valvotra.chuge.ui.BaseMvpView;

public interface WithdrawValidateMvp extends BaseMvpView
{
    void withdrawInvalidate(int seconds);

    void withdrawSuccess();
}
