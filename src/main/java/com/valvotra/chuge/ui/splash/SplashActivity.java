/*
 * Routes app start. On the first start it opens the guide pages. Later starts check fine-location
 * permission and then open MainActivity after a two-second delay. The delayed start is held in
 * handler, which onDestroy clears, and a bundle carried under YWPushMessageReceiver.TAG is passed
 * on to MainActivity.
 */
package com.valvotra.chuge.ui.splash;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.valvotra.chuge.R;
import com.valvotra.chuge.push.YWPushMessageReceiver;
import com.valvotra.chuge.ui.FullScreenMvpActivity;
import com.valvotra.chuge.ui.main.MainActivity;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

/**
 * 闪屏界面
 */

public class SplashActivity extends FullScreenMvpActivity<SplashView, SplashPresenter> implements SplashView {

    private static final String TAG = "SplashActivity";
    /**
     * Holds the delayed MainActivity start so onDestroy can cancel it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (SharedPreferenceUtil.hasShownGuidePages()) {
            initView();
        } else {
            startActivity(new Intent(getContext(), GuidePageActivity.class));
            // The flag is set as soon as the guide is started, so the next start skips the guide
            // even if it was left without its button.
            SharedPreferenceUtil.setGuidePagesShown();
            finish();
        }
    }

    private void initView() {
        int locationPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // PermissionChecker returns a negative value when the permission is denied; the dialog
        // then offers to quit or to open the app's settings page.
        if (locationPermission < 0) {
            showPromptDialog(R.string.cancel_app, R.string.setting, "请打开定位权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtil.openAppSettings(context);
                }
            });
        } else {
            toMain();
        }
    }

    private void toMain() {
        // Delayed by 2000 ms; the Runnable reads the launching intent only when it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MainActivity.class);
                // The push bundle, when present, is copied onto the MainActivity intent under the
                // same key.
                Bundle bundle = getIntent().getBundleExtra(YWPushMessageReceiver.TAG);
                if (bundle != null) {
                    Log.e(TAG, "Bundle->" + bundle.toString());
                    intent.putExtra(YWPushMessageReceiver.TAG, bundle);
                } else {
                    Log.e(TAG, "Bundle->isnull");
                }
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending callback and message on this handler, so a destroyed
        // splash does not start MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Declared by SplashView; does nothing here.
     */
    @Override
    public void main() {

    }
}
