/*
 * View contract for the reward list: success receives responses whose state is "20000", failure
 * covers other states and request errors.
 */
package com.valvotra.chuge.ui.sound.reward;

import com.valvotra.chuge.model.sound.RewardListResp;
import com.valvotra.chuge.ui.BaseMvpView;

public interface RewardListMvp extends BaseMvpView {
    void getRewardListSuccess(RewardListResp response);

    void getRewardListFail();
}
