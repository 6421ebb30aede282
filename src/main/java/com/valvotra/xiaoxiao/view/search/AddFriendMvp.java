package com.valvotra.xiaoxiao.view.search;

import com.valvotra.xiaoxiao.base.BaseMvpView;

/**
 * 添加好友view
 */

public interface AddFriendMvp extends BaseMvpView {
}
