/*
 * Defines the callbacks DateRatePresenter uses to hand loaded date details, a load failure and a
 * successful rating's credit back to the screen.
 */
package com.valvotra.chuge.ui.rate.send;

import com.valvotra.chuge.model.date.DateDetail;
import com.valvotra.chuge.ui.BaseMvpView;

public interface DateRateMvp extends BaseMvpView {
    void updateDetail(DateDetail dateDetail);
    void updateDetailFail();
    void evaluateSuccess(int credit);
}
