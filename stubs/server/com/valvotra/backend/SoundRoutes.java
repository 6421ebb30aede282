// Stands in for the app's API server: sounds (publish an uploaded recording, near/recommended/personal
// lists, detail, play count, like, tread, comment, delete) and the list of a sound's tippers.
package com.valvotra.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.valvotra.backend.ApiServer.fail;
import static com.valvotra.backend.ApiServer.json;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;
import static com.valvotra.backend.DynamicRoutes.sender;

public class SoundRoutes {
    /** A published recording: its file, length in seconds and the place it was sent from. */
    public static class Sound extends Rec {
        /** Who liked it (user id) and when, in the order of the likes. */
        public Map<Integer, Long> likes = new LinkedHashMap<>();
        public String audioURL, duration, address;
        public double latitude, longitude;
        public int listenCount;
        public Set<Integer> dislikes = new HashSet<>();
        public List<DynamicRoutes.Comment> comments = new ArrayList<>();
        public List<Tip> tips = new ArrayList<>();
    }

    /** A paid tip on a sound. */
    public static class Tip {
        public int userId;
        public BigDecimal amount;
        public long time;
    }

    static void add() {
        Store.table("sounds", Sound.class);
        on("POST", "media/user/audio/sendAudio/v1", r -> {
            User me = r.me();
            int seconds = r.i("duration");
            if (seconds <= 0 || seconds > 60) throw fail("录音时长不正确");
            Sound s = new Sound();
            s.audioURL = DynamicRoutes.uploaded(r.s("imgPath") + r.s("audioFileName"));
            s.id = store.id();
            s.userId = me.userId;
            s.createTime = Store.now();
            s.duration = String.valueOf(seconds);
            s.address = r.s("address");
            s.latitude = r.d("latitude");
            s.longitude = r.d("longitude");
            store.list("sounds").add(s);
            return ok("20000", "发布成功");
        });
        on("POST", "media/user/audio/(nearbyAudioList|commendAudioList)/v1", r -> {
            String g = r.s("gender");
            List<Sound> l = newestFirst(s -> g == null || !g.matches("[MF]") || g.equals(sender(s).gender));
            if (r.path.contains("commend")) l.sort((a, b) -> b.likes.size() + b.listenCount - a.likes.size() - a.listenCount);
            else l.sort((a, b) -> Double.compare(Store.distance(r.d("latitude"), r.d("longitude"), a.latitude, a.longitude),
                    Store.distance(r.d("latitude"), r.d("longitude"), b.latitude, b.longitude)));
            List<String> ids = new ArrayList<>();
            for (Sound s : l) ids.add(String.valueOf(s.id));
            return ok("20000", "获取成功", "audioIds", ids, "audioList", items(DynamicRoutes.page(l, r.i("pageIndex")), r.user()));
        });
        on("GET", "media/user/audio/UserAudioList", r -> {
            int uid = r.i("userId");
            return ok("20000", "获取成功", "audioList", items(DynamicRoutes.page(newestFirst(s -> s.userId == uid), r.i("pageIndex")), r.user()));
        });
        on("GET", "media/user/audio/showAudioDetail", r -> {
            Sound s = find(r.s("audioId"));
            return ok("20000", "获取成功", "audioDetailInfo", detail(s, r.user()));
        });
        on("POST", "media/user/audio/listenCount/v1", r -> {
            find(r.s("audioId")).listenCount++;
            return ok("20000", "已记录");
        });
        on("PUT", "media/user/audio/addLike", r -> {
            User me = r.me();
            Sound s = find(r.s("audioId"));
            if (s.likes.containsKey(me.userId)) throw fail("您已经赞过了");
            s.likes.put(me.userId, Store.now());
            return ok("20000", "点赞成功", "audioLikeUserHeads", likers(s));
        });
        on("POST", "media/user/audio/deleteLike", r -> {
            User me = r.me();
            Sound s = find(r.s("audioId"));
            if (s.likes.remove(me.userId) == null) throw fail("您还没有赞过");
            return ok("20000", "已取消点赞", "audioLikeUserHeads", likers(s));
        });
        on("POST", "media/user/audio/dislike", r -> {
            User me = r.me();
            Sound s = find(r.s("audioId"));
            boolean add = "ADD_DISLIKE".equals(r.s("type"));
            if (add ? !s.dislikes.add(me.userId) : !s.dislikes.remove(me.userId)) throw fail(add ? "您已经踩过了" : "您还没有踩过");
            return ok("20000", add ? "已踩" : "已取消", "audioLikeUserHeads", likers(s));
        });
        on("POST", "media/user/audio/addComment", r -> {
            DynamicRoutes.comment(find(r.s("audioId")).comments, r, "commentContent");
            return ok("20000", "评论成功");
        });
        on("POST", "media/user/audio/deleteAudio/v1", r -> {
            User me = r.me();
            Sound s = find(r.s("audioId"));
            if (s.userId != me.userId) throw fail("只能删除自己的声音");
            store.list("sounds").remove(s);
            return ok("20000", "删除成功");
        });
        on("POST", "media/user/audio/getTipsUserInfo/v1", r -> {
            User me = r.me();
            if (!"A".equals(r.s("type"))) throw fail("暂不支持该类型");
            Sound s = find(r.s("audioId"));
            List<JsonObject> users = new ArrayList<>();
            for (int i = s.tips.size() - 1; i >= 0; i--) {
                Tip t = s.tips.get(i);
                User u = store.user(t.userId);
                users.add(json("userId", u.userId, "userNickName", u.nickName, "userHeadPhoto", u.headPhoto, "userGender", u.gender,
                        "userBirth", u.birth, "userCredit", u.personalCredit, "latitude", u.latitude, "longitude", u.longitude,
                        "createTime", t.time, "tipsAmt", t.amount));
            }
            return ok("20000", "获取成功", "sendUser", s.userId == me.userId, "giveTipsUsers", DynamicRoutes.page(users, r.i("pageIndex")));
        });
    }

    private static List<Sound> newestFirst(Predicate<Sound> keep) {
        List<Sound> l = new ArrayList<>();
        for (Sound s : store.<Sound>list("sounds")) if (keep.test(s)) l.add(0, s);
        return l;
    }

    static Sound find(String id) {
        for (Sound s : store.<Sound>list("sounds")) if (String.valueOf(s.id).equals(id)) return s;
        throw new ApiServer.Fail("20003", "该声音已被删除");
    }

    /** model.ApproveKW of each liker, latest first. */
    private static List<JsonObject> likers(Sound s) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : s.likes.keySet()) l.add(0, json("userId", id, "photoURL", store.user(id).headPhoto));
        return l;
    }

    private static BigDecimal tipped(Sound s, User viewer) {
        BigDecimal sum = null;
        for (Tip t : s.tips) if (viewer != null && t.userId == viewer.userId) sum = sum == null ? t.amount : sum.add(t.amount);
        return sum;
    }

    /** model.sound.SoundInfo. */
    static JsonObject info(Sound s) {
        return json("id", String.valueOf(s.id), "duration", s.duration, "address", s.address, "point", json("x", s.longitude, "y", s.latitude),
                "createTime", s.createTime, "likeCount", s.likes.size(), "dislikeCount", s.dislikes.size(), "commentCount", s.comments.size(),
                "listenCount", s.listenCount, "tipsCount", s.tips.size());
    }

    private static List<JsonObject> items(List<Sound> l, User viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Sound s : l)
            out.add(json("audioMDB", info(s), "audioURL", s.audioURL, "userHeadPhoto", sender(s).headPhoto, "duration", s.duration,
                    "doLike", viewer != null && s.likes.containsKey(viewer.userId), "doDislike", viewer != null && s.dislikes.contains(viewer.userId),
                    "doTips", tipped(s, viewer) != null, "tipsAmt", tipped(s, viewer), "user", sender(s).people()));
        return out;
    }

    /** model.sound.SoundDetail.AudioDetailInfoBean. */
    private static JsonObject detail(Sound s, User viewer) {
        User u = sender(s);
        List<String> tippers = new ArrayList<>();
        for (Tip t : s.tips) if (!tippers.contains(store.user(t.userId).headPhoto)) tippers.add(0, store.user(t.userId).headPhoto);
        return json("id", String.valueOf(s.id), "doLike", viewer != null && s.likes.containsKey(viewer.userId),
                "doDislike", viewer != null && s.dislikes.contains(viewer.userId), "doTips", tipped(s, viewer) != null,
                "longitude", s.longitude, "latitude", s.latitude, "address", s.address, "audioURL", s.audioURL, "createTime", s.createTime,
                "duration", s.duration, "likeCount", s.likes.size(), "dislikeCount", s.dislikes.size(), "commentCount", s.comments.size(),
                "tipsCount", s.tips.size(), "sendUserId", u.userId, "sendUserGender", u.gender, "sendUserBirth", u.birth,
                "sendUserNickName", u.nickName, "sendUserHeadPhoto", u.headPhoto, "paymentAuthentication", u.paymentAuthentication,
                "personalCredit", u.personalCredit, "listenCount", s.listenCount, "tipsAmt", tipped(s, viewer),
                "sendUser", viewer != null && viewer.userId == u.userId, "audioComment", DynamicRoutes.comments(s.comments, s, false),
                "doLikeUserPhotos", likers(s), "giveTipsUserPhotos", tippers);
    }
}
