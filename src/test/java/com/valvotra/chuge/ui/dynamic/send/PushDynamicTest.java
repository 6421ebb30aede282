/*
 * Tests publishing a dynamic. toPushDynamic logs in through Dynamics.square, names a.png and b.png
 * to Mine.pictures, and opens the 动态 form from the push menu. One test sends text, two photos and
 * a place, then finds the dynamic shown on the square and stored last in the backend's dynamics.
 * The other checks that text, then a photo, are required and that nothing is stored.
 */
package com.valvotra.chuge.ui.dynamic.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.DynamicRoutes.Dynamic;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.dynamic.Dynamics;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushDynamicTest {
    /** From the start, logged in as 阿橙, "+" → 动态. */
    static AppDriver toPushDynamic() throws Exception {
        AppDriver app = Dynamics.square();
        Mine.pictures("a.png", "b.png");
        // Waits up to 5000 ms for the text field so that the form is ready before a test types.
        return app.tap("id/bottom_bar_center_push").tap("id/main_ll_dynamic").waitFor("id/push_dynamic_et_detail", 5000);
    }

    @Test
    public void aDynamicWithTextTwoPhotosAndAPlaceIsOnTopOfTheSquare() throws Exception {
        AppDriver app = toPushDynamic();
        app.type("id/push_dynamic_et_detail", "周末去看海");
        app.tap("id/image").tap("text/a.png").tap("text/b.png").tap("text/确定");
        // The location item tapped is expected to be stored as 人民广场.
        app.tap("id/push_rl_location").waitFor("id/location_item_main", 5000).tap("id/location_item_main").tap("text/确认");
        app.tap("id/toolbar_right");
        assertTrue(app.screen(), app.waitForText("周末去看海", 8000));
        assertEquals("周末去看海", ((TextView) app.need("id/dynamic_item_user_content")).getText().toString());
        List<Dynamic> all = ApiServer.store.list("dynamics");
        // The new dynamic is taken to be the last one in the store's list.
        Dynamic mine = all.get(all.size() - 1);
        assertEquals("周末去看海", mine.content);
        assertEquals(2, mine.photos.size());
        assertEquals("人民广场", mine.address);
    }

    @Test
    public void aDynamicNeedsTextAndAPhoto() throws Exception {
        AppDriver app = toPushDynamic();
        // Counting first lets the test show that the refused sends added no dynamic.
        int before = ApiServer.store.list("dynamics").size();
        app.tap("id/toolbar_right");
        assertEquals("请输入动态内容", app.latestToast());
        app.type("id/push_dynamic_et_detail", "没有图片").tap("id/toolbar_right");
        assertEquals("请至少添加一张图片", app.latestToast());
        assertEquals(before, ApiServer.store.list("dynamics").size());
        assertNotNull(app.find("id/push_dynamic_et_detail"));
    }
}
