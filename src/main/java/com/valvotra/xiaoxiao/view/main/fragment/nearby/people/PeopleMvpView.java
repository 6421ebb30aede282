/*
 * Callbacks the presenter uses to deliver a page of people, a load failure, or search results.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby.people;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.PeopleList;

public interface PeopleMvpView extends BaseMvpView {

    void updateNear(PeopleList peopleList);

    void updateFail();

    void searchResult(PeopleList peopleList);
}
