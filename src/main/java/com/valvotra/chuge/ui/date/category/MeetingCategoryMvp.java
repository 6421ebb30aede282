/*
 * View contract for the meeting tab fragment; adds nothing to DateMvpView.
 */
package com.valvotra.chuge.ui.date.category;

import com.valvotra.chuge.ui.date.DateMvpView;

public interface MeetingCategoryMvp extends DateMvpView {
}
