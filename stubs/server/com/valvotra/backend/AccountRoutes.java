// Stands in for the app's API server: init info, SMS codes, register, login (phone or QQ / WeChat), logout, password,
// phone binding, user search and detail, and the red packets.
package com.valvotra.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.valvotra.backend.ApiServer.fail;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;

class AccountRoutes {
    /** A red packet a user hides at a place: each taker gets amount, until count runs out. */
    static class RedPacket extends Rec {
        double latitude, longitude;
        String address;
        BigDecimal amount;
        int count;
        List<Integer> takers = new ArrayList<>();
    }

    static void add() {
        Store.table("redPackets", RedPacket.class);
        on("GET", "date/user/datemanagenet/appInitInfo", r ->
                ok("20000", "获取成功", "type", r.s("type"), "info", store.data.get("initInfo")));

        on("GET", "register/register/{phoneNumber}", r -> sendCode(r.s("phoneNumber")));
        on("GET", "register/login/user/forget/{phoneNumber}", r -> sendCode(r.s("phoneNumber")));
        on("POST", "register/register/checkValidateCode", r ->
                store.userByPhone(verify(r)) == null ? ok("20012", "验证成功") : ok("20014", "该手机号已注册"));
        on("POST", "register/register/submitUserInfo/v1", r -> registered(register(r), "20002"));
        on("POST", "register/login/user/auth", r -> {
            User u = store.userByPhone(r.s("userId"));
            if (u == null && r.s("userId").matches("\\d{5,6}")) u = store.user(r.i("userId"));
            if (u == null) throw fail("该手机号未注册");
            if (!u.password.equals(r.s("password"))) throw fail("密码错误");
            return loggedIn(u, r, "20006");
        });
        // Third-party (QQ / WeChat) login: "200" logged in; v1 answers "201" for an openId no account is bound to.
        on("POST", "register/register/bindAppLoginOrNot/v1", r -> {
            User u = byOpenId(r);
            return u == null ? ok("201", "未绑定账号") : loggedIn(u, r, "200");
        });
        on("POST", "register/register/bindAppLoginOrNot/v2", r -> {
            User u = byOpenId(r);
            if (u == null) {
                u = newUser(r);
                bind(u, r);
                store.users().add(u);
            }
            return loggedIn(u, r, "200");
        });
        // Binding a phone to a third-party login: "200" the phone's account is bound and logged in, "201" go on registering.
        on("POST", "register/register/checkValidateCodeForAppLogin/v1", r -> {
            if (byOpenId(r) != null) throw fail("该第三方账号已绑定");
            User u = store.userByPhone(verify(r));
            if (u == null) return ok("201", "验证成功");
            bind(u, r);
            store.verified.remove(u.phoneNumber);
            return loggedIn(u, r, "200");
        });
        on("POST", "register/register/submitUserInfoForAppLogin/v1", r -> {
            if (byOpenId(r) != null) throw fail("该第三方账号已绑定");
            User u = register(r);
            bind(u, r);
            return registered(u, "200");
        });
        on("POST", "register/login/user/exitLogin", r -> {
            store.sessions.remove(r.ex.getRequestHeaders().getFirst("token"));
            return ok("20000", "已退出登录");
        });
        on("POST", "register/login/user/resetPassword", r -> {
            String phone = r.s("phoneNumber");
            User u = store.userByPhone(phone);
            if (u == null) throw fail("该手机号未注册");
            if (!store.verified.remove(phone)) throw fail("请先验证手机号");
            u.password = r.s("password");
            return ok("20008", "密码重置成功");
        });
        on("POST", "register/bindPhoneNumberOrNot/v1", r ->
                r.me().phoneNumber != null ? ok("200", "已绑定手机号") : ok("201", "未绑定手机号"));
        on("POST", "register/bindPhoneNumber/v1", r -> {
            User me = r.me();
            String phone = r.s("phoneNumber");
            if (!store.codeOk(phone, r.s("validateCode"))) throw fail("验证码错误");
            User other = store.userByPhone(phone);
            if (other != null && other != me) throw fail("该手机号已被绑定");
            me.phoneNumber = phone;
            me.password = r.s("password");
            return ok("200", "绑定成功");
        });

        on("GET", "userAccount/user/management/findUser", r -> {
            String q = r.s("requestStr");
            List<JsonObject> found = new ArrayList<>();
            for (User u : store.users())
                if (q.equals(String.valueOf(u.userId)) || q.equals(u.phoneNumber) || u.nickName != null && u.nickName.contains(q)) found.add(u.mdb());
            return ok("20042", "查询成功", "userListInfo", found);
        });
        on("GET", "userAccount/user/management/showUserDetail/v1", r -> {
            User me = r.me(), u = store.user(r.i("userId"));
            if (u == null) throw fail("用户不存在");
            if (me != u) {
                u.visitors.remove((Integer) me.userId);
                u.visitors.add(0, me.userId);
                u.newVisitors++;
            }
            JsonObject out = ok("20020", "获取成功", "userDetailInfo", u.info(me), "black", me.blacks.contains(u.userId));
            if (me == u) u.newVisitors = 0;
            return out;
        });

        on("POST", "register/registerRedpacket/v1", r -> {
            User me = r.me();
            if (me.noviceRedPacket) throw new ApiServer.Fail("201", "您已领取过新人红包");
            BigDecimal amt = store.data.get("noviceRedPacket").getAsBigDecimal().add(BigDecimal.valueOf(new java.util.Random().nextInt(201) - 100, 2));
            me.noviceRedPacket = true;
            WalletRoutes.credit(me, amt, "RP", "新人红包");
            return ok("200", "领取成功", "redAmt", amt);
        });
        on("POST", "userAccount/user/management/snatchRedPacket", r -> {
            r.me();
            for (RedPacket p : store.<RedPacket>list("redPackets")) {
                if (p.userId != r.i("userId") || p.count <= 0) continue;
                double m = Store.distance(r.d("latitude"), r.d("longitude"), p.latitude, p.longitude);
                if (m > 1000) return ok("20001", String.format("距离红包还有%.1f公里", m / 1000),
                        "redpacketId", String.valueOf(p.id), "latitude", String.valueOf(p.latitude), "longitude", String.valueOf(p.longitude));
                return ok("20000", "找到红包", "redpacketId", String.valueOf(p.id), "shareTitle", "附近有人发红包啦",
                        "shareContent", p.content, "shareUrl", store.data.getAsJsonObject("initInfo").get("shareURL").getAsString());
            }
            throw fail("红包已被抢完");
        });
        on("POST", "userAccount/user/management/achieveRedPacket", r -> {
            User me = r.me();
            for (RedPacket p : store.<RedPacket>list("redPackets")) {
                if (!String.valueOf(p.id).equals(r.s("redpacketId"))) continue;
                if (p.takers.contains(me.userId)) throw fail("您已经领过这个红包了");
                if (p.count <= 0) throw fail("红包已被抢完");
                p.count--;
                p.takers.add(me.userId);
                WalletRoutes.credit(me, p.amount, "RP", "红包");
                return ok("20000", "领取成功", "redPacketAmt", p.amount);
            }
            throw fail("红包不存在");
        });
    }

    private static JsonObject sendCode(String phone) {
        store.sms(phone);
        return ok("20000", "验证码已发送");
    }

    /** Checks the request's SMS code for its phone number and marks the phone verified. */
    private static String verify(Req r) {
        String phone = r.s("phoneNumber");
        if (!store.codeOk(phone, r.s("validateCode"))) throw fail("验证码错误");
        store.verified.add(phone);
        return phone;
    }

    /** An account from the request's profile (not yet stored): nickname, gender, hometown, uploaded head photo, place. */
    private static User newUser(Req r) {
        User u = new User();
        u.userId = (int) store.id();
        u.nickName = r.s("nickName");
        u.gender = r.s("gender");
        u.hometown = r.s("hometown");
        u.createTime = Store.now();
        u.openimUserId = String.valueOf(u.userId);
        u.openimPassword = UUID.randomUUID().toString().substring(0, 8);
        if (r.s("photoName") != null) {
            u.headPhoto = Store.fileUrl(r.s("imgPath") + r.s("photoName"));
            u.photos.add(u.headPhoto);
        }
        locate(u, r);
        return u;
    }

    /** Registers the verified phone of the request (RegisterRequestBody). */
    private static User register(Req r) throws Exception {
        String phone = r.s("phoneNumber");
        if (!store.verified.contains(phone)) throw fail("请先验证手机号");
        if (store.userByPhone(phone) != null) throw fail("该手机号已注册");
        User u = newUser(r);
        u.phoneNumber = phone;
        u.password = r.s("password");
        if (r.s("birth") != null) u.birth = new SimpleDateFormat("yyyy-MM-dd").parse(r.s("birth")).getTime();
        u.promoteCode = r.s("promoteCode");
        store.users().add(u);
        store.verified.remove(phone);
        return u;
    }

    private static JsonObject registered(User u, String state) {
        return ok(state, "注册成功", "userId", String.valueOf(u.userId), "token", store.newSession(u),
                "openimUserId", u.openimUserId, "openimPassword", u.openimPassword, "headPhoto", u.headPhoto);
    }

    private static JsonObject loggedIn(User u, Req r, String state) {
        locate(u, r);
        return ok(state, "登录成功", "user", u.info(u), "token", store.newSession(u), "openimUserId", u.openimUserId,
                "openimPassword", u.openimPassword, "userHeadPhoto", u.headPhoto, "realUserHeadPhoto", u.headPhoto);
    }

    /** The account bound to the request's appName and openId, or null. */
    private static User byOpenId(Req r) {
        if (DynamicRoutes.blank(r.s("appName")) || DynamicRoutes.blank(r.s("openId"))) throw fail("第三方登录信息有误");
        for (User u : store.users()) if (r.s("openId").equals(u.appLogins.get(r.s("appName")))) return u;
        return null;
    }

    private static void bind(User u, Req r) {
        if (u.appLogins.containsKey(r.s("appName"))) throw fail("该手机号已绑定其他第三方账号");
        u.appLogins.put(r.s("appName"), r.s("openId"));
    }

    private static void locate(User u, Req r) {
        if (r.s("latitude") == null || r.s("latitude").isEmpty()) return;
        u.latitude = r.d("latitude");
        u.longitude = r.d("longitude");
        u.lastLocationTime = Store.now();
    }
}
