/*
 * Callbacks the payment presenter calls on its view: wallet code and payment outcome, meeting
 * profile loading, and the account binding check.
 */
package com.valvotra.chuge.ui.pay;

import com.valvotra.chuge.model.date.MeetingProfile;
import com.valvotra.chuge.ui.BaseMvpView;

public interface PayDateMvp extends BaseMvpView {
    void inputWalletCode();

    void getWalletCodeFail(String error);

    void walletPaySuccess();

    void walletPayFail(String error);

    void getMeetingProfile(MeetingProfile profile);

    void getMeetingProfileFail();

    void intentBind(boolean isBind);
}
