/*
 * Callbacks through which the complaint detail screen receives a loaded process or a load failure.
 */
package com.valvotra.xiaoxiao.view.complain;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.ComplainProcess;

public interface ComplainDetailMvp extends BaseMvpView {
    void  updateComplainProcess(ComplainProcess process);
    void  updateComplainProcessFail();
}
