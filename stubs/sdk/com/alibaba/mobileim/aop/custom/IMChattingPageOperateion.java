// Stand-in for the IM SDK's IMChattingPageOperateion: message views and taps of the chatting screen. Custom
// view types run from 0 to getCustomViewTypeCount() - 1; -1 is the kit's own message row. Returning true from
// a tap handler means the app handled it. The kit has no default reply bar items (no album, camera or voice
// here), so the fast reply and record hooks are never asked.
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.List;

public class IMChattingPageOperateion {
    public IMChattingPageOperateion(Pointcut pointcut) {
    }

    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return false;
    }

    public boolean onNumberClick(Activity activity, String number, View view) {
        return false;
    }

    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public boolean showDefaultBarItems(YWConversation conversation) {
        return true;
    }

    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation,
                                                        List<ReplyBarItem> defaultItems) {
        return defaultItems;
    }

    public int getFastReplyResId(YWConversation conversation) {
        return 0;
    }

    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public int getRecordResId(YWConversation conversation) {
        return 0;
    }

    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public boolean needHideHead(int viewType) {
        return false;
    }

    public boolean needHideName(int viewType) {
        return false;
    }

    public boolean useInCallMode(Fragment fragment, YWMessage message) {
        return false;
    }

    public int getCustomViewTypeCount() {
        return 0;
    }

    public int getCustomViewType(YWMessage message) {
        return -1;
    }

    public View getCustomView(Fragment fragment, YWMessage message, View convertView, int viewType,
                              YWContactHeadLoadHelper helper) {
        return null;
    }
}
