package com.valvotra.chuge.ui.date.personal;

import com.valvotra.chuge.bean.DateCount;
import com.valvotra.chuge.ui.BaseMvpView;

/**
 * View side of the screen that loads the number of dates in each status.
 */
public interface MyDateActivityMvp extends BaseMvpView{
    /**
     * 获取 我的约会 各个状态的数量 成功回调
     */
    void getDateCountSuccess(DateCount count);

    /**
     * 获取 我的约会 各个状态的数量 失败回调
     */
    void getDateCountFailed();
}
