/*
 * Callbacks a presenter uses to update a person's detail screen: profile load or failure, chat
 * opening or refusal, follow state, remark name, fan removal and blacklist results.
 */
package com.valvotra.chuge.ui.people.detail;

import com.valvotra.chuge.model.people.UserDetail;
import com.valvotra.chuge.ui.BaseMvpView;

public interface PersonalMvpView extends BaseMvpView {
    void updateUser(UserDetail userDetail);

    void openChat();

    void updateUserFail();

    void removeFansSuccess();

    void setRemarkNameSuccess();

    void setRemarkNameFailed();

    void chatFail(String message);

    void updateRelationShip(boolean isFollow);

    void manageBlackSuccess();
}
