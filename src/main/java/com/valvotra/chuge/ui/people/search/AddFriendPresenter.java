/*
 * Presenter for the add-friend view, with only the behaviour of BasePresenter.
 */
package com.valvotra.chuge.ui.people.search;

import com.valvotra.chuge.ui.BasePresenter;

public class AddFriendPresenter extends BasePresenter<AddFriendMvp> {
}
