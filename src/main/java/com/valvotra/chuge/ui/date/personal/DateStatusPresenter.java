/*
 * Presenter for the status fragment, with all behaviour inherited from DatePresenter.
 */
package com.valvotra.chuge.ui.date.personal;

import com.valvotra.chuge.ui.date.DatePresenter;

public class DateStatusPresenter extends DatePresenter<DateStatusMvp> {
}
