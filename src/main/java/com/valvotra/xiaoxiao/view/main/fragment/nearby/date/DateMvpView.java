/*
 * Extends the shared date view with a callback delivering the full list result.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby.date;

import com.valvotra.xiaoxiao.model.DateListResult;

/**
 * explain: 约会列表<br/>
 */

public interface DateMvpView extends com.valvotra.xiaoxiao.view.date.DateMvpView {

    void updateDate(DateListResult result);

}
