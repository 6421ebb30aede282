package com.valvotra.chuge.ui.main.mine;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Shared steps of the mine-tab tests: the start, the seed account's 我的 tab, waits that bear slow runs, pictures to pick. */
public class Mine {
    /** Fresh stand-in, through the guide, logged in from 我的 as the seed account, back on 我的 with its first-time prompt closed. */
    public static AppDriver open() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        AppDriver app = new AppDriver();
        app.grantLocation(true);
        app.launch().tap("id/guide_dot_5").tap("text/立即进入");
        on(app, "MainActivity").tap("id/bottom_bar4");
        on(app, "LoginActivity").type("id/login_home_et_userName", "13800000000").type("id/login_home_et_password", "123456")
                .tap("id/login_home_btn_login");
        on(app, "MainActivity").tap("id/bottom_bar4");
        see(app, "ID：10001", "完善资料");
        return app.back();
    }

    /** Waits (up to 20 s, for slow runs) until it holds, else fails showing the screen. */
    public static AppDriver until(AppDriver app, String what, BooleanSupplier holds) {
        for (int i = 0; i < 200 && !holds.getAsBoolean(); i++) app.settle(100);
        if (!holds.getAsBoolean()) throw new AssertionError(what + "\n" + app.screen());
        return app;
    }

    public static AppDriver see(AppDriver app, String... texts) {
        for (String text : texts) until(app, text, () -> app.find("text/" + text) != null);
        return app;
    }

    public static AppDriver on(AppDriver app, String screen) {
        return until(app, screen, () -> app.current().getClass().getSimpleName().equals(screen));
    }

    public static AppDriver toast(AppDriver app, String text) {
        return until(app, "toast " + text, () -> text.equals(app.latestToast()));
    }

    /** The view of the pager's current page (its fragment's). */
    public static View page(AppDriver app, String pager) {
        ViewPager p = (ViewPager) app.need("id/" + pager);
        return ((FragmentPagerAdapter) p.getAdapter()).getItem(p.getCurrentItem()).getView();
    }

    /** Waits until the current page of the pager shows the text. */
    public static AppDriver seeOnPage(AppDriver app, String pager, String text) {
        return until(app, text, () -> page(app, pager) != null && app.findIn(page(app, pager), "text/" + text) != null);
    }

    /** Puts pictures (each a plain colour: red, green, blue, yellow) into the pictures folder, where the picker lists them. */
    public static void pictures(String... names) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        int[] colours = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835};
        for (int i = 0; i < names.length; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, names[i]))) {
                Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
                picture.eraseColor(colours[i % colours.length]);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
