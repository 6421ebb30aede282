/*
 * View contract for the add-friend screen, adding nothing to BaseMvpView.
 */
package com.valvotra.chuge.ui.people.search;

import com.valvotra.chuge.ui.BaseMvpView;

public interface AddFriendMvp extends BaseMvpView {
}
