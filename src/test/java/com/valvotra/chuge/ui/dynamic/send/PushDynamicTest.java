package com.valvotra.chuge.ui.dynamic.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.DynamicRoutes.Dynamic;
import com.valvotra.chuge.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushDynamicTest {
    /** From the start, logged in as 阿橙, "+" → 动态. */
    static AppDriver toPushDynamic() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png"})
            Files.copy(PushDynamicTest.class.getResourceAsStream("/backend/seed/p.png"), new File(pictures, name).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        AppDriver app = new AppDriver();
        app.grantLocation(true);
        app.launch().tap("id/guide_dot_5").tap("text/立即进入").waitForText("我的", 20000);
        app.tap("id/bottom_bar4").type("id/login_home_et_userName", "13800000000").type("id/login_home_et_password", "123456")
                .tap("id/login_home_btn_login").settle(1500);
        return app.tap("id/bottom_bar_center_push").tap("id/main_ll_dynamic").settle(800);
    }

    @Test
    public void aDynamicWithTextTwoPhotosAndAPlaceIsOnTopOfTheSquare() throws Exception {
        AppDriver app = toPushDynamic();
        app.type("id/push_dynamic_et_detail", "周末去看海");
        app.tap("id/image").tap("text/a.png").tap("text/b.png").tap("text/确定");
        app.tap("id/push_rl_location").settle(1500).tap("id/location_item_main").tap("text/确认");
        app.tap("id/toolbar_right");
        assertTrue(app.screen(), app.waitForText("周末去看海", 8000));
        assertEquals("周末去看海", ((TextView) app.need("id/dynamic_item_user_content")).getText().toString());
        List<Dynamic> all = ApiServer.store.list("dynamics");
        Dynamic mine = all.get(all.size() - 1);
        assertEquals("周末去看海", mine.content);
        assertEquals(2, mine.photos.size());
        assertEquals("人民广场", mine.address);
    }

    @Test
    public void aDynamicNeedsTextAndAPhoto() throws Exception {
        AppDriver app = toPushDynamic();
        int before = ApiServer.store.list("dynamics").size();
        app.tap("id/toolbar_right");
        assertEquals("请输入动态内容", app.latestToast());
        app.type("id/push_dynamic_et_detail", "没有图片").tap("id/toolbar_right");
        assertEquals("请至少添加一张图片", app.latestToast());
        assertEquals(before, ApiServer.store.list("dynamics").size());
        assertNotNull(app.find("id/push_dynamic_et_detail"));
    }
}
