// Stands in for the app's API server: own profile edit and photo album, visitors, follows, fans,
// friends, remark names, removing a fan, a user's dates by status, the friends' dates, the date
// evaluations a user received or sent (all read from the date routes' records) and the scorers of a
// face score (from the face routes' marks).
package com.valvotra.backend;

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

    static void add() {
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
            for (FaceRoutes.Mark m : page(marks(r.i("userId")), r.i("pageIndex"))) {
                User j = user(m.userId);
                out.add(json("userId", j.userId, "userNickName", j.nickName, "userHeadPhoto", j.headPhoto, "userGender", j.gender,
                        "userBirth", j.birth, "userCredit", j.personalCredit, "latitude", j.latitude, "longitude", j.longitude, "createTime", m.createTime));
            }
            return ok("20000", "获取成功", "judgeUserInfos", out);
        });

        on("GET", "date/user/date/getUserDateList", r -> {
            User me = r.me();
            int uid = r.i("userId");
            String status = r.s("dateStatus");
            List<JsonObject> out = new ArrayList<>();
            for (DateRoutes.DateRec d : page(dates(d -> (d.userId == uid || !"Y".equals(r.s("isSendDate")) && (d.register(uid) != null || d.chosenUserId == uid))
                    && (me.userId == uid || !"Y".equals(d.isPrivate))
                    && (status == null || "ALL".equals(status) || status.equals(d.state()) || "02".equals(status) && "03".equals(d.state()))), r.i("pageIndex")))
                out.add(DateRoutes.item(d, me));
            return ok("20046", "获取成功", "dateList", out);
        });
        on("GET", "date/user/date/friendsDateList", r -> {
            User me = r.me();
            List<DateRoutes.DateRec> l = dates(d -> "好友".equals(store.user(d.userId).relationTo(me)) && !"Y".equals(d.isPrivate));
            List<JsonObject> out = new ArrayList<>();
            for (DateRoutes.DateRec d : page(l, r.i("pageIndex"))) out.add(DateRoutes.item(d, me));
            return ok("20034", "获取成功", "friendDate", !l.isEmpty(), "dateList", out);
        });
        on("GET", "date/user/datemanagenet/getDateEvaluate", r -> {
            r.me();
            int uid = r.i("userId");
            boolean received = "received".equals(r.s("type"));
            if (!received && !"send".equals(r.s("type"))) throw fail("评价类型错误");
            List<JsonObject> out = new ArrayList<>();
            for (DateRoutes.DateRec d : dates(d -> d.userId == uid || d.chosenUserId == uid)) {
                int by = received ? d.other(uid) : uid;
                DateRoutes.Mark m = by == d.userId ? d.sendUserEva : d.appointUserEva;
                User other = store.user(d.other(uid));
                if (m == null || other == null) continue;
                out.add(json("dateId", String.valueOf(d.id), "userNickName", other.nickName, "userBirth", other.birth, "userCredit", other.personalCredit,
                        "userHeadPhoto", other.headPhoto, "userGender", other.gender, "evaluateContent", m.content,
                        "evaluateType", m.type, "dateCategory", d.dateCategory, "createTime", m.time));
            }
            return ok("20000", "获取成功", "dateEvaluateList", page(out, r.i("pageIndex")));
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

    /** The face scores given to a user, newest first. */
    private static List<FaceRoutes.Mark> marks(int userId) {
        List<FaceRoutes.Mark> l = new ArrayList<>();
        for (FaceRoutes.Mark m : store.<FaceRoutes.Mark>list("faceMarks")) if (m.friendId == userId && store.user(m.userId) != null) l.add(0, m);
        return l;
    }

    /** The dates of the date routes that pass the test, newest first. */
    private static List<DateRoutes.DateRec> dates(Predicate<DateRoutes.DateRec> keep) {
        List<DateRoutes.DateRec> l = new ArrayList<>();
        for (DateRoutes.DateRec d : store.<DateRoutes.DateRec>list("dates")) if (keep.test(d)) l.add(d);
        l.sort((a, b) -> a.createTime != b.createTime ? Long.compare(b.createTime, a.createTime) : Long.compare(b.id, a.id));
        return l;
    }

    static <T> List<T> page(List<T> l, int pageIndex) {
        int from = Math.max(0, pageIndex - 1) * PAGE;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }
}
