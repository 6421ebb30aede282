// Stand-in for the IM SDK's IMConversationListUI: how the conversation list is drawn. The defaults keep the
// kit's plain list (no title, no empty view, the kit's rows; -1 is the kit's own row type).
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

public class IMConversationListUI {
    public IMConversationListUI(Pointcut pointcut) {
    }

    public int getCustomItemViewTypeCount() {
        return 0;
    }

    public int getCustomItemViewType(YWConversation conversation) {
        return -1;
    }

    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType,
                                  YWContactHeadLoadHelper helper, ViewGroup parent) {
        return null;
    }

    public boolean isNeedRoundRectHead() {
        return false;
    }

    public int getRoundRectRadius() {
        return 0;
    }

    /** Background of pinned conversations, as "#RRGGBB". */
    public String getCustomTopConversationColor() {
        return "#F2F2F2";
    }

    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }
}
