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
 * swipe:SELECTOR=DX (pixels, negative to the left), back, wait:MS; a SELECTOR is id/NAME, text/WORDS or WORDS.
 * -Dstart.location=denied starts without the location permission.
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
        com.valvotra.backend.ApiServer.start();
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
            else if (step.startsWith("tap:")) app.tap(step.substring(4));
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
