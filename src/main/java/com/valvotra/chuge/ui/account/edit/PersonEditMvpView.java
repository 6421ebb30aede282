/*
 * Callbacks the profile edit screen implements: submit success or failure, and delivery of the
 * category list.
 */
package com.valvotra.chuge.ui.account.edit;

import com.valvotra.chuge.model.date.DateCategory;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

public interface PersonEditMvpView extends BaseMvpView{
	void pushSuccess();
	void pushFail();
	void getDateCategory(List<DateCategory> mCategory);
}
