/*
 * View contract for the wish detail screen: after each load the presenter calls exactly one of
 * these, passing the data on success.
 */
package com.valvotra.chuge.ui.wish.detail;

import com.valvotra.chuge.model.wish.WishDetail;
import com.valvotra.chuge.ui.BaseMvpView;

public interface WishDetailMvp extends BaseMvpView{
    /**
     * 获取详情成功
     */
    void updateWishDetailSuccess(WishDetail result);

    /**
     * 获取详情失败
     */
    void updateWishDetailFail();
}
