/*
 * View callbacks the presenter uses to report a board query's success or failure and the outcome
 * of a like request.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.face.FaceBoardResp;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

public interface FaceBoardMvp extends BaseMvpView {
    void updateFaceBoardSuccess(FaceBoardResp faceBoardResp);

    void updateFaceBoardFail();

    /**
     * The presenter passes the row position as id.
     */
    void approveFaceChange(int id, boolean isLike, List<ApproveKW> keys);
}
