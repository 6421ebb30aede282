package com.valvotra.chuge.ui.square;

import com.valvotra.chuge.model.adver.AdverMessage;
import com.valvotra.chuge.model.square.SquareResp;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

/**
 * 广场界面MVP
 */
public interface SquareMvp extends BaseMvpView {

    /**
     * 更新广场列表结果
     */
    void updateSquareList(SquareResp resp);

    /**
     * 更新失败
     */
    void updateSquareFail();

    /**
     * 点赞，关注回调
     *
     * @param type        点赞关注类型 精彩约为E 动态为D 播客为A
     * @param position    从0开始
     * @param isDoApprove 是否点赞
     */
    void approveUpdate(String type, int position, boolean isDoApprove, List<String> photos);

    /**
     * 更新广告轮播图
     */
    void updateAdverMessage(AdverMessage adverMessage);
}
