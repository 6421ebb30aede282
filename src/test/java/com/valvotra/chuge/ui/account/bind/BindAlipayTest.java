package com.valvotra.chuge.ui.account.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.wallet.Wallets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindAlipayTest {
    @Test
    public void anAlipayAccountIsBoundWithTheSmsCodeAndUnbound() throws Exception {
        AppDriver app = Wallets.wallet(Wallets.loggedIn()).tap("text/账号绑定").settle(1000);
        assertNotNull(app.screen(), app.find("text/未绑定"));
        app.tap("text/支付宝").type("id/bind_alipay_et_account", "achen@example.com").type("id/bind_alipay_et_name", "阿橙")
                .tap("text/获取验证码").settle(500);
        assertTrue(app.find("text/秒后重新获取") != null);
        app.type("id/bind_alipay_et_code", Wallets.CODE).tap("text/立即绑定").settle(1000);
        assertNotNull(app.screen(), app.find("text/您已绑定支付宝账号"));
        assertNotNull(app.find("text/支付宝账号：achen@example.com"));
        app.back().settle(1000);
        assertNotNull(app.screen(), app.find("text/>"));
        app.tap("text/支付宝").tap("text/解绑").tap("text/确定").settle(1000);
        assertNotNull(app.screen(), app.find("text/立即绑定"));
        assertTrue(ApiServer.store.list("alipayAccounts").isEmpty());
        app.back().settle(1000);
        assertEquals("未绑定", ((android.widget.TextView) app.need("id/account_bind_tv_bind")).getText().toString());
    }
}
