// Stand-in for the IM SDK's listener of taps on a head in the chatting screen.
package com.alibaba.mobileim.contact;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.YWConversation;

public interface IYWContactHeadClickListener {
    void onUserHeadClick(Fragment fragment, YWConversation conversation, String userId, String appKey, boolean isSelf);

    void onTribeHeadClick(Fragment fragment, YWConversation conversation, long tribeId);

    void onCustomHeadClick(Fragment fragment, YWConversation conversation);
}
