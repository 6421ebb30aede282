// Stand-in for the IM SDK's YWMessageChannel: makes messages to hand to a conversation's message sender.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {
    public static YWMessage createTextMessage(String text) {
        return new YWMessage(YWMessage.TEXT, new YWMessageBody(text, text));
    }

    public static YWMessage createLocalSystemMessage(String text) {
        return new YWMessage(YWMessage.LOCAL_SYSTEM, new YWMessageBody(text, text));
    }

    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(YWMessage.CUSTOM, body);
    }

    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        return new YWMessage(YWMessage.GEO, new YWGeoMessageBody(latitude, longitude, address));
    }
}
