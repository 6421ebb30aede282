// Stands in for the app's API server: the discover tab's square feed (the dates, dynamics and sounds of
// every domain, read from their collections), rolling messages, advert banners, nearby people, the
// user's reminders (notices) and the date counters behind the bell.
package com.valvotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valvotra.backend.ApiServer.gson;
import static com.valvotra.backend.ApiServer.json;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;

public class DiscoverRoutes {
    /** Square data types and the collections that hold them. */
    private static final String[][] KINDS = {{"E", "dates"}, {"D", "dynamics"}, {"A", "sounds"}};
    static final int SQUARE_PAGE = 10, PEOPLE_PAGE = 20;

    /** A reminder to toUserId; userId is who caused it. category: the remind lists' letters D, E, A, F, W; type as the app's UserNoticeBean. */
    public static class Notice extends Rec {
        public int toUserId;
        public String category, type, targetId, repliedUserNickname;
        public boolean read;
    }

    static void add() {
        Store.table("notices", Notice.class);
        on("POST", "dynamic/user/dynamic/mixdataList/v1", r -> {
            User viewer = r.user();
            Map<String, JsonObject> all = new LinkedHashMap<>();
            for (JsonObject o : feed()) all.put(o.get("key").getAsString(), o);
            List<String> ids = new ArrayList<>(all.keySet()), want = new ArrayList<>();
            JsonElement asked = r.body.get("dataIds");
            if (asked != null && asked.isJsonArray() && asked.getAsJsonArray().size() > 0)
                for (JsonElement e : asked.getAsJsonArray()) want.add(e.getAsString());
            else want = ids.subList(0, Math.min(SQUARE_PAGE, ids.size()));
            List<JsonObject> items = new ArrayList<>();
            for (String id : want) if (all.containsKey(id)) items.add(squareItem(all.get(id), viewer));
            return ok("20000", "获取成功", "friendMixData", false, "mixdataIds", ids, "mixDataInfoList", items);
        });
        on("POST", "date/user/datemanagenet/rollMessage/v1", r -> {
            List<JsonObject> msgs = new ArrayList<>();
            for (JsonObject o : feed()) {
                User u = store.user(o.get("userId").getAsInt());
                if (u == null || msgs.size() == 5) continue;
                String kind = o.get("dataType").getAsString();
                boolean anonymous = "Y".equals(str(o, "anonymous"));
                msgs.add(json("triggeredNickname", anonymous ? "匿名用户" : u.nickName, "triggeredHead", anonymous ? null : u.headPhoto,
                        "content", kind.equals("E") ? "发布了一个约会" : kind.equals("D") ? "发布了一条动态" : "发布了一段声音"));
            }
            return ok("20000", "获取成功", "rollMessages", msgs);
        });
        on("GET", "userAccount/user/management/getAdvert", r -> ok("20000", "获取成功", "advertInfoList", store.data.get("adverts")));
        on("POST", "userAccount/user/management/nearbyUserList/v1", r -> {
            User me = r.user();
            List<User> near = near(r, me);
            List<String> ids = new ArrayList<>();
            for (User u : near) ids.add(String.valueOf(u.userId));
            List<JsonObject> list = new ArrayList<>();
            JsonElement asked = r.body.get("userIds");
            if (r.i("pageIndex") > 1 && asked != null && asked.isJsonArray()) {
                for (JsonElement e : asked.getAsJsonArray()) {
                    User u = store.user(e.getAsInt());
                    if (u != null) list.add(u.mdb());
                }
                return ok("20022", "获取成功", "userListInfo", list, "userIds", ids);
            }
            for (User u : near.subList(0, Math.min(PEOPLE_PAGE, near.size()))) list.add(u.mdb());
            return ok("20022", "获取成功", "userListInfo", list, "userIds", ids, "redPacketMDB", redPacket());
        });
        on("GET", "userAccount/user/management/userNotice", r -> {
            User me = r.me();
            JsonObject out = ok("20000", "获取成功");
            String[][] keys = {{"E", "date"}, {"D", "dynamic"}, {"A", "audio"}, {"F", "face"}, {"W", "wish"}};
            for (String[] k : keys) {
                int count = 0;
                Notice last = null;
                for (Notice n : store.<Notice>list("notices")) {
                    if (n.toUserId != me.userId || !k[0].equals(n.category) || n.read) continue;
                    count++;
                    if (last == null || n.createTime >= last.createTime) last = n;
                }
                out.addProperty(k[1] + "NoticeCnt", count);
                if (last != null) out.add(k[1] + "Notice", json("createTime", last.createTime, "content", noticeText(last)));
            }
            return out;
        });
        on("GET", "date/user/date/userDealingDate", r -> {
            User me = r.me();
            int[] n = new int[5];
            for (JsonObject d : mine("dates", me)) {
                String s = str(d, "status");
                if ("02".equals(s)) n[0]++;
                if ("03".equals(s)) n[1]++;
                if ("04".equals(s)) n[2]++;
                if ("06".equals(s)) n[3]++;
                if ("01".equals(s) && d.has("registerEndTime") && d.get("registerEndTime").getAsLong() < Store.now()
                        && size(d.get("registers")) > 0) n[4]++;
            }
            return ok("20000", "获取成功", "attention_02", n[0], "attention_03", n[1], "attention_04", n[2],
                    "attention_06", n[3], "registerEndAlarm", n[4]);
        });
        on("GET", "date/user/date/getUserDateCount", r -> {
            User me = r.me();
            int[] n = new int[4];
            for (JsonObject d : mine("dates", me)) {
                String s = str(d, "status");
                if ("01".equals(s)) n[0]++;
                else if ("02".equals(s) || "03".equals(s)) n[1]++;
                else if ("04".equals(s)) n[2]++;
                else if ("06".equals(s)) n[3]++;
            }
            return ok("20000", "获取成功", "statusCount_01", n[0], "statusCount_0203", n[1], "statusCount_04", n[2], "statusCount_06", n[3]);
        });
    }

    /** Adds a reminder (category D, E, A, F or W) for the owner of something; none for one's own actions. */
    public static void notice(int toUserId, User from, String category, String type, String content, String targetId) {
        if (from == null || from.userId == toUserId) return;
        Notice n = new Notice();
        n.id = store.id();
        n.userId = from.userId;
        n.toUserId = toUserId;
        n.category = category;
        n.type = type;
        n.content = content;
        n.targetId = targetId;
        n.createTime = Store.now();
        store.<Notice>list("notices").add(n);
    }

    private static String noticeText(Notice n) {
        User u = store.user(n.userId);
        return (u == null ? "" : u.nickName + " ") + (n.content == null ? "点赞了你" : n.content);
    }

    /** Every public date, dynamic and sound as JSON (key = data type + id), newest first. */
    static List<JsonObject> feed() {
        List<JsonObject> out = new ArrayList<>();
        for (String[] k : KINDS)
            for (Object rec : store.list(k[1])) {
                JsonObject o = gson.toJsonTree(rec).getAsJsonObject().deepCopy();
                if ("Y".equals(str(o, "isPrivate")) || o.has("deleted") && o.get("deleted").getAsBoolean()) continue;
                o.addProperty("dataType", k[0]);
                o.addProperty("key", k[0] + o.get("id").getAsString());
                out.add(o);
            }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.has("createTime") ? o.get("createTime").getAsLong() : 0).reversed());
        return out;
    }

    /** model.square.SquareItem of one record. */
    private static JsonObject squareItem(JsonObject o, User viewer) {
        User u = store.user(o.get("userId").getAsInt());
        String kind = str(o, "dataType"), id = o.get("id").getAsString();
        List<Integer> likes = userIds(o.get("likes"));
        List<String> heads = new ArrayList<>(), photos = new ArrayList<>();
        for (int l : likes) if (store.user(l) != null) heads.add(0, store.user(l).headPhoto);
        List<JsonObject> photoList = new ArrayList<>();
        if (o.has("photos")) for (JsonElement p : o.getAsJsonArray("photos")) photoList.add(json("photoUrl", p.getAsString(), "realPhotoUrl", p.getAsString()));
        JsonObject point = json("x", num(o, "longitude"), "y", num(o, "latitude"));
        boolean own = viewer != null && viewer.userId == u.userId;
        JsonObject people = u.people();
        if ("Y".equals(str(o, "anonymous")) && !own) people.addProperty("nickName", "匿名用户");
        JsonObject item = json("dataType", kind, "userHeadPhoto", u.headPhoto, "userMDB", people, "photos", photoList,
                "doLike", viewer != null && likes.contains(viewer.userId), "doLikeUserPhotos", heads,
                "doAttention", viewer != null && viewer.follows.contains(u.userId), "own", own, "sendUser", own);
        int comments = size(o.get("comments"));
        if (kind.equals("D")) {
            item.add("dynamicDetailMDB", json("id", id, "content", str(o, "content"), "anonymous", str(o, "anonymous"),
                    "address", str(o, "address"), "point", point, "createTime", o.get("createTime"), "likeCount", likes.size(), "commentCount", comments));
        } else if (kind.equals("E")) {
            String expect = str(o, "expectGender") != null ? str(o, "expectGender") : str(o, "genderExpect");
            JsonElement amt = o.has("dateAmt") ? o.get("dateAmt") : gson.toJsonTree(0);
            item.add("dateDetailMDB", json("id", id, "content", str(o, "content") != null ? str(o, "content") : str(o, "dateContent"),
                    "status", str(o, "status"), "isPrivate", str(o, "isPrivate"), "paymentSide", str(o, "paymentSide") == null ? "0" : str(o, "paymentSide"),
                    "expectGender", expect == null ? "A" : expect, "sendUserGender", u.gender, "dateAmt", amt,
                    "guaranteeAmt", o.has("guaranteeAmt") ? o.get("guaranteeAmt") : amt, "address", str(o, "address"),
                    "addressPoint", json("x", num(o, "addressLongitude"), "y", num(o, "addressLatitude")), "point", point,
                    "createTime", o.get("createTime"), "likeCount", likes.size(), "commentCount", comments));
            item.addProperty("registerCount", size(o.get("registers")));
            item.addProperty("registerCountdown", o.has("registerEndTime") ? Math.max(0, o.get("registerEndTime").getAsLong() - Store.now()) : 0);
        } else {
            List<Integer> tippers = userIds(o.get("tips"));
            BigDecimal tipped = null;
            if (viewer != null && o.get("tips") instanceof JsonArray)
                for (JsonElement t : o.getAsJsonArray("tips"))
                    if (t.isJsonObject() && t.getAsJsonObject().get("userId").getAsInt() == viewer.userId)
                        tipped = (tipped == null ? BigDecimal.ZERO : tipped).add(t.getAsJsonObject().get("amount").getAsBigDecimal());
            item.add("audioMDB", json("id", id, "duration", str(o, "duration"), "address", str(o, "address"), "point", point,
                    "createTime", o.get("createTime"), "likeCount", likes.size(), "dislikeCount", size(o.get("dislikes")),
                    "commentCount", comments, "listenCount", (int) num(o, "listenCount"), "tipsCount", tippers.size()));
            item.addProperty("audioURL", str(o, "audioURL"));
            item.addProperty("duration", str(o, "duration"));
            item.addProperty("doDislike", viewer != null && userIds(o.get("dislikes")).contains(viewer.userId));
            item.addProperty("doTips", tipped != null);
            item.addProperty("tipsAmt", tipped);
        }
        return item;
    }

    /** Other users (not blacked by the viewer) by distance from the asked or the viewer's place, filtered by gender, last activity and distance. */
    static List<User> near(Req r, User me) {
        double lat = r.d("latitude"), lng = r.d("longitude");
        if (lat == 0 && me != null) { lat = me.latitude; lng = me.longitude; }
        if (me != null && lat != 0) { me.latitude = lat; me.longitude = lng; me.lastLocationTime = Store.now(); }
        String gender = r.s("gender"), limit = r.s("timeLimit");
        long[] minutes = {0, 15, 120, 720, 2880};
        double km = r.d("distance");
        final double la = lat, lo = lng;
        List<User> out = new ArrayList<>();
        for (User u : store.users()) {
            if (me != null && (u.userId == me.userId || me.blacks.contains(u.userId))) continue;
            if (gender != null && (gender.equals("M") || gender.equals("F")) && !gender.equals(u.gender)) continue;
            if (limit != null && limit.matches("[1-4]") && Store.now() - u.lastLocationTime > minutes[Integer.parseInt(limit)] * 60000) continue;
            if (km > 0 && Store.distance(la, lo, u.latitude, u.longitude) > km * 1000) continue;
            out.add(u);
        }
        out.sort(Comparator.comparingDouble(u -> Store.distance(la, lo, u.latitude, u.longitude)));
        return out;
    }

    /** PeopleList.RedPacketMDB of the newest packet that still has shares, or null. */
    private static JsonObject redPacket() {
        List<Object> packets = new ArrayList<>(store.list("redPackets"));
        Collections.reverse(packets);
        for (Object p : packets) {
            JsonObject o = gson.toJsonTree(p).getAsJsonObject();
            User u = store.user(o.get("userId").getAsInt());
            if (u == null || num(o, "count") <= 0) continue;
            return json("id", o.get("id").getAsString(), "userId", u.userId, "nickName", u.nickName, "signature", str(o, "content"),
                    "location", json("x", num(o, "longitude"), "y", num(o, "latitude")), "lastLocationTime", o.get("createTime"),
                    "address", str(o, "address"), "headPhoto", u.headPhoto, "isActive", 1);
        }
        return null;
    }

    /** The records of a collection the user sent or was chosen for, as JSON. */
    static List<JsonObject> mine(String collection, User me) {
        List<JsonObject> out = new ArrayList<>();
        for (Object rec : store.list(collection)) {
            JsonObject o = gson.toJsonTree(rec).getAsJsonObject();
            if (o.get("userId").getAsInt() == me.userId || num(o, "chosenUserId") == me.userId) out.add(o);
        }
        return out;
    }

    /** User ids of a likes/dislikes/tips field: an object keyed by id, or an array of ids or of objects with userId. */
    static List<Integer> userIds(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e instanceof JsonObject) for (String k : e.getAsJsonObject().keySet()) out.add(Integer.parseInt(k));
        if (e instanceof JsonArray)
            for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonObject() ? x.getAsJsonObject().get("userId").getAsInt() : x.getAsInt());
        return out;
    }

    static int size(JsonElement e) {
        return e instanceof JsonArray ? e.getAsJsonArray().size() : e instanceof JsonObject ? e.getAsJsonObject().size() : 0;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static double num(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsDouble() : 0;
    }
}
