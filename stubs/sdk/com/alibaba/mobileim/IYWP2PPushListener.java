// Stand-in for the IM SDK's listener of messages arriving from another user.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.List;

public interface IYWP2PPushListener {
    void onPushMessage(IYWContact contact, List messages);
}
