/*
 * Opens 通讯录 from the seed account's 我的 tab and checks each tab of the contacts pager by the names
 * on its current page. It then checks the search box's three outcomes: an empty query, an unknown
 * ID, and ID 10004, which leads through the result list to that user's profile.
 */
package com.valvotra.chuge.ui.people.contacts;

import static com.valvotra.chuge.ui.main.mine.Mine.on;
import static com.valvotra.chuge.ui.main.mine.Mine.see;
import static com.valvotra.chuge.ui.main.mine.Mine.seeOnPage;
import static com.valvotra.chuge.ui.main.mine.Mine.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        AppDriver app = on(Mine.open().tap("text/通讯录"), "ContactsActivity");
        seeOnPage(app.tap("text/好友"), "contacts_viewpager", "陈默");
        // 林小雨 is only a fan, so she must be absent from the 好友 page while 陈默 shows.
        assertNull(app.findIn(Mine.page(app, "contacts_viewpager"), "text/林小雨"));
        seeOnPage(app.tap("text/关注"), "contacts_viewpager", "陈默");
        seeOnPage(app.tap("text/粉丝"), "contacts_viewpager", "林小雨");
        // 陈默 is expected on the 粉丝 page as well as on 关注.
        seeOnPage(app, "contacts_viewpager", "陈默");
        // Submitting with the field untouched gives the empty-query toast, which is read at once
        // without waiting.
        app.submit("id/contacts_et_search_friend");
        assertEquals("查找姓名或ID不能为空", app.latestToast());
        toast(app.type("id/contacts_et_search_friend", "99999").submit("id/contacts_et_search_friend"), "您搜索的用户不存在");
        app.type("id/contacts_et_search_friend", "10004").submit("id/contacts_et_search_friend");
        see(on(app, "SearchResultActivity"), "苏苏").tap("text/苏苏");
        see(on(app, "PersonalActivity"), "ID：10004");
    }
}
