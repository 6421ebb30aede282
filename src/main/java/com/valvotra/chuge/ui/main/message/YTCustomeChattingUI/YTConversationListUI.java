/*
 * Customizes the SDK's conversation list view: rounded avatars, a white background for pinned
 * rows, a title bar whose button opens the do-not-disturb settings, and an inflated empty-state
 * layout. getCustomItemViewType also serves as a hook: each time the list asks for a row's type,
 * five reminder conversations are pinned if they are not pinned yet.
 */
package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.main.message.disturb.DisturbSettingActivity;
import com.valvotra.chuge.util.IMUtil;

public class YTConversationListUI extends IMConversationListUI {
    private static final String TAG = YTConversationListUI.class.getSimpleName();

    public YTConversationListUI(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public int getCustomItemViewTypeCount() {
        return 5;
    }

    @Override
    public boolean isNeedRoundRectHead() {
        return true;
    }

    @Override
    public int getRoundRectRadius() {
        return 6;
    }


    /**
     * 自定义置顶颜色
     */
    @Override
    public String getCustomTopConversationColor() {
        // Pinned rows use plain white instead of the SDK's highlight color.
        return "#FFFFFF";
    }

    /**
     * 设置置顶会话
     */
    private void setTopConversation(YWConversation conv){
        // Pins through the IM core's conversation service of the current IM kit.
        IMUtil.Instant.getIMKit().getIMCore().getConversationService().setTopConversation(conv);
    }

    /**
     * 将提醒类的自定义会话置顶
     */
    @Override
    public int getCustomItemViewType(YWConversation conv) {
        if(conv.getConversationType().equals(YWConversationType.Custom)){
            // The five listed titles are pinned the first time they render unpinned, and the isTop
            // check stops the call from repeating on later renders. The case falls into default,
            // which only breaks.
            switch (conv.getConversationId().substring("custom".length())){
                case "动态提醒":
                case "约会提醒":
                case "心愿提醒":
                case "声音提醒":
                case "颜值提醒":{
                    if(!conv.isTop()){
                        setTopConversation(conv);
                    }
                }
                default:
                    break;
            }
        }
        // Pinning does not change the row type; the superclass decides it for every conversation.
        return super.getCustomItemViewType(conv);
    }

    /**
     * 自定义会话条目布局
     */
    @Override
    public View getCustomItemView(Fragment fragment, YWConversation conversation, View itemView, int customItemViewType, YWContactHeadLoadHelper helper, ViewGroup parent) {
        return super.getCustomItemView(fragment, conversation, itemView, customItemViewType, helper, parent);
    }


    /**
     * 自定义消息列表的title view
     */
    @Override
    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        // Inflated with no parent, so the layout's root attributes are not resolved against a
        // container.
        View bar = inflater.inflate(R.layout.toolbar_message, null);
        bar.findViewById(R.id.message_title_ib_disturb).setOnClickListener(v -> {
            // 打开免打扰设置页面
            context.startActivity(new Intent(context, DisturbSettingActivity.class));
        });
        return bar;
    }

    /**
     * 自定义消息列表的空条目
     */
    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        // Inflated with no parent, like the title bar, and returned as-is for the SDK to place.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_layout, null);
        return emptyView;
    }

}
