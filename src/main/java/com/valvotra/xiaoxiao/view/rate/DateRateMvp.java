/*
 * Callbacks the rating presenter uses for loaded date detail, load failure, and returned credit.
 */
package com.valvotra.xiaoxiao.view.rate;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.DateDetail;

public interface DateRateMvp extends BaseMvpView {
    void updateDetail(DateDetail dateDetail);

    void updateDetailFail();

    void evaluateSuccess(int credit);
}
