// Stand-in for the IM SDK's PointCutEnum: the kit parts an app customisation class can be bound to.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CONVERSATION_FRAGMENT_UI_POINTCUT,
    CONVERSATION_FRAGMENT_OPERATION_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    NOTIFICATION_POINTCUT,
    YWSDK_GLOBAL_CONFIG_POINTCUT
}
