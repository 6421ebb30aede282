/*
 * Empty view contract for the discover screen, adding nothing to BaseMvpView.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby;

import com.valvotra.xiaoxiao.base.BaseMvpView;

public interface DiscoverMvpView extends BaseMvpView {
}
