/*
 * NearPresenter drives this view: getBellRemind for pending date counts, and updateDealDate for
 * each accepted deal-date response.
 */
package com.valvotra.chuge.ui.main.discover.near;

import com.valvotra.chuge.model.date.UserDealDate;
import com.valvotra.chuge.ui.BaseMvpView;

public interface NearFragmentMvp extends BaseMvpView {
    // 有新的约会等待中
    void getBellRemind();
    //更新消息请求的完成情况
    void updateDealDate(UserDealDate v);
}
