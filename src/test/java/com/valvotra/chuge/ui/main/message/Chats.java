package com.valvotra.chuge.ui.main.message;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;

import java.util.ArrayList;
import java.util.List;

/** The chat tests' shared steps: the start logged in, a seed user's chat, the other side's IM kit. */
public class Chats {
    /** Fresh stand-in, through the guide to the main screen, logged in from 我的 with that phone. */
    public static AppDriver loggedIn(String phone) throws Exception {
        AppDriver app = Walk.toMain(true).tap("id/bottom_bar4");
        Walk.login(app, phone);
        return app;
    }

    /** From 发现, the profile of the square's first date sender (林小雨 in the seed), and its 聊天 button. */
    public static AppDriver chatFromProfile(AppDriver app) {
        app.tap("id/bottom_bar1").waitForText("林小雨", 5000);
        return app.tap("id/date_info_item_user_icon").settle(1500).tap("id/personal_info_ll_chat").settle(1500);
    }

    /** The conversation of user imId with user with, in imId's IM kit. */
    public static YWConversation conversation(String imId, String with) {
        return YWAPI.getIMKitInstance(imId, null).getConversationService().p2p(with);
    }

    /** A text message from one user's IM kit to another. */
    public static void send(String from, String to, String text) {
        conversation(from, to).getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 120, null);
    }

    /** A custom message (the app's JSON content) from one user's IM kit to another. */
    public static void sendCustom(String from, String to, String content) {
        YWCustomMessageBody body = new YWCustomMessageBody();
        body.setContent(content);
        conversation(from, to).getMessageSender().sendMessage(YWMessageChannel.createCustomMessage(body), 120, null);
    }

    /** The stand-in's private dates, as stored. */
    public static List<JsonObject> privateDates() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ApiServer.gson.toJsonTree(ApiServer.store.list("privateDates")).getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    /** What the messages of a conversation hold (text, address or custom content). */
    public static List<String> contents(String imId, String with) {
        List<String> out = new ArrayList<>();
        for (YWMessage m : conversation(imId, with).getMessages()) out.add(m.getMessageBody().getContent());
        return out;
    }
}
