package com.valvotra.chuge;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start command: launches the LAUNCHER activity under Robolectric, prints the screen
 * and writes a screenshot, then walks the steps given in -Dstart.steps (separated by ';'):
 * tap:SELECTOR, type:SELECTOR=TEXT, hold:SELECTOR=MS (press for MS),
 * swipe:SELECTOR=DX (pixels, negative to the left), submit:SELECTOR (the field's keyboard action key),
 * scroll:SELECTOR (scrolls the list down to the view), push:JSON / open:JSON (a push notification with that
 * extraMap received / opened), close (the app's activities finished, its process gone), relaunch (close, then
 * the launcher activity again), pick:NAME (the device's album answers with that picture), back, wait:MS; a SELECTOR is id/NAME, text/WORDS or WORDS.
 * The pictures folder holds photo1.png (red), photo2.png (green), photo3.png (blue).
 * -Dstart.location=denied starts without the location permission; -Dstart.sms=CODE fixes the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String sms = System.getProperty("start.sms", "");
        if (!sms.isEmpty()) System.setProperty("chuge.sms.code", sms);
        com.valvotra.backend.ApiServer.start();
        com.valvotra.chuge.ui.main.mine.Mine.pictures("photo1.png", "photo2.png", "photo3.png");
        // The device's album app: it answers a request for a picture (ACTION_GET_CONTENT) in the step pick:NAME.
        android.content.pm.ResolveInfo album = new android.content.pm.ResolveInfo();
        album.activityInfo = new android.content.pm.ActivityInfo();
        album.activityInfo.packageName = "com.android.gallery";
        album.activityInfo.name = "Album";
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).setType("image/*"), album);
        AppDriver app = new AppDriver();
        app.grantLocation(!"denied".equals(System.getProperty("start.location")));
        app.launch().settle(2500);
        System.out.println(app.screen());
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println(">> " + step);
            if (step.equals("back")) app.back();
            else if (step.startsWith("wait:")) app.settle(Long.parseLong(step.substring(5)));
            else if (step.equals("close")) app.close();
            else if (step.equals("relaunch")) app.relaunch();
            else if (step.startsWith("tap:")) app.tap(step.substring(4));
            else if (step.startsWith("pick:")) app.answer(android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(
                    new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), step.substring(5)))));
            else if (step.startsWith("submit:")) app.submit(step.substring(7));
            else if (step.startsWith("scroll:")) app.scrollTo(step.substring(7));
            else if (step.startsWith("push:") || step.startsWith("open:")) {
                String action = step.startsWith("open:") ? "com.alibaba.push2.action.NOTIFICATION_OPENED" : "com.alibaba.sdk.android.push.RECEIVE";
                org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(action).putExtra("extraMap", step.substring(5)));
            }
            else if (step.startsWith("hold:")) {
                String[] parts = step.substring(5).split("=", 2);
                app.hold(parts[0], Long.parseLong(parts[1]));
            }
            else if (step.startsWith("swipe:")) {
                String[] parts = step.substring(6).split("=", 2);
                app.swipe(parts[0], Integer.parseInt(parts[1]));
            }
            else if (step.startsWith("type:")) {
                String[] parts = step.substring(5).split("=", 2);
                app.type(parts[0], parts[1]);
            } else throw new IllegalArgumentException("unknown step " + step);
            app.settle(700);
            System.out.println(app.screen());
        }
        String shot = System.getProperty("start.shot", "target/screen.png");
        app.screenshot(new File(shot));
        System.out.println("screenshot: " + shot);
    }
}
