/*
 * Callbacks shared by date list screens: a loaded page of items or a failure, and per-row approval
 * and attention changes keyed by list position.
 */
package com.valvotra.xiaoxiao.view.date;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.DateItem;

import java.util.List;

public interface DateMvpView extends BaseMvpView
{
	void updateDateList(List<DateItem> dateItems);
	void updateDateListFail();
	void approveUpdate(int position,boolean isApproved,List<String> approveUserIds);
	void attentionUpdate(int position,boolean isAttention);
}
