// Stands in for the app's API server: face cards to score, the scores, the day/week face boards (made
// from the scores when a board of the current day or week is first asked for) with their likes,
// comments and tips, and a user's face-score page.
package com.valvotra.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static com.valvotra.backend.ApiServer.fail;
import static com.valvotra.backend.ApiServer.json;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;

public class FaceRoutes {
    /** A score userId gave friendId. */
    public static class Mark extends Rec {
        public int friendId, score;
    }

    /** One place on a board: userId is the face; batchDate the board's day (DAY) or week start (WEEK). */
    public static class Entry extends Rec {
        public String type;
        public long batchDate;
        public int ranking, gradeCount;
        public List<Integer> likes = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        /** Tips: userId and amount. */
        public List<JsonObject> tips = new ArrayList<>();
    }

    public static class Comment {
        public int userId, repliedUserId;
        public String content, repliedUserName;
        public long time;
    }

    static final int BOARD_SIZE = 10;

    static void add() {
        Store.table("faceMarks", Mark.class);
        Store.table("faceBoards", Entry.class);
        on("POST", "userAccount/user/management/judgesByFaces/v1", r -> {
            User me = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (User u : DiscoverRoutes.near(r, me)) {
                if (me != null && mark(me.userId, u.userId) != null) continue;
                JsonObject m = u.mdb();
                m.addProperty("score", round(u.score));
                list.add(m);
            }
            return ok("20022", "获取成功", "userListInfo", list, "userIds", new ArrayList<>());
        });
        on("POST", "userAccount/user/management/markingScore/v1", r -> {
            User me = r.me(), u = store.user(r.i("friendId"));
            int score = r.i("score");
            if (u == null) throw fail("用户不存在");
            if (u == me) throw fail("不能给自己打分");
            if (score < 1 || score > 10) throw fail("分数应在1到10之间");
            List<Mark> marks = store.list("faceMarks");
            int n = marksOf(u.userId);
            Mark old = mark(me.userId, u.userId);
            if (old != null) {
                u.score = (u.score * n - old.score + score) / n;
                old.score = score;
            } else {
                Mark m = new Mark();
                m.id = store.id();
                m.userId = me.userId;
                m.friendId = u.userId;
                m.score = score;
                m.createTime = Store.now();
                marks.add(m);
                u.score = (u.score * n + score) / (n + 1);
            }
            DiscoverRoutes.notice(u.userId, me, "F", "GRADE", "给你的颜值打了分", null);
            return ok("20000", "打分成功", "score", round(u.score));
        });
        on("POST", "media/user/face/faceBillboard/v1", r -> {
            User viewer = r.user();
            String type = "WEEK".equals(r.s("type")) ? "WEEK" : "DAY", gender = r.s("billboardType");
            long batch = r.s("batchDate") == null ? batch(type) : new SimpleDateFormat("yyyy-MM-dd").parse(r.s("batchDate")).getTime();
            List<Entry> board = board(type, batch, r.s("batchDate") == null);
            List<JsonObject> list = new ArrayList<>();
            for (Entry e : board) {
                User u = store.user(e.userId);
                if (gender != null && (gender.equals("M") || gender.equals("F")) && !gender.equals(u.gender)) continue;
                JsonObject o = entry(e, viewer);
                o.addProperty("faceRanking", list.size() + 1);
                list.add(o);
            }
            return ok("20000", "获取成功", "faceBillboardInfos", list);
        });
        on("PUT", "media/user/face/addLike", r -> like(r, true));
        on("POST", "media/user/face/deleteLike", r -> like(r, false));
        on("GET", "media/user/face/showFaceBillboardDetail", r -> {
            User viewer = r.user();
            Entry e = find(r.s("faceBillboardId"));
            User u = store.user(e.userId);
            List<JsonObject> comments = new ArrayList<>();
            for (Comment c : e.comments) {
                User cu = store.user(c.userId);
                comments.add(json("commentUserId", c.userId, "commentUserNickName", cu.nickName, "commentUserHead", cu.headPhoto,
                        "commentUserGender", cu.gender, "commentUserBirth", cu.birth, "commentTime", c.time, "commentContent", c.content,
                        "repliedUserId", c.repliedUserId, "repliedUserNickName", c.repliedUserName, "replied", c.repliedUserId != 0, "anonymous", "N"));
            }
            List<JsonObject> likers = new ArrayList<>();
            for (int id : e.likes) likers.add(0, json("userId", id, "photoURL", store.user(id).headPhoto));
            List<String> tippers = new ArrayList<>();
            for (JsonObject t : e.tips) tippers.add(0, store.user(t.get("userId").getAsInt()).headPhoto);
            JsonObject d = ok("20000", "获取成功", "faceBillboardDetailId", String.valueOf(e.id), "faceComment", comments,
                    "commentCount", e.comments.size(), "doLikeUserPhotos", likers, "giveTipsUserPhotos", tippers);
            JsonObject out = entry(e, viewer);
            for (String k : out.keySet()) if (!k.equals("detailId")) d.add(k, out.get(k));
            return d;
        });
        on("POST", "media/user/face/addComment", r -> {
            User me = r.me();
            Entry e = find(r.s("detailId"));
            String text = r.s("commentContent");
            if (text == null || text.trim().isEmpty()) throw fail("评论内容不能为空");
            Comment c = new Comment();
            c.userId = me.userId;
            c.content = text.trim();
            c.time = Store.now();
            if ("Y".equals(r.s("isReply")) && r.s("repliedUserId") != null) {
                c.repliedUserId = r.i("repliedUserId");
                c.repliedUserName = r.s("repliedUserName");
            }
            e.comments.add(c);
            DiscoverRoutes.notice(e.userId, me, "F", "COMMENT", c.content, String.valueOf(e.id));
            return ok("20000", "评论成功");
        });
        on("POST", "media/user/face/showFaceDetail/v1", r -> {
            User viewer = r.user(), u = store.user(r.i("userId"));
            if (u == null) throw fail("用户不存在");
            List<JsonObject> history = new ArrayList<>();
            List<String> judges = new ArrayList<>();
            int tips = 0;
            for (Entry e : store.<Entry>list("faceBoards")) {
                if (e.userId != u.userId) continue;
                tips += e.tips.size();
                JsonObject o = entry(e, viewer);
                o.addProperty("type", e.type);
                o.addProperty("billboardType", "A");
                o.addProperty("batchDate", e.batchDate);
                o.addProperty("tipsAmt", String.valueOf(o.get("tipsAmt").isJsonNull() ? "" : o.get("tipsAmt").getAsString()));
                history.add(0, o);
            }
            for (Mark m : store.<Mark>list("faceMarks")) if (m.friendId == u.userId) judges.add(0, store.user(m.userId).headPhoto);
            return ok("20000", "获取成功", "userMDB", u.people(), "tipsCount", tips, "gradeCount", marksOf(u.userId),
                    "score", round(u.score), "judgeUserHeadPhotos", judges, "faceBillboardHisInfos", history);
        });
    }

    /** The board of a type and batch; the current one is made from the scores when first asked for. */
    private static List<Entry> board(String type, long batch, boolean current) {
        List<Entry> board = new ArrayList<>();
        for (Entry e : store.<Entry>list("faceBoards")) if (e.type.equals(type) && e.batchDate == batch) board.add(e);
        if (board.isEmpty() && current) {
            List<User> users = new ArrayList<>(store.users());
            users.sort(Comparator.comparingDouble((User u) -> -u.score).thenComparingInt(u -> u.userId));
            for (User u : users.subList(0, Math.min(BOARD_SIZE, users.size()))) {
                Entry e = new Entry();
                e.id = store.id();
                e.userId = u.userId;
                e.type = type;
                e.batchDate = batch;
                e.ranking = board.size() + 1;
                e.gradeCount = marksOf(u.userId);
                e.createTime = Store.now();
                board.add(e);
            }
            store.<Entry>list("faceBoards").addAll(board);
        }
        board.sort(Comparator.comparingInt(e -> e.ranking));
        return board;
    }

    /** FaceBoardResp.FaceBillboardInfosBean. */
    private static JsonObject entry(Entry e, User viewer) {
        User u = store.user(e.userId);
        BigDecimal tipped = null;
        for (JsonObject t : e.tips)
            if (viewer != null && t.get("userId").getAsInt() == viewer.userId)
                tipped = (tipped == null ? BigDecimal.ZERO : tipped).add(t.get("amount").getAsBigDecimal());
        String[] home = u.hometown == null ? new String[]{null} : u.hometown.split(" ");
        return json("detailId", String.valueOf(e.id), "city", home[home.length - 1], "faceRanking", e.ranking, "userMDB", u.people(),
                "own", viewer != null && viewer.userId == u.userId, "tipsAmt", tipped, "doTips", tipped != null, "tipsCount", e.tips.size(),
                "gradeCount", e.gradeCount, "doLike", viewer != null && e.likes.contains(viewer.userId), "likeCount", e.likes.size());
    }

    private static JsonObject like(Req r, boolean like) {
        User me = r.me();
        Entry e = find(r.s("detailId"));
        e.likes.remove((Integer) me.userId);
        if (like) {
            e.likes.add(me.userId);
            DiscoverRoutes.notice(e.userId, me, "F", "LIKE", null, String.valueOf(e.id));
        }
        List<JsonObject> heads = new ArrayList<>();
        for (int id : e.likes) heads.add(0, json("userId", id, "photoURL", store.user(id).headPhoto));
        return ok("20000", like ? "点赞成功" : "取消点赞成功", "faceLikeUserHeads", heads);
    }

    /** Adds a tip to a board entry (for the payment routes). */
    public static void tip(String detailId, User from, BigDecimal amount) {
        find(detailId).tips.add(json("userId", from.userId, "amount", amount));
    }

    static Entry find(String id) {
        for (Entry e : store.<Entry>list("faceBoards")) if (String.valueOf(e.id).equals(id)) return e;
        throw fail("该榜单不存在");
    }

    private static Mark mark(int from, int to) {
        for (Mark m : store.<Mark>list("faceMarks")) if (m.userId == from && m.friendId == to) return m;
        return null;
    }

    private static int marksOf(int userId) {
        int n = 0;
        for (Mark m : store.<Mark>list("faceMarks")) if (m.friendId == userId) n++;
        return n;
    }

    /** Midnight of today (DAY) or of this week's Monday (WEEK). */
    private static long batch(String type) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (type.equals("WEEK")) c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c.getTimeInMillis();
    }

    private static double round(double d) { return Math.round(d * 10) / 10.0; }
}
