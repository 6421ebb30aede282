// Stands in for the app's API server: dynamics (publish, also from a multipart form, near/personal/friend
// lists, detail, like, comment and reply, delete), the likers list of dynamics, dates and sounds, and the
// comment shape dynamics and sounds share.
package com.valvotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static com.valvotra.backend.ApiServer.fail;
import static com.valvotra.backend.ApiServer.json;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;

public class DynamicRoutes {
    static final int PAGE = 10;
    private static final List<String> TEXT_PARTS = Arrays.asList("content", "anonymous", "address", "latitude", "longitude", "bucketName", "imgPath");

    /** A dynamic: text, photos and a place; anonymous "Y" hides the sender from others. */
    public static class Dynamic extends Rec {
        /** Who liked it (user id) and when, in the order of the likes. */
        public Map<Integer, Long> likes = new LinkedHashMap<>();
        public String anonymous = "N", address = "";
        public double latitude, longitude;
        public List<Comment> comments = new ArrayList<>();
    }

    /** A comment, or with repliedUserId a reply, on a dynamic or a sound. */
    public static class Comment {
        public int userId, repliedUserId;
        public String repliedUserName, content;
        public long time;
    }

    static void add() {
        Store.table("dynamics", Dynamic.class);
        on("POST", "dynamic/user/dynamic/sendDynamic", r -> publish(r.me(), r::s, () -> {
            List<String> photos = new ArrayList<>();
            for (JsonElement p : r.body.getAsJsonArray("photoList")) photos.add(uploaded(r.s("imgPath") + p.getAsString()));
            return photos;
        }));
        // The same from a multipart form: text parts as sendDynamic's fields, every other part a photo stored here.
        on("POST", "dynamic/user/dynamic/sendDynamicForMultiMore", r -> {
            User me = r.me();
            Map<String, byte[]> parts = FileRoutes.parts(r);
            return publish(me, k -> parts.containsKey(k) ? new String(parts.get(k), StandardCharsets.UTF_8) : null, () -> {
                List<String> photos = new ArrayList<>();
                for (Map.Entry<String, byte[]> p : parts.entrySet()) {
                    if (TEXT_PARTS.contains(p.getKey())) continue;
                    String key = "dynamic/" + store.id() + "/" + p.getKey();
                    store.files.put(key, p.getValue());
                    photos.add(Store.fileUrl(key));
                }
                return photos;
            });
        });
        ApiServer.Handler near = r -> {
            User me = r.user();
            String g = r.s("gender");
            List<Dynamic> all = newestFirst(d -> g == null || !g.matches("[MF]") || g.equals(sender(d).gender));
            all.sort((a, b) -> Double.compare(Store.distance(r.d("latitude"), r.d("longitude"), a.latitude, a.longitude),
                    Store.distance(r.d("latitude"), r.d("longitude"), b.latitude, b.longitude)));
            List<String> ids = new ArrayList<>();
            for (Dynamic d : all) ids.add(String.valueOf(d.id));
            return ok("20024", "获取成功", "dynamicIds", ids, "dynamicList", infos(page(all, r.i("pageIndex")), me));
        };
        on("POST", "dynamic/user/dynamic/nearbyDynamicList/v1", near);
        on("GET", "dynamic/user/dynamic/nearbyDynamicList", near);
        on("GET", "dynamic/user/dynamic/UserDynamicList", r -> {
            User me = r.user();
            int uid = r.i("userId");
            List<Dynamic> l = newestFirst(d -> d.userId == uid && (me != null && me.userId == uid || "N".equals(d.anonymous)));
            return ok("20044", "获取成功", "dynamicList", infos(page(l, r.i("pageIndex")), me));
        });
        on("GET", "dynamic/user/dynamic/friendsDynamicList", r -> {
            User me = r.me();
            List<Dynamic> l = newestFirst(d -> "好友".equals(sender(d).relationTo(me)) && "N".equals(d.anonymous));
            return ok("20024", "获取成功", "friendDynamic", !me.follows.isEmpty(), "dynamicList", infos(page(l, r.i("pageIndex")), me));
        });
        on("GET", "dynamic/user/dynamic/showDynamicDetail", r -> ok("20036", "获取成功", "dynamicDetailInfo", detail(find(r.s("dynamicId")), r.user())));
        on("PUT", "dynamic/user/dynamic/addlike", r -> {
            User me = r.me();
            Dynamic d = find(r.s("dynamicId"));
            if (d.likes.containsKey(me.userId)) throw fail("您已经赞过了");
            d.likes.put(me.userId, Store.now());
            DiscoverRoutes.notice(d.userId, me, "D", "LIKE", null, String.valueOf(d.id));
            return ok("20028", "点赞成功", "dynamicLikeUserHeads", likerHeads(d));
        });
        on("POST", "dynamic/user/dynamic/deletelike", r -> {
            User me = r.me();
            Dynamic d = find(r.s("dynamicId"));
            if (d.likes.remove(me.userId) == null) throw fail("您还没有赞过");
            return ok("20030", "已取消点赞", "dynamicLikeUserHeads", likerHeads(d));
        });
        on("POST", "dynamic/user/dynamic/addComment", r -> {
            Dynamic d = find(r.s("dynamicId"));
            DiscoverRoutes.notice(d.userId, r.me(), "D", "COMMENT", comment(d.comments, r, "commentContent").content, String.valueOf(d.id));
            return ok("20056", "评论成功");
        });
        on("POST", "dynamic/user/dynamic/deleteDynamic", r -> {
            User me = r.me();
            Dynamic d = find(r.s("dynamicId"));
            if (d.userId != me.userId) throw fail("只能删除自己的动态");
            store.list("dynamics").remove(d);
            return ok("20018", "删除成功");
        });
        on("GET", "dynamic/user/dynamic/getDoLikeUserInfo", r -> {
            // Likes of a dynamic (D), a date (E) or a sound (A): an object user id -> time, or a list of user ids.
            JsonElement likes = null;
            String collection = "D".equals(r.s("type")) ? "dynamics" : "A".equals(r.s("type")) ? "sounds" : "dates";
            for (Object x : store.list(collection)) {
                JsonObject o = ApiServer.gson.toJsonTree(x).getAsJsonObject();
                if (o.get("id").getAsString().equals(r.s("id"))) likes = o.has("likes") ? o.get("likes") : new JsonArray();
            }
            if (likes == null) throw fail("内容不存在");
            List<JsonObject> users = new ArrayList<>();
            if (likes.isJsonObject()) for (Map.Entry<String, JsonElement> e : likes.getAsJsonObject().entrySet()) users.add(0, liker(Integer.parseInt(e.getKey()), e.getValue().getAsLong()));
            else for (JsonElement e : likes.getAsJsonArray()) users.add(0, liker(e.getAsInt(), 0));
            return ok("20000", "获取成功", "dynamicLikeUsers", page(users, r.i("pageIndex")));
        });
    }

    /** Publishes the fields' dynamic with the photos (read after the text is checked). */
    private static JsonObject publish(User me, Function<String, String> field, Supplier<List<String>> photos) {
        if (blank(field.apply("content"))) throw fail("请输入动态内容");
        Dynamic d = new Dynamic();
        d.photos.addAll(photos.get());
        if (d.photos.isEmpty()) throw fail("请至少选择一张图片");
        d.id = store.id();
        d.userId = me.userId;
        d.createTime = Store.now();
        d.content = field.apply("content");
        d.anonymous = "Y".equals(field.apply("anonymous")) ? "Y" : "N";
        d.address = field.apply("address") == null ? "" : field.apply("address");
        d.latitude = blank(field.apply("latitude")) ? 0 : Double.parseDouble(field.apply("latitude"));
        d.longitude = blank(field.apply("longitude")) ? 0 : Double.parseDouble(field.apply("longitude"));
        store.list("dynamics").add(d);
        return ok("20016", "发布成功");
    }

    private static JsonObject liker(int id, long time) {
        User u = store.user(id);
        return json("userId", u.userId, "userNickName", u.nickName, "userHeadPhoto", u.headPhoto, "userGender", u.gender,
                "userBirth", u.birth, "userCredit", u.personalCredit, "latitude", u.latitude, "longitude", u.longitude,
                "doLikeTime", time, "hidden", "N");
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    /** URL of an uploaded file; the upload must have reached the file store. */
    static String uploaded(String key) {
        if (!store.files.containsKey(key)) throw fail("文件未上传：" + key);
        return Store.fileUrl(key);
    }

    static <T> List<T> page(List<T> l, int pageIndex) {
        int from = Math.max(0, pageIndex - 1) * PAGE;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    private static List<Dynamic> newestFirst(Predicate<Dynamic> keep) {
        List<Dynamic> l = new ArrayList<>();
        for (Dynamic d : store.<Dynamic>list("dynamics")) if (keep.test(d)) l.add(0, d);
        return l;
    }

    static Dynamic find(String id) {
        for (Dynamic d : store.<Dynamic>list("dynamics")) if (String.valueOf(d.id).equals(id)) return d;
        throw fail("该动态已被删除");
    }

    static User sender(Rec x) { return store.user(x.userId); }

    /** Heads of the users who liked it, latest first. */
    static List<String> likerHeads(Dynamic x) {
        List<String> heads = new ArrayList<>();
        for (int id : x.likes.keySet()) heads.add(0, store.user(id).headPhoto);
        return heads;
    }

    static List<JsonObject> photos(Rec x) {
        List<JsonObject> l = new ArrayList<>();
        for (String p : x.photos) l.add(json("photoUrl", p, "realPhotoUrl", p));
        return l;
    }

    /** Adds the request's comment (or reply, isReply "Y") by the logged-in user. */
    static Comment comment(List<Comment> to, Req r, String field) {
        User me = r.me();
        if (blank(r.s(field))) throw fail("请输入评论内容");
        Comment c = new Comment();
        c.userId = me.userId;
        c.content = r.s(field);
        c.time = Store.now();
        if ("Y".equals(r.s("isReply"))) {
            User to2 = store.user(r.i("repliedUserId"));
            if (to2 == null) throw fail("回复的用户不存在");
            c.repliedUserId = to2.userId;
            c.repliedUserName = to2.nickName;
        }
        to.add(c);
        return c;
    }

    /** model.comment.CommentInfo; the sender of anonymous content stays anonymous in its comments. */
    static List<JsonObject> comments(List<Comment> l, Rec of, boolean anonymous) {
        List<JsonObject> out = new ArrayList<>();
        for (Comment c : l) {
            User u = store.user(c.userId);
            boolean hide = anonymous && c.userId == of.userId;
            out.add(json("commentUserId", u.userId, "commentUserGender", u.gender, "commentUserBirth", u.birth,
                    "commentUserNickName", hide ? "匿名用户" : u.nickName, "commentUserHead", hide ? null : u.headPhoto,
                    "repliedUserId", c.repliedUserId, "repliedUserNickName", c.repliedUserName, "replied", c.repliedUserId != 0,
                    "anonymous", hide ? "Y" : "N", "commentTime", c.time, "commentContent", c.content));
        }
        return out;
    }

    static JsonObject people(Dynamic d, User viewer) {
        JsonObject p = sender(d).people();
        if ("Y".equals(d.anonymous) && (viewer == null || viewer.userId != d.userId)) p.addProperty("nickName", "匿名用户");
        return p;
    }

    /** model.dynamic.DynamicItem. */
    static JsonObject item(Dynamic d) {
        return json("id", String.valueOf(d.id), "content", d.content, "anonymous", d.anonymous, "address", d.address,
                "point", json("x", d.longitude, "y", d.latitude), "createTime", d.createTime,
                "likeCount", d.likes.size(), "commentCount", d.comments.size());
    }

    private static List<JsonObject> infos(List<Dynamic> l, User viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Dynamic d : l) {
            boolean own = viewer != null && viewer.userId == d.userId;
            out.add(json("dynamicDetailMDB", item(d), "user", people(d, viewer), "doLike", viewer != null && d.likes.containsKey(viewer.userId),
                    "dynamicPhotoDetail", photos(d), "userHeadPhoto", sender(d).headPhoto, "doLikeUserPhotos", likerHeads(d), "own", own));
        }
        return out;
    }

    /** model.dynamic.DynamicDetail. */
    private static JsonObject detail(Dynamic d, User viewer) {
        User u = sender(d);
        JsonObject p = people(d, viewer);
        return json("id", String.valueOf(d.id), "content", d.content, "anonymous", d.anonymous, "address", d.address,
                "latitude", d.latitude, "longitude", d.longitude, "createTime", d.createTime, "sendUserId", u.userId,
                "sendUserNickName", p.get("nickName").getAsString(), "sendUserHeadPhoto", u.headPhoto, "sendUserGender", u.gender,
                "sendUserBirth", u.birth, "personalCredit", u.personalCredit, "paymentAuthentication", u.paymentAuthentication,
                "dynamicPhotoList", photos(d), "doLike", viewer != null && d.likes.containsKey(viewer.userId), "likeCount", d.likes.size(),
                "doLikeUserPhotos", likerHeads(d), "commentCount", d.comments.size(), "comments", comments(d.comments, d, "Y".equals(d.anonymous)));
    }
}
