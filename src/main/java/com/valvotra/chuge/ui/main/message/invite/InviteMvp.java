package com.valvotra.chuge.ui.main.message.invite;

import com.valvotra.chuge.model.date.CreateDateResult;
import com.valvotra.chuge.ui.BaseMvpView;

/**
 * 发布约会的MVP
 */
public interface InviteMvp extends BaseMvpView {

    /**
     * 发布约会成功调用此接口
     *
     * @param model 发布约会的返回实体<p>{@link CreateDateResult}</p>
     */
    void pushDateSuccess(CreateDateResult model);
}
