package com.valvotra.chuge.ui.date;

import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;

/** The date tests' shared steps: logging in with a seed account, opening a date of the square. */
public class Dates {
    /** Fresh stand-in, through the guide to the main screen, logged in from 我的 with that phone. */
    public static AppDriver loggedIn(String phone) throws Exception {
        AppDriver app = Walk.toMain(true).tap("id/bottom_bar4");
        Walk.login(app, phone);
        return app;
    }

    /** Scrolls the square feed of the discover tab down to a date and opens it. */
    public static AppDriver open(AppDriver app, String text) {
        app.waitForText("报名人数", 5000);
        for (int i = 0; i < 40 && app.find("text/" + text) == null; i++) {
            ((RecyclerView) app.need("id/square_recycleView")).scrollBy(0, 300);
            app.settle(200);
        }
        return app.tap("text/" + text).settle(1500);
    }
}
