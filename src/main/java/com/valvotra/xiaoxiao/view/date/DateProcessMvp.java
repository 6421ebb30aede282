/*
 * Callbacks for a date's progress screen: process loaded, load failed, and sign-in succeeded.
 */
package com.valvotra.xiaoxiao.view.date;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.DateProcess;

public interface DateProcessMvp extends BaseMvpView
{

	void loadingProcess(DateProcess process);
	void loadingProcessFail();
	void signinSuccess();

}
