/*
 * View contract for the personal list screen: it merges the date, sound and wish view interfaces
 * and adds callbacks for dynamic results, visitor-list results and dynamic like changes.
 */
package com.valvotra.chuge.ui.people.timeline;

import com.valvotra.chuge.model.dynamic.DynamicResp;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.ui.date.DateMvpView;
import com.valvotra.chuge.ui.sound.SoundFunMvp;
import com.valvotra.chuge.ui.wish.WishMvp;

import java.util.List;

public interface MyListMvp extends DateMvpView, SoundFunMvp, WishMvp {
	void updateNearDynamic(DynamicResp dynamicResp);
	void updateDynamicFail();
	void updateUserList(PeopleList peopleList);
	/**最新的点赞列表*/
	void likeChange(int position, boolean addLike, List<String> likedList);
	void updateUserListFail();
}
