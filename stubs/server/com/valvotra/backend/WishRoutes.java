// Stands in for the app's API server: wish cards (publish, nearby cards, like/skip, pairing, detail,
// a user's cards, hot wishes). Two users pair when each has liked a wish card of the other; the seed
// users listed in "wishFans" like every new card of the other gender when it is published.
package com.valvotra.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.valvotra.backend.ApiServer.fail;
import static com.valvotra.backend.ApiServer.json;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;

class WishRoutes {
    static class Wish extends Rec {
        String address;
        double latitude, longitude;
        List<Integer> likes = new ArrayList<>(), skips = new ArrayList<>();
        List<Pair> pairs = new ArrayList<>();
    }

    /** A user paired with this card through their card wishId. */
    static class Pair {
        int userId;
        long wishId, matchTime;
    }

    private static final int PAGE = 20;
    /** Cards farther than this from the asking position are not near. */
    private static final double NEAR = 50000;

    static void add() {
        Store.table("wishes", Wish.class);
        on("POST", "media/user/wish/hotWishcard/v1", r -> ok("20000", "获取成功", "contents", store.data.get("hotWishes")));
        on("POST", "media/user/wish/makeWishcard/v1", r -> {
            User me = r.me();
            String content = r.s("content");
            if (content == null || content.trim().isEmpty()) throw fail("请写下您的心愿");
            Wish w = new Wish();
            w.id = store.id();
            w.userId = me.userId;
            w.createTime = Store.now();
            w.content = content;
            w.address = r.s("address");
            w.latitude = r.d("latitude");
            w.longitude = r.d("longitude");
            if (r.body.has("photoList")) for (var p : r.body.getAsJsonArray("photoList")) w.photos.add(Store.fileUrl(r.s("imgPath") + p.getAsString()));
            if (w.photos.isEmpty() && me.headPhoto != null) w.photos.add(me.headPhoto);
            wishes().add(w);
            for (var fan : store.data.getAsJsonArray("wishFans")) {
                User u = store.user(fan.getAsInt());
                if (u != null && !u.gender.equals(me.gender)) like(u, w);
            }
            return ok("20000", "发布成功", "wishcardId", String.valueOf(w.id));
        });
        on("POST", "media/user/wish/nearbyWishcardList/v1", r -> {
            User me = r.user();
            List<Wish> cards = new ArrayList<>();
            if (r.i("pageIndex") <= 1) {
                String gender = r.s("gender");
                double lat = r.d("latitude"), lng = r.d("longitude");
                for (Wish w : wishes()) {
                    User owner = store.user(w.userId);
                    boolean mine = me != null && (w.userId == me.userId || w.likes.contains(me.userId) || w.skips.contains(me.userId));
                    if (!mine && ("A".equals(gender) || owner.gender.equals(gender)) && Store.distance(lat, lng, w.latitude, w.longitude) < NEAR) cards.add(w);
                }
                cards.sort(Comparator.comparingDouble(w -> Store.distance(lat, lng, w.latitude, w.longitude)));
            } else if (r.body.has("wishcardIds")) {
                for (var id : r.body.getAsJsonArray("wishcardIds")) cards.add(wish(id.getAsString()));
            }
            List<String> ids = new ArrayList<>();
            List<JsonObject> infos = new ArrayList<>();
            for (Wish w : cards) {
                ids.add(String.valueOf(w.id));
                if (infos.size() < PAGE) infos.add(info(w, me, false));
            }
            boolean made = false;
            if (me != null) for (Wish w : wishes()) made |= w.userId == me.userId;
            return ok("20000", "获取成功", "wishcardInfoList", infos, "wishcardIds", ids, "doMakeWishcard", made, "friendWishcard", false);
        });
        on("POST", "media/user/wish/browseWishcard/v1", r -> {
            User me = r.me();
            Wish w = wish(r.s("wishcardId"));
            if (w.userId == me.userId) throw fail("不能操作自己的心愿卡");
            if (!"01".equals(r.s("action"))) {
                if (!w.skips.contains(me.userId)) w.skips.add(me.userId);
                return ok("20000", "已跳过");
            }
            return like(me, w) ? ok("20002", "配对成功") : ok("20000", "已喜欢");
        });
        on("GET", "media/user/wish/showWishcardDetail", r -> ok("20000", "获取成功", "wishcardInfo", info(wish(r.s("wishcardId")), r.user(), true)));
        on("POST", "media/user/wish/userWishcardList/v1", r -> {
            User me = r.user();
            List<JsonObject> infos = new ArrayList<>();
            List<Wish> all = wishes();
            for (int i = all.size() - 1; i >= 0; i--) if (String.valueOf(all.get(i).userId).equals(r.s("userId"))) infos.add(info(all.get(i), me, false));
            int from = Math.max(0, r.i("pageIndex") - 1) * PAGE;
            return ok("20000", "获取成功", "wishcardInfoList", infos.subList(Math.min(from, infos.size()), Math.min(from + PAGE, infos.size())));
        });
    }

    static List<Wish> wishes() { return store.list("wishes"); }

    static Wish wish(String id) {
        for (Wish w : wishes()) if (String.valueOf(w.id).equals(id)) return w;
        throw fail("心愿卡不存在");
    }

    /** u likes w; true when this pairs u with w's owner (the owner liked a card of u before). */
    static boolean like(User u, Wish w) {
        if (!w.likes.contains(u.userId)) {
            w.likes.add(u.userId);
            DiscoverRoutes.notice(w.userId, u, "W", "WISHLIKE", "喜欢了你的心愿", String.valueOf(w.id));
        }
        for (Wish theirs : wishes()) for (Pair p : theirs.pairs) if (theirs.userId == w.userId && p.userId == u.userId) return false;
        for (Wish mine : wishes()) {
            if (mine.userId != u.userId || !mine.likes.contains(w.userId)) continue;
            long now = Store.now();
            w.pairs.add(pair(u.userId, mine.id, now));
            mine.pairs.add(pair(w.userId, w.id, now));
            DiscoverRoutes.notice(w.userId, u, "W", "WISHMATCH", "和你可以互相实现心愿", String.valueOf(w.id));
            return true;
        }
        return false;
    }

    private static Pair pair(int userId, long wishId, long time) {
        Pair p = new Pair();
        p.userId = userId;
        p.wishId = wishId;
        p.matchTime = time;
        return p;
    }

    /** model.wish.WishMDB. */
    static JsonObject mdb(Wish w) {
        User owner = store.user(w.userId);
        String photo = w.photos.isEmpty() ? null : w.photos.get(0);
        return json("id", String.valueOf(w.id), "content", w.content, "makeUserId", w.userId, "makeUserGender", owner.gender,
                "matchCount", w.pairs.size(), "likeCount", w.likes.size(), "matchStatus", w.pairs.isEmpty() ? "N" : "Y", "commentCount", 0,
                "isDel", "N", "createTime", w.createTime, "isIllegal", 0, "firstPhoto", photo, "realFirstPhoto", photo, "address", w.address,
                "point", json("x", w.longitude, "y", w.latitude), "openimUserId", owner.openimUserId);
    }

    /** model.wish.WishInfo as the viewer sees it; with pairs, its pair list (newest first). */
    static JsonObject info(Wish w, User viewer, boolean pairs) {
        JsonObject o = json("userMDB", store.user(w.userId).people(), "wishCardMDB", mdb(w),
                "doLike", viewer != null && w.likes.contains(viewer.userId), "own", viewer != null && viewer.userId == w.userId);
        if (pairs) {
            List<JsonObject> list = new ArrayList<>();
            for (Pair p : w.pairs) list.add(0, json("userMDB", store.user(p.userId).people(), "wishcardMDB", mdb(wish(String.valueOf(p.wishId))), "matchTime", p.matchTime));
            o.add("matchUserWishcards", ApiServer.gson.toJsonTree(list));
        }
        return o;
    }
}
