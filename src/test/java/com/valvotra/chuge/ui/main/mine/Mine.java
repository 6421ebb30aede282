package com.valvotra.chuge.ui.main.mine;

import android.graphics.Bitmap;
import android.os.Environment;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;

import java.io.File;
import java.io.FileOutputStream;

/** Shared steps of the mine-tab tests: the start, the seed account's 我的 tab, pictures to pick. */
public class Mine {
    /** Fresh stand-in, through the guide, logged in from 我的 as the seed account, back on 我的 with its first-time prompt closed. */
    public static AppDriver open() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        AppDriver app = new AppDriver();
        app.grantLocation(true);
        app.launch().tap("id/guide_dot_5").tap("text/立即进入").settle(2500);
        app.tap("id/bottom_bar4").type("id/login_home_et_userName", "13800000000").type("id/login_home_et_password", "123456")
                .tap("id/login_home_btn_login").settle(1500);
        app.tap("id/bottom_bar4");
        if (!app.waitForText("ID：10001", 5000)) throw new AssertionError(app.screen());
        return app.back();
    }

    /** Puts pictures into the pictures folder, where the picker lists them. */
    public static void pictures(String... names) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
