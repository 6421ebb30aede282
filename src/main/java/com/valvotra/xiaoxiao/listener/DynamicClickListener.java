/*
 * Callbacks for taps inside a dynamic entry; four pass the row position, the comment tap passes
 * nothing, and the location tap passes a point and a title.
 */
package com.valvotra.xiaoxiao.listener;

import com.valvotra.xiaoxiao.model.DynamicItem;

public interface DynamicClickListener {
    void dynamicItemClick(int position);
    void dynamicCommentClick();
    void dynamicApproveClick(int position);
    void dynamicUserClick(int position);
    void dynamicApproveHeadClick(int position);
    void dynamicLocationClick(DynamicItem.PointBean pointBeen, String title);
}
