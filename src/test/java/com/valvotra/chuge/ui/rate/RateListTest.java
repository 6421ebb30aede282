package com.valvotra.chuge.ui.rate;

import static com.valvotra.chuge.ui.main.mine.Mine.on;
import static com.valvotra.chuge.ui.main.mine.Mine.seeOnPage;
import static org.junit.Assert.assertNull;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateListTest {
    /** 信用: the evaluation the user received, with its date's category by name, and, on the second tab, the one the user sent. */
    @Test
    public void receivedAndSentEvaluations() throws Exception {
        AppDriver app = seeOnPage(on(Mine.open().tap("text/信用"), "RateListActivity"), "rate_list_viewpager", "很准时，聊得很开心");
        seeOnPage(app, "rate_list_viewpager", "吃饭");
        assertNull(app.find("text/小吃很好吃，人也很好"));
        seeOnPage(app.tap("text/发出的评价"), "rate_list_viewpager", "小吃很好吃，人也很好");
    }
}
