/*
 * Customizes how the SDK's conversation list names, opens, deletes and decorates conversations.
 * Custom conversations carry an id that begins with "custom"; the code strips that six-character
 * prefix and matches the rest against six reminder titles, which choose both the activity opened
 * on tap and the default avatar. Tapping a one-to-one conversation opens the app's own chat
 * screen, and a long press offers to delete it after confirmation.
 */
package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.lib.presenter.conversation.CustomConversation;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;
import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.main.message.remind.RemindListActivity;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.IMUtil;
import com.valvotra.chuge.util.ImManager;

public class YTConversationListOpetation extends IMConversationListOperation {
    private static final String TAG = YTConversationListOpetation.class.getSimpleName();

    public YTConversationListOpetation(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public String getConversationName(Fragment fragment, YWConversation conversation) {
        String name = "";
        if (conversation.getConversationType().equals(YWConversationType.Custom)) {
            // Drops the prefix so the reminder title shows as the name; for example, "custom约会提醒"
            // becomes "约会提醒".
            name = conversation.getConversationId().substring("custom".length());
        }
        else {
            name = super.getConversationName(fragment, conversation);
        }
        return name;
    }

    @Override
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        // Returning true while clicks come too fast swallows the tap, so neither this code nor the
        // default handling acts on it.
        if (AppUtil.isFastClick()) return true;
        if (conversation.getConversationType().equals(YWConversationType.P2P)) {
            YWP2PConversationBody bodyProvider = (YWP2PConversationBody) conversation.getConversationBody();
            // Opens the app's chat screen for the peer's user id, and the method's true result
            // marks the click as handled.
            ImManager.openChat(fragment.getContext(), bodyProvider.getContact().getUserId());
        }

        if (conversation.getConversationType().equals(YWConversationType.Custom)) {
            CustomConversation c = (CustomConversation) conversation;
            // Clears the unread count on the local model before opening the list; only custom
            // conversations are reset here.
            if (c.getUnreadCount() != 0) {
                c.getConversationModel().setUnReadCount(0);
            }
            // Each of the six known titles opens RemindListActivity with that same title, and any
            // other custom id does nothing.
            switch (conversation.getConversationId().substring("custom".length())) {
                case "约会提醒": {
                    RemindListActivity.open(fragment.getContext(), "约会提醒");
                    break;
                }
                case "动态提醒": {
                    RemindListActivity.open(fragment.getContext(), "动态提醒");
                    break;
                }
                case "声音提醒": {
                    RemindListActivity.open(fragment.getContext(), "声音提醒");
                    break;
                }
                case "颜值提醒": {
                    RemindListActivity.open(fragment.getContext(), "颜值提醒");
                    break;
                }
                case "公告提醒": {
                    RemindListActivity.open(fragment.getContext(), "公告提醒");
                    break;
                }
                case "心愿提醒": {
                    RemindListActivity.open(fragment.getContext(), "心愿提醒");
                    break;
                }
                default:
                    break;
            }
        }
        return true;
    }


    @Override
    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        // Only one-to-one conversations get the delete prompt, which shows the conversation name
        // in red through HTML.
        if (conversation.getConversationType().equals(YWConversationType.P2P)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            builder.setMessage(Html.fromHtml(String.format("是否删除与<font color=\"red\">%s</font>的会话？", ((P2PConversation) conversation).getConversationName())));
            builder.setCancelable(true);
            builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setPositiveButton("确定", (dialog, which) -> {
                // The conversation is deleted only on confirm; cancelling or dismissing the
                // cancelable dialog leaves it in place.
                IMUtil.Instant.getIMKit().getConversationService().deleteConversation(conversation);
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }
        else {
            // Other conversation types also return true, so their long press is consumed without
            // any action.
            return true;
        }
    }

    /**
     * 自定义会话头像
     */
    @Override
    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        int avatarRes = R.drawable.placeholder_head;
        // Unlike getConversationName, this strips the prefix without checking the conversation
        // type. An id that matches no reminder title keeps the placeholder avatar.
        String key = conversation.getConversationId().substring("custom".length());
        switch (key) {
            case "公告提醒": {
                avatarRes = R.drawable.announcement_remind;
                break;
            }
            case "动态提醒": {
                avatarRes = R.drawable.dynamic_remind;
                break;
            }
            case "约会提醒": {
                avatarRes = R.drawable.date_remind;
                break;
            }
            case "声音提醒": {
                avatarRes = R.drawable.icon_sound_remind;
                break;
            }
            case "颜值提醒": {
                avatarRes = R.drawable.icon_face_remind;
                break;
            }
            case "心愿提醒": {
                avatarRes = R.drawable.icon_wish_remind;
                break;
            }
            default: {
                break;
            }
        }
        return avatarRes;
    }
}
