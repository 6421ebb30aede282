/*
 * Callbacks through which PeopleListPresenter hands a loaded page, a search result or a failure to
 * its view.
 */
package com.valvotra.chuge.ui.people.discover;

import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.ui.BaseMvpView;

public interface PeopleMvpView extends BaseMvpView {
    void updateNear(PeopleList peopleList);
    void searchResult(PeopleList peopleList);
    void updateFail();
}
