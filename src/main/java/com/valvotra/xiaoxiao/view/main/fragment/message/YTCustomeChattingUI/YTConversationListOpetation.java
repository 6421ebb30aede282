/*
 * Handles taps in the conversation list and supplies the default head image. A tap opens a chat
 * with the tapped conversation's contact through ChatLauncher unless DensityUtil.isClickBlocked()
 * returns true. The method returns true either way, so the kit's own tap handling never runs.
 */
package com.valvotra.xiaoxiao.view.main.fragment.message.YTCustomeChattingUI;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.util.ChatLauncher;
import com.valvotra.xiaoxiao.util.DensityUtil;

/**
 * 会话列表操作
 * 可以自定义单击事件处理等
 */
public class YTConversationListOpetation extends IMConversationListOperation {

    private final static String TAG = YTConversationListOpetation.class.getSimpleName();

    public YTConversationListOpetation(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        if (!DensityUtil.isClickBlocked()) {
            //跳转到聊天界面
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            ChatLauncher.startChat(fragment.getContext(), conversationBody.getContact().getUserId());
        }
        return true;
    }

    @Override
    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        return R.drawable.placeholder_head;
    }

}
