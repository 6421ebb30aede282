// Stand-in for the IM SDK's YWConversationType.
package com.alibaba.mobileim.conversation;

public enum YWConversationType { P2P, Custom }
