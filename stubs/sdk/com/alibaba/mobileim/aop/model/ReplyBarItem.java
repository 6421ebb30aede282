// Stand-in for the IM SDK's ReplyBarItem: a button of the chatting screen's reply bar.
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class ReplyBarItem {
    private int itemId, itemImageRes;
    private String itemLabel;
    private boolean needHide;
    private View.OnClickListener onClickListener;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    public void setOnClicklistener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    /** Stand-in internals: the kit's view of the item. */
    public int getItemImageRes() {
        return itemImageRes;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public boolean isNeedHide() {
        return needHide;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
