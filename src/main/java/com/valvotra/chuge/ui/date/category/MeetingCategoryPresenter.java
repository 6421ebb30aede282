/*
 * Presenter for the meeting tab fragment; inherits everything from DatePresenter and is typed on
 * DateMvpView.
 */
package com.valvotra.chuge.ui.date.category;

import com.valvotra.chuge.ui.date.DateMvpView;
import com.valvotra.chuge.ui.date.DatePresenter;

public class MeetingCategoryPresenter extends DatePresenter<DateMvpView> {
}
