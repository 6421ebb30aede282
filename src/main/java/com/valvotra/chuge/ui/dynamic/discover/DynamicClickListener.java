/*
 * Callbacks raised by a dynamic row: most pass the row position, the location click passes a point
 * and an address, and the comment click passes nothing.
 */
package com.valvotra.chuge.ui.dynamic.discover;

import com.valvotra.chuge.model.PointBean;

public interface DynamicClickListener {
    void dynamicUserClick(int position);

    void dynamicItemClick(int position);

    void dynamicApproveClick(int position);

    void dynamicApproveHeadClick(int position);

    void dynamicLocationClick(PointBean destPoint, String destAddress);

    void dynamicCommentClick();
}
