// Stands in for the app's API server: billing. Orders for a date (Alipay, WeChat, wallet), for pay
// authentication and for tips (sounds, face billboards). No payment service can be reached from here, so
// every Alipay, WeChat and tip order answers unpaid; only test code may set `paid`, and then such an order
// completes when the app reports it (Alipay callback or report, wallet tip). A date paid from the wallet
// moves the wallet's own money: it completes when the SMS code checks and the balance covers it.
package com.valvotra.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

import static com.valvotra.backend.ApiServer.fail;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;

public class PayRoutes {
    /** Set by test code only: orders complete as paid. ApiServer.reset() clears it. */
    public static boolean paid;
    static final BigDecimal CERTIFY_FEE = new BigDecimal("1.00");

    /** An order: kind "date" (target = registeId), "certify", "audio" or "face" (target = the tipped id); content: the date's text. */
    static class Order extends Rec {
        String kind, target, channel, dateId;
        BigDecimal amount;
        boolean paid;
    }

    static void add() {
        Store.table("orders", Order.class);
        on("POST", "payment/alipay/getPaymentInfo", r -> alipay(dateOrder(r, "ALIPAY")));
        on("POST", "payment/wechatpay/getPaymentInfo/v2", r -> wechat(dateOrder(r, "WECHAT")));
        on("POST", "payment/alipay/paymentUserAccount", r -> {
            Order o = dateOrder(r, "WALLET");
            User me = r.me();
            if (o.paid) throw fail("订单已支付");
            if (me.balance.compareTo(o.amount) < 0) throw fail("钱包余额不足，请选择其他支付方式");
            store.sms(me.phoneNumber);
            return ok("200", "验证码已发送到您的手机");
        });
        on("POST", "payment/alipay/payment/checkValidateCode", r -> {
            User me = r.me();
            Order o = dateOrder(r, "WALLET");
            if (!store.codeOk(me.phoneNumber, r.s("code"))) throw fail("验证码错误");
            if (me.balance.compareTo(o.amount) < 0) throw fail("钱包余额不足，请选择其他支付方式");
            store.codes.remove(me.phoneNumber);
            complete(o);
            return ok("200", "支付成功");
        });

        on("POST", "payment/alipay/getPaymentInfoForPaymentCertify/v1", r -> alipay(certify(r, "ALIPAY")));
        on("POST", "payment/wechatpay/getPaymentInfoForPaymentCertify/v2", r -> wechat(certify(r, "WECHAT")));

        on("POST", "payment/alipay/audioTipsPaymentFromUserAccount/v1", r -> walletTip(r, "audio", r.s("audioId")));
        on("POST", "payment/alipay/faceBillBoardPaymentFromUserAccount/v1", r -> walletTip(r, "face", r.s("faceBillboardId")));
        on("POST", "payment/alipay/getPaymentInfoForAudio/v1", r -> alipay(open(r.me(), "audio", r.s("audioId"), "ALIPAY", amount(r))));
        on("POST", "payment/alipay/getPaymentInfoForFaceBillboard/v1", r -> alipay(open(r.me(), "face", r.s("faceBillboardId"), "ALIPAY", amount(r))));
        on("POST", "payment/wechatpay/getPaymentInfoForAudioTips/v2", r -> wechat(open(r.me(), "audio", r.s("audioId"), "WECHAT", amount(r))));
        on("POST", "payment/wechatpay/getPaymentInfoForFaceBillboard/v2", r -> wechat(open(r.me(), "face", r.s("faceBillboardId"), "WECHAT", amount(r))));

        on("POST", "payment/alipay/callbackAppAlipay", r -> {
            User me = r.me();
            Order o = null;
            for (Order x : store.<Order>list("orders")) if (x.userId == me.userId && "ALIPAY".equals(x.channel) && !x.paid) o = x;
            if (o == null) throw fail("订单不存在");
            if (paid) {
                complete(o);
                return ok("9000", "支付成功");
            }
            if ("8000".equals(r.s("resultStatus"))) return ok("8000", "支付结果确认中");
            throw new ApiServer.Fail("4000", "支付未完成，订单未支付");
        });
        // The date payer's own report of an Alipay payment (PayRequest: return code, amount, dateRegisteId).
        on("POST", "date/user/date/datePaymentForAlipay", r -> {
            Order o = dateOrder(r, "ALIPAY");
            if (o.paid) return ok("201", "订单已支付", "dateId", o.dateId);
            if (r.s("dateAmt") != null && new BigDecimal(r.s("dateAmt")).compareTo(o.amount) != 0) throw fail("订单金额有误");
            if (!paid || DynamicRoutes.blank(r.s("alipayReturnCode"))) throw new ApiServer.Fail("4000", "支付未完成，订单未支付");
            complete(o);
            return ok("200", "支付成功", "dateId", o.dateId);
        });
    }

    private static Order open(User u, String kind, String target, String channel, BigDecimal amount) {
        Order o = new Order();
        o.id = store.id();
        o.userId = u.userId;
        o.createTime = Store.now();
        o.kind = kind;
        o.target = target;
        o.channel = channel;
        o.amount = amount;
        store.list("orders").add(o);
        return o;
    }

    private static BigDecimal amount(Req r) {
        BigDecimal a = new BigDecimal(r.s("tipsAmt"));
        if (a.signum() <= 0) throw fail("打赏金额有误");
        return a;
    }

    /** The order of a date waiting for its payer: a published date, a sign-up or a private invitation. */
    private static Order dateOrder(Req r, String channel) {
        User me = r.me();
        String id = r.s("registeId") != null ? r.s("registeId") : r.s("dateRegisteId");
        Order o = null;
        for (Order x : store.<Order>list("orders")) if (x.kind.equals("date") && x.target.equals(id) && x.userId == me.userId) o = x;
        if (o == null) {
            for (DateRoutes.DateRec d : store.<DateRoutes.DateRec>list("unpaidDates"))
                if (id.equals(d.registeId) && d.userId == me.userId) o = dateOrder(me, id, d.guaranteeAmt, d);
            for (DateRoutes.DateRec d : store.<DateRoutes.DateRec>list("dates"))
                for (DateRoutes.Register g : d.unpaid) if (id.equals(g.registeId) && g.userId == me.userId) o = dateOrder(me, id, g.paymentAmt, d);
            for (ChatRoutes.PrivateDate d : store.<ChatRoutes.PrivateDate>list("privateDates"))
                if (id.equals(String.valueOf(d.registeId)) && d.userId == me.userId && !d.paid) o = dateOrder(me, id, d.dateAmt, d);
        }
        if (o == null) throw fail("订单不存在");
        o.channel = channel;
        return o;
    }

    private static Order dateOrder(User me, String registeId, BigDecimal amount, Rec date) {
        Order o = open(me, "date", registeId, null, amount);
        o.dateId = String.valueOf(date.id);
        o.content = date.content;
        return o;
    }

    private static Order certify(Req r, String channel) {
        User me = r.me();
        if ("1".equals(me.paymentAuthentication)) throw fail("已认证");
        return open(me, "certify", String.valueOf(me.userId), channel, CERTIFY_FEE);
    }

    /** A tip from the wallet: "201" when the wallet can't cover it (the app then offers Alipay / WeChat). */
    private static JsonObject walletTip(Req r, String kind, String target) {
        User me = r.me();
        BigDecimal amt = amount(r);
        if (me.balance.compareTo(amt) < 0) return ok("201", "钱包余额不足");
        if (!paid) throw fail("支付未完成，打赏未支付");
        complete(open(me, kind, target, "WALLET", amt));
        return ok("200", "打赏成功");
    }

    private static JsonObject alipay(Order o) {
        if (o.paid) return ok("201", "订单已支付");
        String info = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&version=1.0&timestamp=" + o.createTime
                + "&biz_content={\"out_trade_no\":\"" + o.id + "\",\"total_amount\":\"" + o.amount.toPlainString() + "\",\"subject\":\"" + o.kind + "\"}";
        return ok("200", "获取成功", "paymentInfo", info);
    }

    private static JsonObject wechat(Order o) {
        if (o.paid) throw fail("订单已支付");
        return ok("200", "获取成功", "appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000000", "prepayid", "wx" + o.id, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(o.createTime), "timestamp", String.valueOf(o.createTime / 1000), "sign", "");
    }

    /** A paid order: a date's amount is held (frozen) until the date ends, the wallet's share leaves the balance;
     * pay authentication marks the user; a tip reaches the owner of the tipped sound. */
    private static void complete(Order o) {
        o.paid = true;
        User u = store.user(o.userId);
        boolean date = o.kind.equals("date");
        JsonObject detail = date ? ApiServer.json("dateAmt", o.amount, "guaranteeAmt", o.amount, "userHeadPhoto", u.headPhoto,
                "dateContent", o.content, "expectGender", "A") : null;
        if ("WALLET".equals(o.channel)) {
            u.balance = u.balance.subtract(o.amount);
            WalletRoutes.entry(u, "0", "0", date ? "00" : "DS", date ? "约会支付" : "打赏", o.amount, o.dateId).shortDateDetail = detail;
        }
        if (date) {
            WalletRoutes.entry(u, "1", "1", "00", "约会冻结", o.amount, o.dateId).shortDateDetail = detail;
            if (!DateRoutes.paid(o.target))
                for (ChatRoutes.PrivateDate d : store.<ChatRoutes.PrivateDate>list("privateDates")) if (o.target.equals(String.valueOf(d.registeId))) d.paid = true;
        }
        if (o.kind.equals("certify")) {
            u.paymentAuthentication = "1";
            if (o.channel.equals("ALIPAY")) u.certify = "1";
            else u.certifyWechatPay = "1";
        }
        if (o.kind.equals("audio")) SoundRoutes.tip(o.target, u, o.amount);
        if (o.kind.equals("audio"))
            for (Rec s : store.<Rec>list("sounds"))
                if (String.valueOf(s.id).equals(o.target) && store.user(s.userId) != null) WalletRoutes.credit(store.user(s.userId), o.amount, "DS", "收到打赏");
    }
}
