// Stand-in for the IM SDK's IMConversationListOperation: names, default heads and taps of the conversation
// list. Returning true from a tap handler means the app handled it (the kit has no screen of its own to open).
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;

public class IMConversationListOperation {
    public IMConversationListOperation(Pointcut pointcut) {
    }

    public String getConversationName(Fragment fragment, YWConversation conversation) {
        return conversation instanceof P2PConversation ? ((P2PConversation) conversation).getConversationName()
                : conversation.getConversationId();
    }

    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /** A drawable resource, 0 for none. */
    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }
}
