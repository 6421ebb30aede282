/*
 * Callbacks a date detail presenter makes: pay to register, a registrant chosen, a comment added,
 * a detail loaded or failed, and approval state with user heads.
 */
package com.valvotra.xiaoxiao.view.date;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.DateDetail;

import java.math.BigDecimal;
import java.util.List;

public interface DateDetailMvp extends BaseMvpView
{

	void registerDateToPay(String dateId, BigDecimal payMoney);

	void choseDateRegisterSuccess();

	void addDateCommentSuccess();

	void updateDetail(DateDetail date);

	void updateDetailFail();

	void approveUpdate(boolean isApproved,List<String> userHeads);

}
