/*
 * Shows a web page in the app: the URL comes as an intent extra, put there by intentOpenWeb, and
 * onCreate loads it into a WebView. The Chrome client copies the page title to the toolbar and
 * drives an animated progress bar that hides once it reaches 100. Links stay in the same WebView,
 * the back key walks its history first, and a failed main-frame load hands the starting URL to an
 * external viewer.
 */
package com.valvotra.chuge.ui.features;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarActivity;

public class OpenWebActivity extends ActionBarActivity{

    private WebView webView;
    private String url;
    private ProgressBar progressBar;
    private ObjectAnimator progressAnimator;

    public static final String URL = "url";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        // Without a URL extra there is nothing to show, so the screen is closed instead of
        // building the WebView.
        if (doIntent()) {
            initView();
        } else {
            onBackPressed();
        }
    }

    private void initView() {
        progressBar = findViewById(R.id.progress);

        webView = findViewById(R.id.main_fragment_web);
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
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                webView.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Sub-resource errors such as a broken image or script are ignored; only a
                // main-frame failure, or one without a request, opens the starting url (not the
                // failed one) in an external app.
                if (request != null && !request.isForMainFrame()) return;
                // fall back to the system browser when the page cannot be loaded here
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(url)));
            }
        });
    }

    private boolean doIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(URL)) {
            url = intent.getStringExtra(URL);
            return true;
        } else {
            return false;
        }
    }

    public static void intentOpenWeb(Context context, String url) {
        Intent intent = new Intent(context, OpenWebActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_home_wab);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's own history first; only when there is no earlier page
        // does the key fall through and leave the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setProgressAnimation(int newProgress) {
        progressBar.setVisibility(View.VISIBLE);
        int start = progressBar.getProgress();
        // Duration grows with the distance to cover and shrinks as the page nears completion:
        // going from 30 to 80 gives offset (20/20)+2 = 3 and time 50*3*3 = 450 ms, while 80 to 100
        // gives offset 2 and 20*2*3 = 120 ms.
        int offset = (100 - newProgress) / 20 + 2;
        int time = (newProgress - start) * offset * 3;
        // A new load can report less than the bar already shows, making the difference negative,
        // so the jump is then made with no animation.
        if (time < 0) time = 0;
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", start, newProgress)
                .setDuration(time);
        setProgressCompleteListener();
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.start();
    }

    private void setProgressCompleteListener() {
        progressAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only an animation that ends on 100 hides the bar; intermediate steps leave it
                // visible.
                if (progressBar.getProgress() == 100) {
                    progressBar.setVisibility(View.GONE);
                    progressAnimator.removeAllListeners();
                }
            }
        });
    }
}
