package com.valvotra.chuge.ui.account.amount;

import static org.junit.Assert.assertNotNull;

import com.valvotra.backend.WalletRoutes;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.wallet.Wallets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class BalanceListTest {
    @Test
    public void theAvailableAndTheFrozenListShowTheirEntries() throws Exception {
        AppDriver app = Wallets.loggedIn();
        Wallets.redPackets("50");
        WalletRoutes.bindAlipay(Wallets.me(), "achen@example.com", "阿橙");
        WalletRoutes.withdraw(Wallets.me(), new BigDecimal("20"));
        Wallets.wallet(app).tap("text/可用余额").settle(1000);
        assertNotNull(app.screen(), app.find("text/＋ ￥50"));
        assertNotNull(app.find("text/红包"));
        assertNotNull(app.find("text/－ ￥20"));
        assertNotNull(app.find("text/achen@example.com"));
        app.back().tap("text/冻结余额").settle(1000);
        assertNotNull(app.screen(), app.find("text/提现冻结"));
        assertNotNull(app.find("text/已冻结金额余额"));
        assertNotNull(app.find("text/处理中"));
    }
}
