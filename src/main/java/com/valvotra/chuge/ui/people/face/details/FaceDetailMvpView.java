/*
 * View callbacks driven by FaceDetailPresenter: detail load success or failure, a posted comment,
 * and a like toggle with its returned approval list.
 */
package com.valvotra.chuge.ui.people.face.details;

import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.face.FaceDetails;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

public interface FaceDetailMvpView extends BaseMvpView {
    void querySuccess(FaceDetails faceDetails);
    void queryFail();
    void commentSuccess();
    void approveFaceChange(boolean boo, List<ApproveKW> approveKWS);
}
