// Stand-in for the IM SDK's conversation service of one user. Conversations: one-to-one ("p2pchat" + the other
// user's id) and app-defined ("custom" + identity). Sending stores the message (author, time, conversation) and,
// unless it is a local system notice, hands a copy to the other user's kit: there it lands in the conversation
// with the sender (unless the sender is blacklisted), counts as unread unless that conversation is on screen,
// reaches the P2P push listeners and, if that user is logged in, a notification. Changes reach the unread
// listeners and the kit screens.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.lib.presenter.conversation.CustomConversation;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IYWConversationService {
    public interface YWConversationCreater {
        YWConversation createConversationIfNotExist(IYWContact contact);
    }

    private final YWIMKit kit;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private final List<IYWP2PPushListener> pushListeners = new ArrayList<>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private YWConversation onScreen;

    public IYWConversationService(YWIMKit kit) {
        this.kit = kit;
    }

    public void addP2PPushListener(IYWP2PPushListener listener) {
        pushListeners.add(listener);
    }

    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.add(listener);
    }

    public int getAllUnreadCount() {
        int count = 0;
        for (YWConversation c : conversations.values()) count += c.unread;
        return count;
    }

    public void deleteConversation(YWConversation conversation) {
        conversations.remove(conversation.getConversationId());
        changed(conversation.unread != 0);
    }

    public YWConversation getConversationByConversationId(String conversationId) {
        return conversations.get(conversationId);
    }

    public YWConversation getConversationByUserId(String userId) {
        return conversations.get(P2PConversation.ID_PREFIX + userId);
    }

    public YWConversationCreater getConversationCreater() {
        return new YWConversationCreater() {
            @Override
            public YWConversation createConversationIfNotExist(IYWContact contact) {
                return p2p(contact.getUserId());
            }
        };
    }

    public void updateOrCreateCustomConversation(YWCustomConversationUpdateModel model) {
        String id = CustomConversation.ID_PREFIX + model.identity;
        YWConversation c = conversations.get(id);
        if (c == null) conversations.put(id, c = new CustomConversation(this, id));
        boolean unreadChanged = c.unread != model.unreadCount;
        c.content = model.content;
        c.time = model.lastestTime;
        c.unread = model.unreadCount;
        changed(unreadChanged);
    }

    public void setTopConversation(YWConversation conversation) {
        conversation.top = true;
        changed(false);
    }

    /** Stand-in internals. */
    public YWIMKit getKit() {
        return kit;
    }

    public YWConversation p2p(String userId) {
        YWConversation c = getConversationByUserId(userId);
        if (c == null) {
            c = new P2PConversation(this, YWContactFactory.createAPPContact(userId, kit.getAppKey()));
            conversations.put(c.getConversationId(), c);
            changed(false);
        }
        return c;
    }

    /** Conversations pinned first, then the newest first. */
    public List<YWConversation> getConversations() {
        List<YWConversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                return a.top != b.top ? (a.top ? -1 : 1) : Long.compare(b.time, a.time);
            }
        });
        return list;
    }

    /** The conversation the chatting screen shows (null when none): its messages count as read. */
    public void setOnScreen(YWConversation conversation) {
        onScreen = conversation;
        if (conversation == null) return;
        for (YWMessage m : conversation.messages) {
            if (m.original != null && !m.original.read) {
                m.original.read = true;
                YWAPI.getIMKitInstance(m.author, null).getConversationService().changed(false);
            }
        }
        setUnread(conversation, 0);
    }

    public void setUnread(YWConversation conversation, int count) {
        boolean unreadChanged = conversation.unread != count;
        conversation.unread = count;
        changed(unreadChanged);
    }

    /** Stand-in internals: the unread count reaches the unread listeners, if there is any unread message. */
    public void reportUnread() {
        if (getAllUnreadCount() > 0) changed(true);
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    void changed(boolean unreadChanged) {
        for (Runnable l : new ArrayList<>(changeListeners)) l.run();
        if (unreadChanged) {
            for (IYWConversationUnreadChangeListener l : new ArrayList<>(unreadListeners)) l.onUnreadChange();
        }
    }

    void send(YWConversation conversation, final YWMessage message, final IWxCallback callback) {
        message.author = kit.getIMCore().getLoginUserId();
        message.conversationId = conversation.getConversationId();
        message.time = System.currentTimeMillis();
        conversation.add(message);
        changed(false);
        if (conversation instanceof P2PConversation && message.subType != YWMessage.LOCAL_SYSTEM) {
            String to = ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId();
            YWAPI.getIMKitInstance(to, kit.getAppKey()).getConversationService().receive(message.copy());
        }
        // Sending never fails in this stub: the callback always receives onSuccess on the posted
        // runnable, whereas the SDK reports failed or timed-out sends through the callback's
        // onError.
        if (callback != null) {
            YWAPI.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(message);
                }
            });
        }
    }

    private void receive(YWMessage message) {
        if (kit.getContactService().blocks(message.author)) return;
        YWConversation c = p2p(message.author);
        message.conversationId = c.getConversationId();
        c.add(message);
        boolean shown = c == onScreen;
        if (shown) {
            setOnScreen(c);
        } else {
            setUnread(c, c.unread + 1);
        }
        IYWContact contact = ((YWP2PConversationBody) c.getConversationBody()).getContact();
        for (IYWP2PPushListener l : new ArrayList<>(pushListeners)) l.onPushMessage(contact, Collections.singletonList(message));
        if (!shown && kit.getLoginService().isOnline()) kit.notifyMessage(c, message);
    }

    /** Whether own messages show their read status. */
    public static boolean readStatusShown() {
        return AdviceBinder.advice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfig.class).enableMsgReadStatus();
    }
}
