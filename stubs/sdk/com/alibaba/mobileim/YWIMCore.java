// Stand-in for the IM SDK's YWIMCore: the kit's connection side.
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWConnectionListener;

public class YWIMCore {
    private final YWIMKit kit;

    YWIMCore(YWIMKit kit) {
        this.kit = kit;
    }

    public IYWConversationService getConversationService() {
        return kit.getConversationService();
    }

    /** Told onDisconnect when the user logs out (there is no server connection to lose otherwise). */
    public void addConnectionListener(IYWConnectionListener listener) {
        kit.getLoginService().addConnectionListener(listener);
    }

    public String getLoginUserId() {
        return kit.userId;
    }
}
