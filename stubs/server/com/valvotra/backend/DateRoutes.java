// Stands in for the app's API server: the dates. Publishing (an unpaid date waits in "unpaidDates" until paid),
// detail, likes, comments, sign-up, choosing, the process and both sides' sign-in, rating, complaints and their
// progress, the categories, the short profile the pay screen shows and the nearby lists by filter and distance.
// The payer of a date is its sender when paymentSide is "0" and the chosen registrant when it is "1".
package com.valvotra.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static com.valvotra.backend.ApiServer.fail;
import static com.valvotra.backend.ApiServer.json;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;

public class DateRoutes {
    static final long H = 3600000L;

    public static class Register {
        public int userId;
        public BigDecimal paymentAmt;
        public long registerTime;
        public String registeId;
    }

    public static class Comment {
        public int userId, repliedUserId;
        public String content;
        public long createTime;
    }

    /** A sign-in (model.date.UserDateProcess) or an evaluation (type, content). */
    public static class Mark {
        public String address, type, content;
        public double latitude, longitude;
        public long time;
    }

    public static class Complaint {
        public int userId, complainedUserId;
        public String reason, content, status = "01";
        public long createTime;
        public List<String> photos = new ArrayList<>();
        public List<Mark> operates = new ArrayList<>();
    }

    /** A date; status 01 sign-up, 02 chosen, 03 payee signed in, 04 both signed in, 05 both rated, 06 complained. */
    public static class DateRec extends Rec {
        public String status = "01", isPrivate = "N", paymentSide, expectGender = "A", dateCategory, address, registeId;
        public BigDecimal dateAmt, guaranteeAmt;
        public double latitude, longitude, addressLatitude, addressLongitude;
        public long registerEndTime, chosenTime;
        public int chosenUserId;
        public List<Integer> likes = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        /** Paid registrations; a sign-up waits in unpaid until paid. */
        public List<Register> registers = new ArrayList<>(), unpaid = new ArrayList<>();
        public Mark payerSign, payeeSign, sendUserEva, appointUserEva;
        public Complaint complaint;

        int payer() { return "0".equals(paymentSide) ? userId : chosenUserId; }

        int payee() { return "0".equals(paymentSide) ? chosenUserId : userId; }

        /** The other side of the date for one of its two sides. */
        int other(int uid) { return uid == userId ? chosenUserId : userId; }

        boolean in(User u) { return u.userId == userId || u.userId == chosenUserId && chosenUserId != 0; }

        /** Sign-up still open: before the deadline and nobody chosen. */
        boolean open() { return chosenUserId == 0 && Store.now() < registerEndTime; }

        String state() { return "01".equals(status) && !open() ? "07" : status; }

        Register register(int uid) {
            for (Register g : registers) if (g.userId == uid) return g;
            return null;
        }
    }

    static void add() {
        Store.table("dates", DateRec.class);
        Store.table("unpaidDates", DateRec.class);

        on("GET", "date/user/date/dateCategory", r -> ok("20062", "获取成功", "dateCategory", store.data.get("dateCategories")));

        on("POST", "date/user/date/createDate", r -> {
            User me = r.me();
            BigDecimal amt = r.s("dateAmt") == null ? null : new BigDecimal(r.s("dateAmt"));
            if (r.s("dateContent") == null || r.s("dateContent").trim().isEmpty()) throw fail("请输入约会内容");
            if (amt == null || amt.compareTo(new BigDecimal(20)) < 0) throw fail("金额不小于20元");
            if (!r.body.has("photoList") || r.body.getAsJsonArray("photoList").size() == 0) throw fail("请至少选择一张图片");
            long end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r.s("registerEndTime")).getTime(), left = end - Store.now();
            if (left < 23 * H || left > 73 * H) throw fail("截止时间须在24至72小时之间");
            DateRec d = null;
            for (DateRec u : store.<DateRec>list("unpaidDates")) if (u.registeId.equals(r.s("dateRegisteId")) && u.userId == me.userId) d = u;
            if (d == null) {
                d = new DateRec();
                d.id = store.id();
                d.registeId = String.valueOf(store.id());
                store.list("unpaidDates").add(d);
            }
            d.userId = me.userId;
            d.createTime = Store.now();
            d.content = r.s("dateContent");
            d.photos.clear();
            for (com.google.gson.JsonElement p : r.body.getAsJsonArray("photoList")) d.photos.add(Store.fileUrl(r.s("imgPath") + p.getAsString()));
            d.paymentSide = r.s("paymentSide");
            d.expectGender = r.s("genderExpect") == null ? "A" : r.s("genderExpect");
            d.dateCategory = r.s("dateCategory");
            d.dateAmt = amt;
            d.guaranteeAmt = "0".equals(d.paymentSide) ? amt : guarantee(amt);
            d.latitude = r.d("latitude");
            d.longitude = r.d("longitude");
            d.address = r.s("address");
            d.addressLatitude = r.d("addressLatitude");
            d.addressLongitude = r.d("addressLongitude");
            d.registerEndTime = end;
            return ok("20032", "约会已创建，请支付", "dateRegisteId", d.registeId, "dateId", String.valueOf(d.id),
                    "dateAmt", d.dateAmt, "guaranteeAmt", d.guaranteeAmt);
        });

        on("GET", "date/user/date/showDateDetail", r -> {
            DateRec d = date(r.s("dateId"));
            return d == null ? null : ok("20038", "获取成功", "dateDetailInfo", detail(d, r.me()));
        });
        on("GET", "date/user/datemanagenet/getShortDateDetail", r -> {
            DateRec d = date(r.s("dateId"));
            if (d == null) for (DateRec u : store.<DateRec>list("unpaidDates")) if (String.valueOf(u.id).equals(r.s("dateId"))) d = u;
            ChatRoutes.PrivateDate p = d == null ? ChatRoutes.privateDate(r.s("dateId")) : null;
            User a = p == null ? null : store.user(p.appointUserId);
            if (p != null) return ok("20000", "获取成功", "userHeadPhoto", a.headPhoto, "nickName", a.nickName, "expectGender", a.gender,
                    "dateAmt", p.dateAmt, "appointPaidAmt", p.dateAmt, "guaranteeAmt", p.dateAmt, "dateContent", p.content);
            if (d == null) return null;
            User o = store.user(d.userId), me = r.me();
            BigDecimal pays = d.guaranteeAmt;
            for (Register g : d.unpaid) if (g.userId == me.userId) pays = g.paymentAmt;
            return ok("20000", "获取成功", "userHeadPhoto", o.headPhoto, "nickName", o.nickName, "expectGender", d.expectGender,
                    "dateCategory", d.dateCategory, "dateAmt", d.dateAmt, "appointPaidAmt", pays, "guaranteeAmt", d.guaranteeAmt, "dateContent", d.content);
        });

        on("PUT", "date/user/date/addLike", r -> like(r, true));
        on("POST", "date/user/date/deleteLike", r -> like(r, false));
        on("POST", "date/user/date/addComment", r -> {
            User me = r.me();
            DateRec d = need(r.s("dateId"));
            if (r.s("commentContent") == null || r.s("commentContent").trim().isEmpty()) throw fail("请输入回复的内容");
            if (!d.open()) throw fail("报名已截止，你已不能评论");
            Comment c = new Comment();
            c.userId = me.userId;
            c.content = r.s("commentContent");
            c.createTime = Store.now();
            if ("Y".equals(r.s("isReply"))) c.repliedUserId = r.i("repliedUserId");
            d.comments.add(c);
            return ok("20000", "评论成功");
        });

        on("POST", "date/user/date/dateRegiste", r -> {
            User me = r.me();
            DateRec d = need(r.s("dateId"));
            if (d.userId == me.userId) throw fail("不能报名自己的约会");
            if (!d.open()) throw fail("报名已截止");
            if (d.register(me.userId) != null) throw fail("您已报名");
            BigDecimal amt = r.s("paymentAmt") == null ? d.dateAmt : new BigDecimal(r.s("paymentAmt"));
            if ("1".equals(d.paymentSide) && amt.compareTo(d.dateAmt) < 0) throw fail("出价不能低于约会金额");
            if (!"1".equals(d.paymentSide)) amt = guarantee(d.dateAmt);
            Register g = new Register();
            g.userId = me.userId;
            g.paymentAmt = amt;
            g.registerTime = Store.now();
            g.registeId = String.valueOf(store.id());
            d.unpaid.removeIf(u -> u.userId == me.userId);
            d.unpaid.add(g);
            return ok("20040", "报名成功，请支付", "dateRegisteId", g.registeId, "dateId", String.valueOf(d.id), "dateAmt", amt, "guaranteeAmt", amt);
        });
        on("POST", "date/user/date/appointDateRegister", r -> {
            User me = r.me();
            DateRec d = need(r.s("dateId"));
            if (d.userId != me.userId) throw fail("只有发起人可以选择");
            if (!d.open()) throw fail("报名已截止");
            if (d.register(r.i("userId")) == null) throw fail("该用户未报名");
            d.chosenUserId = r.i("userId");
            d.chosenTime = Store.now();
            d.status = "02";
            return ok("20000", "选择成功");
        });

        on("GET", "date/user/datemanagenet/getDateProcess", r -> {
            User me = r.me();
            DateRec d = need(r.s("dateId"));
            if (!d.in(me) || d.chosenUserId == 0) throw fail("约会尚未开始");
            boolean payer = me.userId == d.payer();
            long ends = d.chosenTime + 48 * H, payerEnds = d.payeeSign == null ? ends : d.payeeSign.time + 2 * H;
            User pr = store.user(d.payer()), pe = store.user(d.payee());
            return ok("20090", "获取成功", "dateStatus", d.status, "dateEndTime", Math.max(0, ends - Store.now()),
                    "otherSideUserId", d.other(me.userId), "paySide", payer, "payerSignEndTime", Math.max(0, payerEnds - Store.now()),
                    "dateProcess", sign(payer ? d.payerSign : d.payeeSign), "otherSideDateProcess", sign(payer ? d.payeeSign : d.payerSign),
                    "dateAmt", d.dateAmt, "payerEva", eva(d, d.payer()) != null, "payeeEva", eva(d, d.payee()) != null,
                    "payerNickname", pr.nickName, "payeeNickname", pe.nickName, "haveComplain", d.complaint != null);
        });
        on("POST", "date/user/datemanagenet/payeeSignin", r -> signIn(r, false));
        on("POST", "date/user/datemanagenet/payerSignin", r -> signIn(r, true));

        on("POST", "date/user/datemanagenet/evaluateDate", r -> {
            User me = r.me();
            DateRec d = need(r.s("dateId"));
            if (!d.in(me) || !"04".equals(d.status)) throw fail("双方签到后才可以评价");
            if (eva(d, me.userId) != null) throw fail("您已评价");
            if (r.s("content") == null || r.s("content").trim().isEmpty()) throw fail("请输入评价内容后再操作");
            String type = r.s("evaluateType");
            if (!Arrays.asList("00", "01", "02").contains(type)) throw fail("请选择评价");
            Mark e = new Mark();
            e.type = type;
            e.content = r.s("content");
            e.time = Store.now();
            if (me.userId == d.userId) d.sendUserEva = e;
            else d.appointUserEva = e;
            if (d.sendUserEva != null && d.appointUserEva != null) d.status = "05";
            return ok("20088", "评价成功", "personalCredit", me.personalCredit);
        });

        on("GET", "date/user/date/getComplainReason", r -> ok("20086", "获取成功", "adpCodeInfos", store.data.get("complainReasons")));
        on("POST", "date/user/date/sendComplain", r -> {
            User me = r.me();
            DateRec d = need(r.s("dateId"));
            if (!d.in(me) || !Arrays.asList("02", "03", "04").contains(d.status)) throw fail("当前约会不能申诉");
            if (reason(r.s("complainReason")) == null) throw fail("请选择一种申诉缘由");
            if (!r.body.has("photoList") || r.body.getAsJsonArray("photoList").size() == 0) throw fail("请至少选择一张照片作为辅助");
            if (r.s("content") == null || r.s("content").trim().isEmpty()) throw fail("请填写申诉详情");
            Complaint c = new Complaint();
            c.userId = me.userId;
            c.complainedUserId = d.other(me.userId);
            c.reason = r.s("complainReason");
            c.content = r.s("content");
            c.createTime = Store.now();
            for (com.google.gson.JsonElement p : r.body.getAsJsonArray("photoList")) c.photos.add(Store.fileUrl(r.s("imgPath") + p.getAsString()));
            Mark op = new Mark();
            op.content = "平台已受理申诉，客服将在48小时内处理";
            op.time = c.createTime;
            c.operates.add(op);
            d.complaint = c;
            d.status = "06";
            return ok("20076", "申诉已提交");
        });
        on("GET", "date/user/datemanagenet/getComplainProcess", r -> {
            User me = r.me();
            DateRec d = need(r.s("dateId"));
            Complaint c = d.complaint;
            if (c == null || !d.in(me)) throw fail("没有申诉记录");
            List<JsonObject> photos = new ArrayList<>(), ops = new ArrayList<>();
            for (String p : c.photos) photos.add(json("photoUrl", p, "realPhotoUrl", p));
            for (Mark m : c.operates) ops.add(json("operateDescription", m.content, "operateTime", m.time));
            return ok("20092", "获取成功", "content", c.content, "createTime", c.createTime, "complainReason", reason(c.reason),
                    "complainStatus", c.status, "complainPhotos", photos, "operateHisList", ops, "sendComplainUserId", c.userId,
                    "complainUserHeadPhoto", store.user(c.userId).headPhoto, "complainedUserHeadPhoto", store.user(c.complainedUserId).headPhoto);
        });

        on("GET", "date/user/date/nearbyDateList", r -> nearby(r, r.i("pageIndex"), null));
        on("POST", "date/user/date/nearbyDateList2", r -> nearby(r, r.i("pageIndex"), r.body.has("dateIds") ? r.body.getAsJsonArray("dateIds") : null));
    }

    /** What the side that doesn't pay the date puts down: a quarter of the amount, at most 50. */
    static BigDecimal guarantee(BigDecimal amt) {
        return amt.compareTo(new BigDecimal(200)) < 0 ? amt.divide(new BigDecimal(4), 2, RoundingMode.HALF_UP) : new BigDecimal(50);
    }

    /** Marks the payment of a publishing or a sign-up paid (a wallet payment, or a test: Alipay and WeChat answer unpaid). */
    public static boolean paid(String registeId) {
        for (DateRec d : store.<DateRec>list("unpaidDates"))
            if (d.registeId.equals(registeId)) {
                store.list("unpaidDates").remove(d);
                store.list("dates").add(d);
                return true;
            }
        for (DateRec d : store.<DateRec>list("dates"))
            for (Register g : d.unpaid)
                if (g.registeId.equals(registeId)) {
                    d.unpaid.remove(g);
                    d.registers.add(g);
                    return true;
                }
        return false;
    }

    public static DateRec date(String id) {
        for (DateRec d : store.<DateRec>list("dates")) if (String.valueOf(d.id).equals(id)) return d;
        return null;
    }

    static DateRec need(String id) {
        DateRec d = date(id);
        if (d == null) throw fail("约会不存在");
        return d;
    }

    private static JsonObject like(Req r, boolean like) {
        User me = r.me();
        DateRec d = need(r.s("dateId"));
        d.likes.remove((Integer) me.userId);
        if (like) d.likes.add(me.userId);
        return ok(like ? "20052" : "20054", like ? "点赞成功" : "已取消点赞", "dateLikeUserHeads", heads(d));
    }

    private static JsonObject signIn(Req r, boolean payer) {
        User me = r.me();
        DateRec d = need(r.s("dateId"));
        if (!d.in(me) || me.userId != (payer ? d.payer() : d.payee())) throw fail("您不是这个约会的" + (payer ? "付款方" : "收款方"));
        if (!(payer ? "03" : "02").equals(d.status)) throw fail(payer && "02".equals(d.status) ? "对方签到后您才可以签到" : "当前状态不能签到");
        if (r.s("address") == null || r.s("address").isEmpty()) throw fail("请选择签到地点");
        Mark m = new Mark();
        m.address = r.s("address");
        m.latitude = r.d("latitude");
        m.longitude = r.d("longitude");
        m.time = Store.now();
        if (payer) d.payerSign = m;
        else d.payeeSign = m;
        d.status = payer ? "04" : "03";
        return ok("20000", "签到成功");
    }

    private static Mark eva(DateRec d, int uid) { return uid == d.userId ? d.sendUserEva : uid == d.chosenUserId ? d.appointUserEva : null; }

    private static JsonObject sign(Mark m) {
        return m == null ? null : json("address", m.address, "latitude", m.latitude, "longitude", m.longitude, "operateTime", m.time);
    }

    private static String reason(String code) {
        for (com.google.gson.JsonElement e : store.data.getAsJsonArray("complainReasons"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject().get("value").getAsString();
        return null;
    }

    private static List<String> heads(DateRec d) {
        List<String> l = new ArrayList<>();
        for (int id : d.likes) l.add(0, store.user(id).headPhoto);
        return l;
    }

    private static JsonObject registrant(Register g) {
        if (g == null) return null;
        User u = store.user(g.userId);
        return json("userId", u.userId, "userNickName", u.nickName, "userHeadPhoto", u.headPhoto, "userGender", u.gender, "userBirth", u.birth,
                "userCredit", u.personalCredit, "latitude", u.latitude, "longitude", u.longitude, "userLastLocationTime", u.lastLocationTime,
                "paymentAmt", g.paymentAmt, "registerTime", g.registerTime);
    }

    private static JsonObject evaluation(Mark m) { return m == null ? null : json("evaType", m.type, "content", m.content, "evaTime", m.time); }

    /** model.date.DateDetail as the viewer sees it. */
    static JsonObject detail(DateRec d, User me) {
        User o = store.user(d.userId);
        List<JsonObject> regs = new ArrayList<>(), comments = new ArrayList<>(), photos = new ArrayList<>();
        Register top = null;
        for (Register g : d.registers) {
            regs.add(registrant(g));
            if (top == null || g.paymentAmt.compareTo(top.paymentAmt) > 0) top = g;
        }
        for (Comment c : d.comments) {
            User u = store.user(c.userId), to = store.user(c.repliedUserId);
            comments.add(json("commentUserId", u.userId, "commentUserGender", u.gender, "commentUserBirth", u.birth, "commentUserNickName", u.nickName,
                    "commentUserHead", u.headPhoto, "repliedUserId", c.repliedUserId, "repliedUserNickName", to == null ? null : to.nickName,
                    "replied", to != null, "anonymous", "N", "commentTime", c.createTime, "commentContent", c.content));
        }
        for (String p : d.photos) photos.add(json("photoUrl", p, "realPhotoUrl", p));
        Register mine = d.register(me.userId);
        return json("id", String.valueOf(d.id), "content", d.content, "sendUserId", o.userId, "sendUserGender", o.gender, "sendUserBirth", o.birth,
                "sendUserNickName", o.nickName, "sendUserHeadPhoto", o.headPhoto, "personalCredit", o.personalCredit, "signature", o.signature,
                "openimUserId", o.openimUserId, "paymentAuthentication", o.paymentAuthentication, "latitude", d.latitude, "longitude", d.longitude,
                "address", d.address, "addressLatitude", d.addressLatitude, "addressLongitude", d.addressLongitude, "likeCount", d.likes.size(),
                "commentCount", d.comments.size(), "createTime", d.createTime, "doLike", d.likes.contains(me.userId), "paymentSide", d.paymentSide,
                "dateAmt", d.dateAmt, "guaranteeAmt", d.guaranteeAmt, "expectGender", d.expectGender, "dateCategory", d.dateCategory,
                "dateStatus", d.state(), "registerCount", d.registers.size(), "registerEndTime", d.registerEndTime,
                "registerCountdown", d.open() ? d.registerEndTime - Store.now() : 0, "doRegisteredDate", mine != null,
                "doChosen", d.chosenUserId != 0, "ownHeadPhoto", me.headPhoto, "ownNickName", me.nickName,
                "ownAmt", mine == null ? 0 : mine.paymentAmt, "dynamicPhotoList", photos, "registerDetailList", regs, "dynamicComment", comments,
                "choseUserInfo", registrant(d.register(d.chosenUserId)), "topUserInfo", registrant(top), "isPrivate", d.isPrivate,
                "haveComplain", d.complaint != null, "dateLikeUserHeads", heads(d), "isAttention", me.follows.contains(o.userId),
                "sendUserEva", evaluation(d.sendUserEva), "appointUserEva", evaluation(d.appointUserEva));
    }

    /** model.date.DateItem. */
    static JsonObject item(DateRec d, User me) {
        User o = store.user(d.userId);
        List<JsonObject> photos = new ArrayList<>();
        for (String p : d.photos) photos.add(json("photoUrl", p, "realPhotoUrl", p));
        JsonObject info = json("id", String.valueOf(d.id), "content", d.content, "status", d.state(), "isPrivate", d.isPrivate,
                "paymentSide", d.paymentSide, "expectGender", d.expectGender, "sendUserGender", o.gender, "dateAmt", d.dateAmt,
                "guaranteeAmt", d.guaranteeAmt, "address", d.address, "addressPoint", json("x", d.addressLongitude, "y", d.addressLatitude),
                "point", json("x", d.longitude, "y", d.latitude), "createTime", d.createTime, "likeCount", d.likes.size(), "commentCount", d.comments.size());
        return json("userHeadPhoto", o.headPhoto, "dateLikeUserHeads", heads(d), "doLike", d.likes.contains(me.userId),
                "registerCount", d.registers.size(), "datePhotos", photos, "userMDB", o.people(), "dateDetailMDB", info,
                "registerCountdown", d.open() ? d.registerEndTime - Store.now() : 0, "doAttention", me.follows.contains(o.userId));
    }

    /** Open public dates around the asked place, filtered and sorted as NearMeetBody / DateQueryParam say, 10 a page. */
    private static JsonObject nearby(Req r, int page, com.google.gson.JsonArray ids) {
        User me = r.me();
        double lat = r.d("latitude"), lng = r.d("longitude");
        long[] minutes = {0, 15, 120, 720, 1440};
        List<DateRec> l = new ArrayList<>();
        for (DateRec d : store.<DateRec>list("dates")) {
            String limit = r.s("timeLimit"), pay = r.s("paymentSide"), gender = r.s("expectGender"), cat = r.s("dateCategory");
            if (!d.open() || "Y".equals(d.isPrivate)) continue;
            if (pay != null && !pay.equals(d.paymentSide) || cat != null && !cat.equals(d.dateCategory)) continue;
            if (gender != null && !"A".equals(gender) && !gender.equals(d.expectGender) && !"A".equals(d.expectGender)) continue;
            if (limit != null && limit.matches("[1-4]") && Store.now() - d.createTime > minutes[Integer.parseInt(limit)] * 60000) continue;
            l.add(d);
        }
        Comparator<DateRec> by;
        switch (String.valueOf(r.s("sortType"))) {
            case "1": by = Comparator.comparingLong(d -> d.registerEndTime); break;
            case "2": by = Comparator.comparingDouble(d -> Store.distance(lat, lng, d.latitude, d.longitude)); break;
            case "3": by = Comparator.comparing((DateRec d) -> d.dateAmt).reversed(); break;
            case "4": by = Comparator.comparingInt((DateRec d) -> store.user(d.userId).personalCredit).reversed(); break;
            default: by = Comparator.comparingLong((DateRec d) -> d.createTime).reversed();
        }
        l.sort(by);
        // distance runs nearest first, the others newest, latest or highest first; the other direction reverses
        String dir = r.s("sortDirection");
        if (dir != null && "ASC".equals(dir) != "2".equals(r.s("sortType"))) java.util.Collections.reverse(l);
        List<String> all = new ArrayList<>();
        for (DateRec d : l) all.add(String.valueOf(d.id));
        List<JsonObject> out = new ArrayList<>();
        if (ids != null && ids.size() > 0) {
            for (com.google.gson.JsonElement id : ids) if (date(id.getAsString()) != null) out.add(item(date(id.getAsString()), me));
        } else {
            for (int i = Math.max(0, page - 1) * 10; i < Math.min(l.size(), Math.max(1, page) * 10); i++) out.add(item(l.get(i), me));
        }
        return ok("20034", "获取成功", "dateList", out, "dateIds", all);
    }
}
