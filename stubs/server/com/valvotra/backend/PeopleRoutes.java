// Stands in for the app's API server: own profile edit and photo album, visitors, follows, fans,
// friends, remark names, removing a fan, a user's dates by status and the friends' dates (read from
// the date routes' records), the scorers of a face score and the date evaluations a user received or sent.
package com.valvotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.valvotra.backend.ApiServer.fail;
import static com.valvotra.backend.ApiServer.json;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;

class PeopleRoutes {
    static final int PAGE = 10, MAX_PHOTOS = 24;

    /** A date evaluation: userId rated targetUserId after date dateId; content is the text. */
    static class Evaluation extends Rec {
        String dateId, evaluateType, dateCategory;
        int targetUserId;
    }

    static void add() {
        Store.table("evaluations", Evaluation.class);
        on("POST", "userAccount/user/management/modifyUserInfo/v1", r -> {
            User me = r.me();
            if (r.s("nickName") == null || r.s("nickName").trim().isEmpty()) throw fail("昵称不能为空");
            me.nickName = r.s("nickName");
            if (r.s("birth") != null && !r.s("birth").isEmpty()) me.birth = new SimpleDateFormat("yyyy-MM-dd").parse(r.s("birth")).getTime();
            me.hometown = r.s("hometown");
            me.signature = r.s("signature");
            me.school = r.s("school");
            me.job = r.s("job");
            me.hobbies = r.s("hobby") == null ? "" : r.s("hobby");
            if (r.s("photoName") != null && !r.s("photoName").isEmpty()) {
                me.headPhoto = Store.fileUrl(r.s("imgPath") + r.s("photoName"));
                me.photos.add(0, me.headPhoto);
            }
            return ok("20000", "修改成功");
        });
        on("POST", "userAccount/user/management/uploadUserPhotos", r -> {
            User me = r.me();
            List<String> photos = new ArrayList<>();
            for (JsonElement e : r.body.getAsJsonArray("sortList")) {
                String name = e.getAsString(), found = null;
                for (String p : me.photos) if (p.endsWith("/" + name)) found = p;
                photos.add(found != null ? found : Store.fileUrl(r.s("imgPath") + name));
            }
            if (photos.size() > MAX_PHOTOS) throw fail("相册最多" + MAX_PHOTOS + "张照片");
            me.photos = photos;
            return ok("20026", "相册已更新");
        });
        // Album pictures as the app gets them: http://host/<bucket>.com/<folder>/<name>, the shape
        // whose last two parts the app reads back as the picture's name when the album is saved.
        on("GET", "album\\.com/{folder}/{name}", r -> {
            String key = r.s("folder").replace('~', '/') + "/" + r.s("name");
            byte[] b = store.files.get(key);
            if (b != null) return b;
            try (InputStream in = PeopleRoutes.class.getResourceAsStream("/backend/" + key)) {
                if (in != null) return in.readAllBytes();
            }
            r.status = 404;
            return json("error", "no such file");
        });

        on("GET", "userAccount/user/management/getVisitorList", r -> {
            User u = r.s("userId") == null ? r.me() : user(r.i("userId"));
            return ok("20070", "获取成功", "userListInfo", people(u.visitors, u2 -> true, r.i("pageIndex")));
        });
        on("GET", "userAccount/user/management/getFriendsList", r -> {
            User me = r.me();
            return ok("20022", "获取成功", "userListInfo", people(me.follows, u -> u.follows.contains(me.userId) && gender(r, u), r.i("pageIndex")));
        });
        on("GET", "userAccount/user/management/getAttentionList", r ->
                ok("20022", "获取成功", "userListInfo", people(r.me().follows, u -> gender(r, u), r.i("pageIndex"))));
        on("GET", "userAccount/user/management/getFansList", r -> {
            User me = r.me();
            List<Integer> fans = new ArrayList<>();
            for (User u : store.users()) if (u.follows.contains(me.userId)) fans.add(u.userId);
            return ok("20022", "获取成功", "userListInfo", people(fans, u -> true, r.i("pageIndex")));
        });

        on("POST", "userAccount/user/management/payAttentionToUser", r -> {
            User me = r.me(), u = user(r.i("friendUserId"));
            if (u == me) throw fail("不能关注自己");
            if (u.blacks.contains(me.userId)) throw fail("对方已将您拉黑，无法关注");
            if (!me.follows.contains(u.userId)) me.follows.add(u.userId);
            return ok("20066", "关注成功");
        });
        on("POST", "userAccount/user/management/removeAttention", r -> {
            r.me().follows.remove((Integer) user(r.i("friendUserId")).userId);
            return ok("20068", "已取消关注");
        });
        on("POST", "userAccount/user/management/removeFans", r -> {
            User me = r.me(), fan = user(r.i("fansUserId"));
            if (!fan.follows.remove((Integer) me.userId)) throw fail("对方不是您的粉丝");
            return ok("20072", "已移除粉丝");
        });
        on("POST", "userAccount/user/management/setRemarkName", r -> {
            User me = r.me(), u = user(r.i("userId"));
            if (r.s("remarkName") == null || r.s("remarkName").trim().isEmpty()) throw fail("备注不能为空");
            me.remarks.put(String.valueOf(u.userId), r.s("remarkName"));
            return ok("20000", "修改备注成功");
        });

        on("POST", "media/user/face/judgeUserInfo/v1", r -> {
            r.me();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : page(marks(r.i("userId")), r.i("pageIndex"))) {
                User j = user(m.get("userId").getAsInt());
                out.add(json("userId", j.userId, "userNickName", j.nickName, "userHeadPhoto", j.headPhoto, "userGender", j.gender,
                        "userBirth", j.birth, "userCredit", j.personalCredit, "latitude", j.latitude, "longitude", j.longitude, "createTime", m.get("createTime")));
            }
            return ok("20000", "获取成功", "judgeUserInfos", out);
        });

        on("GET", "date/user/date/getUserDateList", r -> {
            User me = r.me();
            int uid = r.i("userId");
            String status = r.s("dateStatus");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : dates()) {
                boolean sent = d.get("userId").getAsInt() == uid, joined = ids(d.get("registers")).contains(uid) || num(d, "chosenUserId") == uid;
                String st = str(d, "status");
                if (!(sent || !"Y".equals(r.s("isSendDate")) && joined)) continue;
                if ("Y".equals(str(d, "isPrivate")) && me.userId != uid) continue;
                if (status != null && !"ALL".equals(status) && !status.equals(st) && !("02".equals(status) && "03".equals(st))) continue;
                l.add(d);
            }
            return ok("20046", "获取成功", "dateList", dateItems(page(l, r.i("pageIndex")), me));
        });
        on("GET", "date/user/date/friendsDateList", r -> {
            User me = r.me();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : dates()) {
                User u = store.user(d.get("userId").getAsInt());
                if (u != null && "好友".equals(u.relationTo(me)) && !"Y".equals(str(d, "isPrivate"))) l.add(d);
            }
            return ok("20034", "获取成功", "friendDate", !l.isEmpty(), "dateList", dateItems(page(l, r.i("pageIndex")), me));
        });
        on("GET", "date/user/datemanagenet/getDateEvaluate", r -> {
            r.me();
            int uid = r.i("userId");
            boolean received = "received".equals(r.s("type"));
            if (!received && !"send".equals(r.s("type"))) throw fail("评价类型错误");
            List<Evaluation> l = new ArrayList<>();
            for (Evaluation e : store.<Evaluation>list("evaluations")) if ((received ? e.targetUserId : e.userId) == uid) l.add(0, e);
            List<JsonObject> out = new ArrayList<>();
            for (Evaluation e : page(l, r.i("pageIndex"))) {
                User other = user(received ? e.userId : e.targetUserId);
                out.add(json("dateId", e.dateId, "userNickName", other.nickName, "userBirth", other.birth, "userCredit", other.personalCredit,
                        "userHeadPhoto", other.headPhoto, "userGender", other.gender, "evaluateContent", e.content,
                        "evaluateType", e.evaluateType, "dateCategory", e.dateCategory, "createTime", e.createTime));
            }
            return ok("20000", "获取成功", "dateEvaluateList", out);
        });
    }

    /** An album picture's URL in the shape the app reads names from (see the album route). */
    static String albumUrl(String url) {
        String prefix = ApiServer.base() + "files/";
        if (!url.startsWith(prefix)) return url;
        String key = url.substring(prefix.length());
        int cut = key.lastIndexOf('/');
        return ApiServer.base() + "album.com/" + key.substring(0, cut).replace('/', '~') + key.substring(cut);
    }

    private static User user(int id) {
        User u = store.user(id);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    private static boolean gender(Req r, User u) {
        String g = r.s("gender");
        return g == null || !g.matches("[MF]") || g.equals(u.gender);
    }

    private static List<JsonObject> people(List<Integer> ids, Predicate<User> keep, int pageIndex) {
        List<User> l = new ArrayList<>();
        for (int id : ids) {
            User u = store.user(id);
            if (u != null && keep.test(u)) l.add(u);
        }
        List<JsonObject> out = new ArrayList<>();
        for (User u : page(l, pageIndex)) out.add(u.mdb());
        return out;
    }

    /** The face scores given to a user, newest first, read from the face routes' faceMarks as plain JSON. */
    private static List<JsonObject> marks(int userId) {
        List<JsonObject> l = new ArrayList<>();
        for (Object o : store.list("faceMarks")) {
            JsonObject m = ApiServer.gson.toJsonTree(o).getAsJsonObject();
            if (m.has("friendId") && m.get("friendId").getAsInt() == userId && store.user(m.get("userId").getAsInt()) != null) l.add(0, m);
        }
        return l;
    }

    /** The dates of the date routes as plain JSON, newest first. */
    private static List<JsonObject> dates() {
        List<JsonObject> out = new ArrayList<>();
        for (Object o : store.list("dates")) out.add(ApiServer.gson.toJsonTree(o).getAsJsonObject());
        out.sort((a, b) -> Double.compare(num(b, "createTime"), num(a, "createTime")));
        return out;
    }

    /** model.date.DateItem of each date. */
    private static List<JsonObject> dateItems(List<JsonObject> dates, User viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : dates) {
            User u = user(d.get("userId").getAsInt());
            List<Integer> likes = ids(d.get("likes"));
            List<String> heads = new ArrayList<>();
            for (int id : likes) if (store.user(id) != null) heads.add(0, store.user(id).headPhoto);
            List<JsonObject> photos = new ArrayList<>();
            if (d.get("photos") instanceof JsonArray) for (JsonElement p : d.getAsJsonArray("photos")) photos.add(json("photoUrl", p.getAsString(), "realPhotoUrl", p.getAsString()));
            JsonObject info = json("id", d.get("id").getAsString(), "content", str(d, "content"), "status", str(d, "status"), "isPrivate", str(d, "isPrivate"),
                    "paymentSide", str(d, "paymentSide"), "expectGender", str(d, "expectGender"), "sendUserGender", u.gender,
                    "dateAmt", d.get("dateAmt"), "guaranteeAmt", d.get("guaranteeAmt"), "address", str(d, "address"),
                    "addressPoint", json("x", num(d, "addressLongitude"), "y", num(d, "addressLatitude")), "point", json("x", num(d, "longitude"), "y", num(d, "latitude")),
                    "createTime", d.get("createTime"), "likeCount", likes.size(), "commentCount", d.get("comments") instanceof JsonArray ? d.getAsJsonArray("comments").size() : 0);
            out.add(json("userHeadPhoto", u.headPhoto, "dateLikeUserHeads", heads, "doLike", likes.contains(viewer.userId),
                    "registerCount", ids(d.get("registers")).size(), "datePhotos", photos, "userMDB", u.people(), "dateDetailMDB", info,
                    "registerCountdown", Math.max(0, (long) num(d, "registerEndTime") - Store.now()), "doAttention", viewer.follows.contains(u.userId)));
        }
        return out;
    }

    /** User ids of a field: ids, objects with a userId, or an object keyed by id. */
    private static List<Integer> ids(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e instanceof JsonObject) for (String k : e.getAsJsonObject().keySet()) out.add(Integer.parseInt(k));
        if (e instanceof JsonArray)
            for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonObject() ? x.getAsJsonObject().get("userId").getAsInt() : x.getAsInt());
        return out;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static double num(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsDouble() : 0;
    }

    static <T> List<T> page(List<T> l, int pageIndex) {
        int from = Math.max(0, pageIndex - 1) * PAGE;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }
}
