/*
 * Extends the meeting view contract with dynamic and visitor callbacks, so one view can take all
 * three list results.
 */
package com.valvotra.xiaoxiao.view.list;

import com.valvotra.xiaoxiao.model.DynamicResp;
import com.valvotra.xiaoxiao.model.PeopleList;
import com.valvotra.xiaoxiao.view.date.DateMvpView;

import java.util.List;

public interface MyListMvp extends DateMvpView{
	void updateNearDynamic(DynamicResp dynamicResp);
	void updateDynamicFail();
	void updateUserList(PeopleList peopleList);
	void updateUserListFail();
	void likeChange(int pos,boolean isLike,List<String> likeList);
}
