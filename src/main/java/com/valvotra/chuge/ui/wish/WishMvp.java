/*
 * Callbacks the wish presenter uses to deliver card loads, load failures and pair matches.
 */
package com.valvotra.chuge.ui.wish;

import com.valvotra.chuge.model.wish.NearWishResp;
import com.valvotra.chuge.ui.BaseMvpView;

public interface WishMvp extends BaseMvpView {
    void updateWishSuccess(NearWishResp nearWishResp);
    void updateWishFail();
    void pairSuccess(int position);
}
