/*
 * View contract that lets a presenter deliver a page of dates, a load failure, and per-row like
 * and follow results.
 */
package com.valvotra.chuge.ui.date;

import com.valvotra.chuge.model.date.DateListResult;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

/**
 * 数据列表view
 */
public interface DateMvpView extends BaseMvpView {

    void updateDateList(DateListResult dataList);

    void updateDateListFail();

    void approveUpdate(int position, boolean approve, List<String> likeHeadImages);

    void attentionUpdate(int position, boolean isDo);
}
