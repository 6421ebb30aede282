/*
 * Shows one web page whose address arrives as the "url" extra, and is started through
 * intentOpenWeb. onCreate reads the extra and builds the WebView, or backs out when the extra is
 * missing. The chrome client copies page titles into the activity title and animates a progress
 * bar toward each reported progress, hiding the bar at 100. The back key walks the WebView history
 * before leaving the activity.
 */
package com.valvotra.xiaoxiao.view.main.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarActivity;

public class OpenWeb extends ActionBarActivity {

    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Extra key shared by intentOpenWeb, which writes it, and doIntent, which reads it.
     */
    public static final String URL = "url";
    private String url;
    private ObjectAnimator progressAnimator;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        if (doIntent()) {
            initView();
        } else {
            // Without the extra, the activity goes through back handling and initView never runs.
            onBackPressed();
        }


    }

    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.main_fragment_web);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                setProgressAnimation(newProgress);
            }
        });
        WebSettings settings = webView.getSettings();
        // Enables JavaScript, database storage and the app cache, and lays out pages on a wide
        // viewport zoomed out to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation request loads the requested url in this WebView.
                // Returning true stops the WebView from loading the request itself.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On a load error of the main page the starting url is handed to an ACTION_VIEW
                // intent, so another app can open it.
                if (request.isForMainFrame()) {
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
                }
            }
        });
    }

    /**
     * Returns true and stores url only when the intent carries the URL extra; the stored value can
     * still be null.
     */
    private boolean doIntent() {
        Intent intent = getIntent();
        boolean state = false;
        if (intent != null && intent.hasExtra(URL)) {
            url = intent.getStringExtra(URL);
            state = true;
        }
        return state;
    }

    /**
     * Static starter; HomeFragment2's banner clicks use it to open a link.
     */
    public static void intentOpenWeb(Context context, String url) {
        Intent intent = new Intent(context, OpenWeb.class);
        intent.putExtra(OpenWeb.URL, url);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_home_wab);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView history; on the first page it falls
        // back to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键 时的操作  
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Animates the bar from its current value to the new progress, spending more time per point
     * the lower the target is.
     */
    private void setProgressAnimation(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        //progressAnimation
        final int curProgress = progressBar.getProgress();
        // Gives the milliseconds per progress point. For progress 50, (50/20 = 2, plus 2) * 3 =
        // 12; for progress 100, (0 + 2) * 3 = 6.
        final int time = ((100 - progress) / 20 + 2) * 3;

        // Going from 10 to 50 takes 40 * 12 = 480 ms. A lower target than the current value gives
        // a negative duration, which is clamped to 0.
        int finalTime = (progress - curProgress) * time;
        finalTime = finalTime < 0 ? 0 : finalTime;
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", curProgress, progress).setDuration(finalTime);
        // The end listener is attached to this new animator before start, so each animator checks
        // completion on its own.
        setProgressCompleteListener();
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * 进度完成后
     */
    private void setProgressCompleteListener() {
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The bar is hidden only when an animation ends at 100; earlier ends leave it
                // visible for the next step.
                if (progressBar.getProgress() == 100) {
                    progressBar.setVisibility(View.GONE);
                    progressAnimator.removeAllListeners();
                }
            }
        });
    }
}
