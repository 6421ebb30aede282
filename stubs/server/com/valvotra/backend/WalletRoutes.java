// Stands in for the app's API server: the wallet (available balance and frozen amount, the two balance
// lists and their entries, withdraw with an SMS code) and the Alipay account a user binds for withdrawals.
// Money only moves here: the seed users start with a balance and the entries that made it up (seed "moneyDetails");
// more comes in through credit(), which the app's own flows call (red packets, tips received).
package com.valvotra.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.valvotra.backend.ApiServer.fail;
import static com.valvotra.backend.ApiServer.json;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;

public class WalletRoutes {
    /** A line of a balance list (model.account.MoneyDetail): dataType "0" available, "1" frozen; modifyType "0" out, "1" in. */
    static class Entry extends Rec {
        String dataType, modifyType, txnCode, description, dateId, transactionalNumber;
        BigDecimal txnAmt, currentBalanceAmt, frozenTotalAmt;
        boolean withdrawCash;
        JsonObject shortDateDetail, withdrawCashDetail;
    }

    /** The Alipay account a user bound for withdrawals. */
    static class Alipay extends Rec {
        String alipayEmail, alipayRealName;
    }

    static void add() {
        Store.table("moneyDetails", Entry.class);
        Store.table("alipayAccounts", Alipay.class);
        on("GET", "userAccount/user/management/getUserAccount", r -> {
            User me = r.me();
            return ok("20082", "获取成功", "currentBalance", me.balance, "frozenAmount", frozen(me));
        });
        on("POST", "payment/accountController/accountDetailList/v1", WalletRoutes::details);
        on("GET", "payment/accountController/getAccountDetailList", WalletRoutes::details);
        on("GET", "payment/accountController/getAccountDetail", r -> {
            User me = r.me();
            for (Entry e : store.<Entry>list("moneyDetails"))
                if (e.userId == me.userId && String.valueOf(e.id).equals(r.s("id"))) return ok("20000", "获取成功", "accountDetailInfo", e);
            throw fail("明细不存在");
        });

        on("POST", "payment/alipay/withdrawCash/getValidateCode", r -> {
            User me = r.me();
            checkWithdraw(me, new BigDecimal(r.s("withdrowAmt")));
            store.sms(me.phoneNumber);
            return ok("200", "验证码已发送");
        });
        on("POST", "payment/alipay/withdrawCash", r -> {
            User me = r.me();
            BigDecimal amt = new BigDecimal(r.s("withdrowAmt"));
            checkWithdraw(me, amt);
            if (!store.codeOk(me.phoneNumber, r.s("validateCode"))) throw fail("验证码错误");
            store.codes.remove(me.phoneNumber);
            withdraw(me, amt);
            return ok("200", "提现申请成功");
        });

        on("GET", "payment/alipay/searchBindAlipayUser", r -> {
            Alipay a = alipay(r.me());
            return ok("200", "查询成功", "alipayEmail", a == null ? "" : a.alipayEmail, "alipayRealName", a == null ? "" : a.alipayRealName,
                    "isReal", a == null ? "0" : "1");
        });
        on("POST", "payment/alipay/bindAlipayUser/getValidateCode", r -> {
            User me = r.me();
            if (alipay(me) != null) throw fail("已绑定支付宝账号，请先解绑");
            store.sms(me.phoneNumber);
            return ok("200", "验证码已发送");
        });
        on("POST", "payment/alipay/bindAlipayUser", r -> {
            User me = r.me();
            if (alipay(me) != null) throw fail("已绑定支付宝账号，请先解绑");
            if (!store.codeOk(me.phoneNumber, r.s("validateCode"))) throw fail("验证码错误");
            store.codes.remove(me.phoneNumber);
            bindAlipay(me, r.s("alipayEmail"), r.s("alipayRealName"));
            return ok("200", "绑定成功");
        });
        on("POST", "payment/alipay/unbindAlipayUser", r -> {
            if (!store.list("alipayAccounts").remove(alipay(r.me()))) throw fail("未绑定支付宝账号");
            return ok("200", "解绑成功");
        });
    }

    /** A page of the user's balance list of dataType (Balance). */
    private static JsonObject details(Req r) {
        User me = r.me();
        List<Entry> mine = new ArrayList<>();
        for (Entry e : store.<Entry>list("moneyDetails")) if (e.userId == me.userId && e.dataType.equals(r.s("dataType"))) mine.add(0, e);
        int from = Math.max(r.i("pageIndex") - 1, 0) * 10;
        return ok("20094", "获取成功", "moneyDetails", mine.subList(Math.min(from, mine.size()), Math.min(from + 10, mine.size())));
    }

    private static Alipay checkWithdraw(User me, BigDecimal amt) {
        if (amt.signum() <= 0 || amt.compareTo(me.balance) > 0) throw fail("提现金额必须小于余额");
        Alipay to = alipay(me);
        if (to == null) throw fail("请先绑定支付宝账号");
        return to;
    }

    public static void bindAlipay(User u, String email, String realName) {
        Alipay a = new Alipay();
        a.userId = u.userId;
        a.alipayEmail = email;
        a.alipayRealName = realName;
        store.list("alipayAccounts").add(a);
    }

    /** A withdrawal to the bound Alipay account: the amount leaves the balance and stays frozen until paid out. */
    public static void withdraw(User u, BigDecimal amt) {
        Alipay to = checkWithdraw(u, amt);
        u.balance = u.balance.subtract(amt);
        JsonObject detail = json("txnAmt", amt, "txnType", "支付宝", "channelUserAccount", to.alipayEmail, "status", "处理中",
                "applyTime", Store.now(), "estimatedTime", Store.now() + 48 * 3600_000L, "transactionalNumber", "W" + store.id());
        entry(u, "0", "0", "WD", "提现", amt, null).withdrawCashDetail = detail;
        entry(u, "1", "1", "WD", "提现冻结", amt, null).withdrawCashDetail = detail;
    }

    static Alipay alipay(User u) {
        for (Alipay a : store.<Alipay>list("alipayAccounts")) if (a.userId == u.userId) return a;
        return null;
    }

    /** Money held for the user: frozen-list entries in, less those out. */
    public static BigDecimal frozen(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Entry e : store.<Entry>list("moneyDetails"))
            if (e.userId == u.userId && e.dataType.equals("1")) sum = e.modifyType.equals("1") ? sum.add(e.txnAmt) : sum.subtract(e.txnAmt);
        return sum;
    }

    /** Money coming into a user's wallet from a flow of the app (txnCode "RP" red packet, "DS" tip). */
    public static void credit(User u, BigDecimal amt, String txnCode, String description) {
        u.balance = u.balance.add(amt);
        entry(u, "0", "1", txnCode, description, amt, null);
    }

    /** Records a balance-list line after the balance changed; the frozen line's total includes it. */
    static Entry entry(User u, String dataType, String modifyType, String txnCode, String description, BigDecimal amt, String dateId) {
        Entry e = new Entry();
        e.id = store.id();
        e.userId = u.userId;
        e.createTime = Store.now();
        e.dataType = dataType;
        e.modifyType = modifyType;
        e.txnCode = txnCode;
        e.description = description;
        e.txnAmt = amt;
        e.dateId = dateId;
        e.withdrawCash = txnCode.equals("WD");
        e.transactionalNumber = "T" + e.id;
        store.list("moneyDetails").add(e);
        if (dataType.equals("1")) e.frozenTotalAmt = frozen(u);
        else e.currentBalanceAmt = u.balance;
        return e;
    }
}
