// Stand-in for the IM SDK's login service. With no IM server, a login with a non-empty id and password
// succeeds (the IM accounts the backend hands out are taken as they are), puts the kit online and, as the IM
// cloud does when it delivers offline messages, reports the unread count of what came while logged out; logout
// takes it offline and tells the connection listeners. Answers come on the main thread.
package com.alibaba.mobileim.login;

import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public class IYWLoginService {
    private final YWIMKit kit;
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<>();
    private boolean online;

    public IYWLoginService(YWIMKit kit) {
        this.kit = kit;
    }

    public void login(final YWLoginParam param, final IWxCallback callback) {
        YWAPI.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(param.userId) || TextUtils.isEmpty(param.password)) {
                    callback.onError(1, "账号或密码为空");
                } else {
                    online = true;
                    callback.onSuccess();
                    kit.getConversationService().reportUnread();
                }
            }
        });
    }

    public void logout(final IWxCallback callback) {
        YWAPI.post(new Runnable() {
            @Override
            public void run() {
                online = false;
                for (IYWConnectionListener l : new ArrayList<>(connectionListeners)) l.onDisconnect(0, "已登出");
                callback.onSuccess();
            }
        });
    }

    /** Stand-in internals. */
    public void addConnectionListener(IYWConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Stand-in internals: whether the user is logged in here (and so gets notifications). */
    public boolean isOnline() {
        return online;
    }
}
