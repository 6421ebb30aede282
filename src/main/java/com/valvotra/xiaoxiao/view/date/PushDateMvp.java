/*
 * Callbacks from the publish presenter: the created date result that starts payment, and the
 * loaded categories for the picker dialog.
 */
package com.valvotra.xiaoxiao.view.date;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.CreateDateResult;
import com.valvotra.xiaoxiao.model.DateCategory;

import java.util.List;

public interface PushDateMvp extends BaseMvpView
{

	void pushDateSuccess(CreateDateResult dateRegisteId);

	void getDateCategory(List<DateCategory> dateCategories);

}
