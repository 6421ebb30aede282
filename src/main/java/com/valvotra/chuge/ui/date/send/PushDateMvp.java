/*
 * Callbacks that DatePushPresenter uses to hand results back to the screen: the created date, or
 * the loaded category list.
 */
package com.valvotra.chuge.ui.date.send;

import com.valvotra.chuge.model.date.CreateDateResult;
import com.valvotra.chuge.model.date.DateCategory;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

public interface PushDateMvp extends BaseMvpView {
  void pushDateSuccess(CreateDateResult result);
  void getDateCategory(List<DateCategory> categories);
}
