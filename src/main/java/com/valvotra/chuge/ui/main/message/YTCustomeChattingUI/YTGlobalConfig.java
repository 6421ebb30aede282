/*
 * Turns on two SDK-wide features by overriding the global config hooks: read and unread status for
 * messages, and the blacklist that YTChattingPageUI's menu edits.
 */
package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

public class YTGlobalConfig extends YWSDKGlobalConfig {
    public YTGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 开启消息已读未读功能。
     */
    @Override
    public boolean enableMsgReadStatus() {
        return true;
    }

    /**
     * 开启黑名单功能
     */
    @Override
    public boolean enableBlackList() {
        return true;
    }

}
