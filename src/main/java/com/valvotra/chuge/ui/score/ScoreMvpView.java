/*
 * Callbacks through which ScorePresenter hands the outcome of a score list query to its view.
 */
package com.valvotra.chuge.ui.score;

import com.valvotra.chuge.model.face.ScoreInfo;
import com.valvotra.chuge.ui.BaseMvpView;

public interface ScoreMvpView extends BaseMvpView {

    void getFullScoreListSuccess(ScoreInfo info);

    void getFullScoreListFail();

}
