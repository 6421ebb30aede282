/*
 * Callbacks the face presenter uses to hand list results and score results back to the screen.
 */
package com.valvotra.chuge.ui.people.face;

import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.ui.BaseMvpView;

public interface FaceMvpView extends BaseMvpView {

    void updateFaces(PeopleList peopleList);

    void updateFacesFail();

    void faceScoreSuccess(double score);

    void faceScoreFail();
}
