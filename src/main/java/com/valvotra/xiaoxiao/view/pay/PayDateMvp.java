/*
 * Callbacks through which the presenter reports wallet code, wallet payment and meeting profile
 * results to the pay screen.
 */
package com.valvotra.xiaoxiao.view.pay;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.MeetingProfile;

public interface PayDateMvp extends BaseMvpView {

    void inputWalletCode();

    void getWalletCodeFail(String msg);

    void walletPaySuccess();

    void walletPayFail(String msg);

    void getMeetingProfile(MeetingProfile profile);

    void getMeetingProfileFail();
}
