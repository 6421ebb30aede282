// Stand-in for the IM SDK's one-to-one conversation.
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

public class P2PConversation extends YWConversation {
    public static final String ID_PREFIX = "p2pchat";
    private final YWP2PConversationBody body;

    public P2PConversation(IYWConversationService service, IYWContact contact) {
        super(service, ID_PREFIX + contact.getUserId(), YWConversationType.P2P);
        body = new YWP2PConversationBody(contact);
    }

    @Override
    public Object getConversationBody() {
        return body;
    }

    /** The other user's profile name (remark, else nick), else the user's id. */
    public String getConversationName() {
        IYWContact contact = body.getContact();
        IYWContact profile = service.getKit().getContactService().getContactProfileInfo(contact.getUserId(), contact.getAppKey());
        return profile != null ? profile.getShowName() : contact.getUserId();
    }
}
