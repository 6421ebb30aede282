/*
 * Callbacks that DynamicPresenter uses to hand list results, failures and per-row like changes
 * back to the list screen.
 */
package com.valvotra.chuge.ui.dynamic.discover;

import com.valvotra.chuge.model.dynamic.DynamicResp;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

public interface DynamicMvpView extends BaseMvpView {
    void updateFail();

    void updateNearDynamic(DynamicResp resp, String operation);

    void likeChange(int mPosition, boolean action, List<String> loves);
}
