package com.valvotra.xiaoxiao.view.dynamic;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.DynamicDetail;

import java.util.List;

/**
 * Callbacks the presenter makes into the detail page after loading, liking, commenting and
 * deleting.
 */
public interface DynamicDetailMvpView extends BaseMvpView {

    /**
     * 获取动态详情信息
     *
     * @param dynamic 动态详情实体类
     */
    void updateDetailInfo(DynamicDetail dynamic);

    /**
     * 获取动态详情信息失败
     */
    void updateDetailFail();

    /**
     * 点赞状态改变了
     *
     * @param isLike   true: 已经赞     false: 取消赞
     * @param headList 点赞用户的头像列表
     */
    void likeChange(boolean isLike, List<String> headList);

    /**
     * 评论动态
     */
    void commentSuccess();

    /**
     * 删除动态
     */
    void deleteDynamicSuccess();

}
