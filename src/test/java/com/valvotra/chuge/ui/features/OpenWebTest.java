/*
 * Checks that help in settings loads a fixed URL in the in-app WebView, and that a load error
 * hands the same URL to the system browser as a VIEW intent.
 */
package com.valvotra.chuge.ui.features;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenWebTest {
    /** Settings' help opens the in-app web page; when the page can't load, the system browser gets its URL. */
    @Test
    public void helpPageLoadsInTheAppAndFallsBackToTheBrowser() throws Exception {
        AppDriver app = AccountSteps.toSettings("13800000000", "123456");
        app.tap("id/setting_user_answer");
        String url = "http://www.app-help.example/h5/askAndAnswer.html";
        WebView web = (WebView) app.need("id/main_fragment_web");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric loads no real page, so the error is raised by calling the registered
        // WebViewClient directly, with null request and error.
        shadowOf(web).getWebViewClient().onReceivedError(web, null, null);
        // The browser intent is the next one among the activities the application has started
        // since the error.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }
}
