/*
 * View callbacks the detail presenter calls with a loaded complaint, or when loading fails.
 */
package com.valvotra.chuge.ui.complain.detail;

import com.valvotra.chuge.model.complain.ComplainProcess;
import com.valvotra.chuge.ui.BaseMvpView;

public interface ComplainDetailMvp extends BaseMvpView{

  void updateComplainProcess(ComplainProcess process);

  void updateComplainProcessFail();

}
