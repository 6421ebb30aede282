/*
 * Callbacks that MeetingPresenter uses to deliver category lists, pending-date counters and the
 * bell reminder to the dating screen.
 */
package com.valvotra.chuge.ui.main.home;

import com.valvotra.chuge.model.date.DateCategory;
import com.valvotra.chuge.model.date.UserDealDate;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

/**
 * UI
 */

public interface MeetingMvpView extends BaseMvpView {
    void updateCategory(List<DateCategory> list);
    void updateDealDate(UserDealDate result);
    void getBellRemind();
}
