/*
 * Callbacks the presenter makes on its view: a failed load, a loaded process, and sign-in success.
 */
package com.valvotra.chuge.ui.date.process;

import com.valvotra.chuge.model.date.DateProcess;
import com.valvotra.chuge.ui.BaseMvpView;

public interface DateProcessMvp extends BaseMvpView{

    void loadingProcessFail();

    void loadingProcess(DateProcess process);

    void signinSuccess();
}
