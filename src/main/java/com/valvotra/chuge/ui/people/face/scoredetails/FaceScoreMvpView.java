/*
 * Callbacks FaceScorePresenter makes on the score screen: the loaded detail, or a failed request.
 */
package com.valvotra.chuge.ui.people.face.scoredetails;

import com.valvotra.chuge.model.face.FaceScoreDetail;
import com.valvotra.chuge.ui.BaseMvpView;

public interface FaceScoreMvpView extends BaseMvpView {
    void getSuccess(FaceScoreDetail faceScoreDetail);
    void getFail();
}
