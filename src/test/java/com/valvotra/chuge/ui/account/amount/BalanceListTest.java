/*
 * Checks both balance detail lists of the logged-in seed account. Before the wallet opens, an
 * Alipay account is bound and 20 is withdrawn through the backend routes. The available list then
 * shows a plus-100 entry, a reward entry, the minus-20 withdrawal and the bound account. The
 * frozen list shows a withdrawal-freeze entry, the frozen-amount label, the in-process state and
 * the text of a date.
 */
package com.valvotra.chuge.ui.account.amount;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        // Both calls write to the backend store before Wallets.wallet loads anything, so the lists
        // already hold these entries when they first load.
        WalletRoutes.bindAlipay(Wallets.me(), "achen@example.com", "阿橙");
        WalletRoutes.withdraw(Wallets.me(), new BigDecimal("20"));
        Wallets.wallet(app).tap("text/可用余额");
        assertTrue(app.screen(), app.waitForText("＋ ￥100", 10000));
        assertNotNull(app.find("text/收到打赏"));
        assertNotNull(app.find("text/－ ￥20"));
        assertNotNull(app.find("text/achen@example.com"));
        // back() returns to the wallet so that the frozen balance row can be tapped from there.
        app.back().tap("text/冻结余额");
        assertTrue(app.screen(), app.waitForText("提现冻结", 10000));
        assertNotNull(app.find("text/已冻结金额余额"));
        assertNotNull(app.find("text/处理中"));
        assertNotNull(app.screen(), app.find("text/周末下午一起喝杯咖啡，聊聊天"));
    }
}
