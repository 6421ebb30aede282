package com.valvotra.chuge.ui.people.redpacket;

import static org.junit.Assert.assertEquals;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    /** A red packet on the 人 list is found near the user; sharing it needs WeChat, which this device lacks. */
    @Test
    public void aNearbyRedPacketIsFoundAndSharingNeedsWechat() throws Exception {
        AppDriver app = Walk.toMain(true);
        Walk.login(app.tap("id/bottom_bar4"), "13800000000");
        app.tap("id/bottom_bar1").tap("text/人").tap("text/见者有份，来领红包").waitForText("找到红包", 5000);
        app.tap("text/分享到朋友圈领红包");
        assertEquals("您未安装微信，无法分享到朋友圈", app.latestToast());
    }
}
