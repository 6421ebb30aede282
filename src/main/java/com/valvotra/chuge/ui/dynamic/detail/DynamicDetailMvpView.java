/*
 * Callbacks through which the presenter reports loaded post data, load failures and the results of
 * like, comment and delete requests.
 */
package com.valvotra.chuge.ui.dynamic.detail;

import com.valvotra.chuge.model.dynamic.DynamicDetail;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

public interface DynamicDetailMvpView extends BaseMvpView {

    void updateDetailInfo(DynamicDetail dynamicDetail);

    void updateDetailFail();

    void likeChange(boolean like, List<String> likeImgs);

    void commentSuccess();

    void deleteDynamicSuccess();

}
