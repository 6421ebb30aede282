// Stand-in for the IM SDK's YWSDKGlobalConfig: kit-wide switches. Read status shows "已读"/"未读" over one's own
// messages; the black list drops messages from blacklisted users.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {
    public YWSDKGlobalConfig(Pointcut pointcut) {
    }

    public boolean enableMsgReadStatus() {
        return false;
    }

    public boolean enableBlackList() {
        return false;
    }
}
