/*
 * Callbacks that DynamicPresenter sends to the feed screen: a loaded page of posts, a failed load,
 * and a changed like state.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby.dynamic;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.DynamicResp;

import java.util.List;

public interface DynamicMvpView extends BaseMvpView {   /**为了得到动态列表*/


    void updateNearDynamic(DynamicResp dynamics);

    void updateFail();

    void likeChange(int position, boolean like, List<String> headPhotoList);
}
