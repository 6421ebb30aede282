/*
 * Marker view contract for the status fragment; it adds nothing to DateMvpView.
 */
package com.valvotra.chuge.ui.date.personal;

import com.valvotra.chuge.ui.date.DateMvpView;

public interface DateStatusMvp extends DateMvpView {
}
