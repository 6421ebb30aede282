// Stand-in for the IM SDK's IMChattingPageUI: how the chatting screen is drawn. The defaults keep the kit's
// plain screen (a title with the partner's name, messages without bubble backgrounds; 0 or less is none).
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageUI {
    public IMChattingPageUI(Pointcut pointcut) {
    }

    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public boolean isNeedRoundRectHead() {
        return false;
    }

    public int getRoundRectRadius() {
        return 0;
    }

    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isSelf) {
        return 0;
    }
}
