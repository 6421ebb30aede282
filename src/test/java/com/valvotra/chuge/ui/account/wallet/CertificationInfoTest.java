package com.valvotra.chuge.ui.account.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificationInfoTest {
    /** 认证 shows each certification as the last loaded profile has it, with the bind button for one's own. */
    @Test
    public void certificationShowsTheUsersCertifiedStates() throws Exception {
        AppDriver app = Mine.open().tap("text/认证");
        assertEquals("CertificationInfoActivity", app.current().getClass().getSimpleName());
        assertEquals("未认证", ((TextView) app.need("id/certification_tv_wechat")).getText().toString());
        ApiServer.store.user(10001).certifyWechatPay = "1";
        assertTrue(app.screen(), app.back().waitForText("已认证", 5000));
        app.tap("text/认证");
        assertEquals("未认证", ((TextView) app.need("id/certification_tv_alipay")).getText().toString());
        assertEquals("已认证", ((TextView) app.need("id/certification_tv_wechat")).getText().toString());
        assertNotNull(app.find("id/certification_btn_bind"));
    }
}
