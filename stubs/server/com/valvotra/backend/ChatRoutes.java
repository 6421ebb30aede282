// Stands in for the app's API server: the chat gate (daily limit of new chats without paid authentication,
// the other side's anti-harassment switch), truth questions, last location, private dates (invite, look over,
// detail, accept/refuse), the remind lists' notices, the privacy switch and the black list.
package com.valvotra.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import static com.valvotra.backend.ApiServer.fail;
import static com.valvotra.backend.ApiServer.json;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;
import com.valvotra.backend.DiscoverRoutes.Notice;

class ChatRoutes {
    static final int DAILY_NEW_CHATS = 5;
    static final long ANSWER_TIME = 24 * 3600 * 1000L;

    /** A private date: userId invites appointUserId, guaranteeing dateAmt once paid; a seeded one without
     * registerEndTime waits a day for the answer from the server's first look at it. */
    static class PrivateDate extends Rec {
        int appointUserId;
        long registeId, registerEndTime;
        BigDecimal dateAmt;
        String address, status = "WAITING";
        double latitude, longitude, addressLatitude, addressLongitude;
        boolean paid;

        String status() {
            return "WAITING".equals(status) && Store.now() > registerEndTime ? "SYSTEM_CANCEL" : status;
        }
    }

    static class Question {
        String question;
        List<String> options = new ArrayList<>();
    }

    static void add() {
        Store.table("privateDates", PrivateDate.class);
        Store.table("truthQuestions", Question.class);

        on("POST", "report/user/report/authChat/v1", r -> {
            User me = r.me(), other = store.user(r.i("userId"));
            if (other == null) throw fail("用户不存在");
            boolean paid = "1".equals(me.paymentAuthentication);
            if ("1".equals(privacy(other).content) && !paid) return ok("20003", "对方开启了防骚扰");
            if (paid || me == other) return ok("20000", "可以聊天", "authResult", "Y");
            List<Rec> today = new ArrayList<>();
            for (Rec c : store.<Rec>list("chats")) if (c.userId == me.userId && c.createTime >= today()) today.add(c);
            for (Rec c : today) if (c.content.equals(String.valueOf(other.userId))) return ok("20000", "可以聊天", "authResult", "Y");
            if (today.size() >= DAILY_NEW_CHATS) return ok("20002", "今日聊天人数已达上限", "authResult", "N");
            Rec c = new Rec();
            c.id = store.id();
            c.userId = me.userId;
            c.content = String.valueOf(other.userId);
            c.createTime = Store.now();
            store.list("chats").add(c);
            return ok("20000", "可以聊天", "authResult", "Y");
        });
        on("POST", "report/user/report/getTruthQuestion/v1", r -> {
            r.me();
            List<Question> all = store.list("truthQuestions");
            Question q = all.get(new Random().nextInt(all.size()));
            List<JsonObject> options = new ArrayList<>();
            for (String o : q.options) options.add(json("optionContent", o));
            return ok("20000", "获取成功", "result", json("question", q.question, "options", options));
        });
        on("GET", "userAccount/user/management/getUserLastLocation", r -> {
            r.me();
            User u = byIm(r.s("openimUserId"));
            return ok("20000", "获取成功", "latitude", u.latitude, "longitude", u.longitude, "lastLocationTime", u.lastLocationTime);
        });

        on("POST", "userAccount/user/management/getPrivacySet/v1", r -> ok("20000", "获取成功", "privacySet", privacy(r.me()).content));
        on("POST", "userAccount/user/management/privacySet/v1", r -> {
            Rec p = privacy(r.me());
            String v = r.s("privacyValue");
            if (!"1".equals(v) && !"0".equals(v)) throw fail("设置失败");
            p.content = v;
            return ok("20000", "设置成功");
        });
        on("POST", "userAccount/user/management/blackManagement", r -> {
            User other = store.users().stream().filter(u -> u.openimUserId != null && u.openimUserId.equals(r.s("spaceId"))).findFirst().orElse(null);
            if (other == null) return null;
            User me = r.me();
            me.blacks.remove((Integer) other.userId);
            if ("ADDBLACK".equals(r.s("type"))) me.blacks.add(other.userId);
            return ok("20000", "操作成功");
        });

        on("POST", "userAccount/user/management/userNoticeList", r -> {
            User me = r.me();
            List<Notice> fresh = new ArrayList<>();
            String category = r.s("type");
            for (Notice n : store.<Notice>list("notices")) if (n.toUserId == me.userId && !n.read && n.category.equals(category)) fresh.add(n);
            fresh.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<JsonObject> out = new ArrayList<>();
            for (Notice n : fresh.subList(0, Math.min(10, fresh.size()))) {
                n.read = true;
                User from = store.user(n.userId);
                out.add(json("type", n.type, "userId", String.valueOf(n.userId), "nickName", from.nickName, "userHeadPhoto", from.headPhoto,
                        "content", n.content, "isReply", n.repliedUserNickname == null ? "N" : "Y", "repliedUserNickname", n.repliedUserNickname,
                        "datetime", n.createTime, "dynamicId", n.targetId));
            }
            return ok("20000", "获取成功", "userNotice", out);
        });

        on("POST", "date/user/date/createPrivateDate", r -> {
            User me = r.me(), other = store.user(r.i("appointUserId"));
            if (other == null || other == me) throw fail("邀约对象不存在");
            BigDecimal amt = r.s("dateAmt") == null ? null : new BigDecimal(r.s("dateAmt"));
            if (amt == null || amt.compareTo(new BigDecimal(20)) < 0) throw fail("金额不小于20元");
            if (r.s("dateContent") == null || r.s("dateContent").trim().isEmpty()) throw fail("请输入约会内容");
            PrivateDate p = null;
            for (PrivateDate d : privateDates()) if (String.valueOf(d.registeId).equals(r.s("dateRegisteId")) && !d.paid) p = d;
            if (p == null) {
                p = new PrivateDate();
                p.id = store.id();
                p.registeId = store.id();
                store.list("privateDates").add(p);
            }
            p.userId = me.userId;
            p.appointUserId = other.userId;
            p.content = r.s("dateContent");
            p.dateAmt = amt;
            p.address = r.s("address") == null ? "双方协商" : r.s("address");
            p.latitude = r.d("latitude");
            p.longitude = r.d("longitude");
            p.addressLatitude = r.d("addressLatitude");
            p.addressLongitude = r.d("addressLongitude");
            p.createTime = Store.now();
            String end = r.s("registerEndTime");
            p.registerEndTime = end == null || end.isEmpty() ? p.createTime + ANSWER_TIME : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(end).getTime();
            return ok("20032", "邀约已创建，请支付担保金", "dateRegisteId", String.valueOf(p.registeId), "dateId", String.valueOf(p.id),
                    "dateAmt", amt, "guaranteeAmt", amt);
        });
        on("POST", "date/user/date/lookOverPrivateDate/v1", r -> {
            User me = r.me(), other = byIm(r.s("otherOpenimUserId"));
            PrivateDate found = null;
            for (PrivateDate d : privateDates())
                if (d.paid && (d.userId == me.userId && d.appointUserId == other.userId || d.userId == other.userId && d.appointUserId == me.userId)
                        && (found == null || d.createTime >= found.createTime)) found = d;
            JsonObject out = ok("20000", "获取成功", "existPrivateDate", found != null, "otherUserId", String.valueOf(other.userId),
                    "otherUserNickname", other.nickName, "otherUserHeadPhoto", other.headPhoto);
            if (found != null) {
                User appointed = store.user(found.appointUserId);
                out.addProperty("dateId", String.valueOf(found.id));
                out.addProperty("isSendUser", found.userId == me.userId ? "Y" : "N");
                out.add("dateDetailMDB", detail(found));
                out.addProperty("appointUserId", String.valueOf(appointed.userId));
                out.addProperty("appointUserNickname", appointed.nickName);
                out.addProperty("appointUserHeadPhoto", appointed.headPhoto);
            }
            return out;
        });
        on("GET", "date/user/date/showDateDetail", r -> {
            PrivateDate p = privateDate(r.s("dateId"));
            if (p == null) return null;
            r.me();
            return ok("20038", "获取成功", "dateDetailInfo", detail(p));
        });
        on("POST", "date/user/date/privateDateRegister", r -> {
            User me = r.me();
            PrivateDate p = privateDate(r.s("dateId"));
            if (p == null || !p.paid || p.appointUserId != me.userId) throw fail("邀约不存在");
            if (!"WAITING".equals(p.status())) throw fail("该邀约已失效");
            String option = r.s("option");
            if (!"ACCEPT".equals(option) && !"REFUSE".equals(option)) throw fail("请选择答复");
            p.status = option;
            return ok("20074", "ACCEPT".equals(option) ? "已同意邀约" : "已拒绝邀约");
        });
    }

    /** A user's anti-harassment switch ("1" on, "0" off), kept as a record of the "privacy" collection. */
    static Rec privacy(User u) {
        for (Rec p : store.<Rec>list("privacy")) if (p.userId == u.userId) return p;
        Rec p = new Rec();
        p.userId = u.userId;
        p.content = "0";
        store.list("privacy").add(p);
        return p;
    }

    static User byIm(String imId) {
        for (User u : store.users()) if (imId != null && imId.equals(u.openimUserId)) return u;
        throw fail("用户不存在");
    }

    static List<PrivateDate> privateDates() {
        List<PrivateDate> l = store.list("privateDates");
        for (PrivateDate d : l) if (d.registerEndTime == 0) d.registerEndTime = Store.now() + ANSWER_TIME;
        return l;
    }

    static PrivateDate privateDate(String id) {
        for (PrivateDate d : privateDates()) if (String.valueOf(d.id).equals(id)) return d;
        return null;
    }

    /** model.date.DateDetail of a private date. */
    static JsonObject detail(PrivateDate p) {
        User s = store.user(p.userId);
        return json("id", String.valueOf(p.id), "isPrivate", "Y", "content", p.content, "sendUserId", s.userId, "sendUserGender", s.gender,
                "sendUserNickName", s.nickName, "sendUserHeadPhoto", s.headPhoto, "sendUserBirth", s.birth, "openimUserId", s.openimUserId,
                "paymentAuthentication", s.paymentAuthentication, "dateAmt", p.dateAmt, "guaranteeAmt", p.dateAmt, "address", p.address,
                "latitude", p.latitude, "longitude", p.longitude, "addressLatitude", p.addressLatitude, "addressLongitude", p.addressLongitude,
                "createTime", p.createTime, "registerEndTime", p.registerEndTime, "privateStatus", p.status(),
                "registerCountdown", "WAITING".equals(p.status()) ? p.registerEndTime - Store.now() : 0);
    }

    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
