/*
 * Callbacks the profile presenter uses to deliver a loaded user, a load failure, or a relationship
 * change.
 */
package com.valvotra.xiaoxiao.view.people;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.UserDetail;

public interface PersonalMvpView extends BaseMvpView {

    void updateUser(UserDetail userDetail);

    void updateUserFail();

    void updateRelationShip();
}
