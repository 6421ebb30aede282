package com.valvotra.chuge.ui.dynamic.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.DynamicRoutes.Comment;
import com.valvotra.backend.DynamicRoutes.Dynamic;
import com.valvotra.chuge.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {
    /** From the start, logged in as 阿橙, on the square feed. */
    public static AppDriver toSquare() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        AppDriver app = new AppDriver();
        app.grantLocation(true);
        app.launch().tap("id/guide_dot_5").tap("text/立即进入").waitForText("我的", 20000);
        app.tap("id/bottom_bar4").type("id/login_home_et_userName", "13800000000").type("id/login_home_et_password", "123456")
                .tap("id/login_home_btn_login").settle(1500);
        app.tap("id/bottom_bar1").tap("text/广场");
        assertTrue(app.screen(), app.waitForText("周末一起打球吧", 8000));
        return app;
    }

    static Dynamic dynamic(long id) {
        for (Dynamic d : ApiServer.store.<Dynamic>list("dynamics")) if (d.id == id) return d;
        return null;
    }

    @Test
    public void likeCommentReplyLikersThenDelete() throws Exception {
        AppDriver app = toSquare();
        app.tap("text/周末一起打球吧");
        assertTrue(app.screen(), app.waitForText("算我一个", 5000));
        app.tap("id/dynamic_item_user_iv_approve").settle(800);
        assertNotNull(app.screen(), app.find("text/赞2"));
        assertTrue(dynamic(504).likes.containsKey(10001));

        app.type("id/dynamic_detail_et_input", "还差一个").tap("id/dynamic_detail_input_ib_add");
        assertTrue(app.screen(), app.waitForText("还差一个", 5000));
        app.tap("text/算我一个");
        assertEquals("回复 陈默：", ((EditText) app.need("id/dynamic_detail_et_input")).getHint().toString());
        app.type("id/dynamic_detail_et_input", "几点到").tap("id/dynamic_detail_input_ib_add");
        assertTrue(app.screen(), app.waitForText("评论3", 5000));
        assertNotNull(app.screen(), app.scrollToText("回复 陈默：几点到").find("text/回复 陈默：几点到"));
        List<Comment> comments = dynamic(504).comments;
        assertEquals(3, comments.size());
        assertEquals(10003, comments.get(2).repliedUserId);

        app.tap("id/dynamic_item_approve_list");
        assertTrue(app.screen(), app.waitForText("陈默", 5000));
        assertEquals("ApproveListActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("text/阿橙"));
        app.back();

        app.tap("id/dynamic_detail_top_tv_more").tap("text/删除").settle(1500);
        assertNull(dynamic(504));
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        assertNull(app.screen(), app.find("text/周末一起打球吧，缺两个人"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        AppDriver app = toSquare();
        app.tap("text/周末一起打球吧");
        assertTrue(app.waitForText("算我一个", 5000));
        app.tap("id/dynamic_detail_input_ib_add");
        assertEquals("请输入回复的内容", app.latestToast());
        assertEquals(1, dynamic(504).comments.size());
    }
}
