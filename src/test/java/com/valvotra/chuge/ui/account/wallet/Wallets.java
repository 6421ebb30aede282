package com.valvotra.chuge.ui.account.wallet;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.User;
import com.valvotra.backend.WalletRoutes;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;

import java.math.BigDecimal;

/** Shared steps of the wallet and payment tests: the start, the seed account logged in, its wallet. */
public class Wallets {
    public static final String CODE = "246810";

    /** Fresh stand-in (SMS codes fixed), through the guide to the main screen, logged in from 我的 as the seed account 阿橙. */
    public static AppDriver loggedIn() throws Exception {
        System.setProperty("chuge.sms.code", CODE);
        AppDriver app = Walk.toMain(true);
        Walk.login(app.tap("id/bottom_bar4"), "13800000000");
        return app;
    }

    /** 我的 (its first-time prompt closed) → 钱包. */
    public static AppDriver wallet(AppDriver app) {
        app.tap("id/bottom_bar4");
        if (!app.waitForText("ID：10001", 5000)) throw new AssertionError(app.screen());
        return app.back().tap("id/personal_tv_wallet").settle(1000);
    }

    public static User me() {
        return ApiServer.store.user(10001);
    }

    /** Red packets the seed account took earlier, credited as the red-packet routes credit them. */
    public static void redPackets(String amount) {
        WalletRoutes.credit(me(), new BigDecimal(amount), "RP", "红包");
    }
}
