package com.valvotra.chuge.ui.people.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /** 通讯录: friends, follows and fans, and a user found by ID (empty and unknown searches refused). */
    @Test
    public void friendsFollowsFansAndSearchById() throws Exception {
        AppDriver app = Mine.open().tap("text/通讯录").settle(1000);
        String[][] tabs = {{"好友", "陈默", "林小雨"}, {"关注", "陈默", "林小雨"}, {"粉丝", "林小雨", null}};
        for (String[] tab : tabs) {
            app.tap("text/" + tab[0]).settle(500);
            for (int wait = 0; wait < 30 && app.findIn(page(app), "text/" + tab[1]) == null; wait++) app.settle(100);
            assertNotNull(tab[0] + "\n" + app.screen(), app.findIn(page(app), "text/" + tab[1]));
            if (tab[2] != null) assertNull(tab[0], app.findIn(page(app), "text/" + tab[2]));
        }
        app.submit("id/contacts_et_search_friend");
        assertEquals("查找姓名或ID不能为空", app.latestToast());
        app.type("id/contacts_et_search_friend", "99999").submit("id/contacts_et_search_friend").settle(500);
        assertEquals("您搜索的用户不存在", app.latestToast());
        app.type("id/contacts_et_search_friend", "10004").submit("id/contacts_et_search_friend").settle(500);
        assertEquals("SearchResultActivity", app.current().getClass().getSimpleName());
        app.tap("text/苏苏").settle(1000);
        assertEquals("PersonalActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("text/ID：10004"));
    }

    private static View page(AppDriver app) {
        ViewPager pager = (ViewPager) app.need("id/contacts_viewpager");
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
