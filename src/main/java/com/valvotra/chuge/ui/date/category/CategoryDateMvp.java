/*
 * View contract for the category activity; adds nothing to DateMvpView.
 */
package com.valvotra.chuge.ui.date.category;

import com.valvotra.chuge.ui.date.DateMvpView;

public interface CategoryDateMvp extends DateMvpView {
}
