package com.valvotra.chuge.ui.rate;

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
public class RateListTest {
    /** 信用: the evaluations the user received and, on the second tab, those the user sent. */
    @Test
    public void receivedAndSentEvaluations() throws Exception {
        AppDriver app = Mine.open().tap("text/信用").settle(1000);
        assertNotNull(app.screen(), app.findIn(page(app), "text/很准时，聊得很开心"));
        assertNull(app.findIn(page(app), "text/小吃很好吃，人也很好"));
        app.tap("text/发出的评价").settle(1000);
        assertNotNull(app.screen(), app.findIn(page(app), "text/小吃很好吃，人也很好"));
    }

    private static View page(AppDriver app) {
        ViewPager pager = (ViewPager) app.need("id/rate_list_viewpager");
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
