/*
 * Tests the network layer against the local ApiServer, which is started and reset before each
 * test. Each test records callback outcomes in a list and then calls await. await sleeps in real
 * time so the server's answer can arrive, and advances the main looper so callbacks posted to the
 * main thread run. The assertions then check what was recorded.
 */
package com.valvotra.chuge.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.model.push.UserNotice;
import com.valvotra.chuge.ui.main.MainMvpView;
import com.valvotra.chuge.ui.main.MainPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The network layer as the presenters use it: a request through Network.INSTANT reaches the
 * server on this machine and its typed result comes back on the main thread; a failed request
 * reaches the caller's error handler and its finish callback.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void server() throws Exception {
        ApiServer.start();
        ApiServer.reset();
    }

    /**
     * Polls at most 250 rounds of 20 ms real sleep plus 20 ms looper time, so about 5 s in all,
     * and stops early once the list has an entry. On timeout it returns quietly and leaves the
     * failure to the assertion.
     */
    private static void await(List<?> done) throws InterruptedException {
        for (int i = 0; i < 250 && done.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void aPresentersRequestReturnsItsTypedResultOnTheMainThread() throws Exception {
        // Changes the stored initInfo so that loadInitInfo leads to showUpdateDialog, which the
        // assertion below expects.
        ApiServer.store.data.getAsJsonObject("initInfo").addProperty("androidVersion", "2000048");
        List<Boolean> updateShownOnMain = new ArrayList<>();
        MainPresenter presenter = new MainPresenter();
        presenter.attachView(new MainMvpView() {
            // Records whether the callback ran on the main looper. Expecting "[true]" means
            // exactly one call, made on the main thread.
            @Override public void showUpdateDialog() { updateShownOnMain.add(Looper.myLooper() == Looper.getMainLooper()); }
            @Override public void getUserNoticeSuccess(UserNotice userNotice) { }
            @Override public void getUserNoticeFail() { }
            @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        });
        presenter.loadInitInfo();
        await(updateShownOnMain);
        assertEquals("[true]", updateShownOnMain.toString());
    }

    @Test
    public void aFailedRequestReachesTheErrorHandlerAndItsFinish() throws Exception {
        List<String> finished = new ArrayList<>();
        // The server answers 404 for a date it doesn't have.
        Network.INSTANT.showDateDetail("dateDetail", "404404", resp -> finished.add("result"),
                new HttpErrorHandler().createErrorHandler(new RequestCallback() {
                    @Override
                    public void onFinish() {
                        finished.add("finish");
                    }
                }));
        await(finished);
        // Only "finish" is expected, so the success lambda must never run, and the toast must
        // mention the failing status.
        assertEquals("[finish]", finished.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
    }
}
