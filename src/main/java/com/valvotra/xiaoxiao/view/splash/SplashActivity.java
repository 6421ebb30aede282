/*
 * Splash screen that shows its layout for two seconds and then opens MainActivity2. Any push
 * bundle from the launching intent is carried over to the main screen. The delayed launch goes
 * through a Handler, and onDestroy cancels it.
 */
package com.valvotra.xiaoxiao.view.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.FullScreenMvpActivity;
import com.valvotra.xiaoxiao.push.PushMessageReceiver;
import com.valvotra.xiaoxiao.view.main.MainActivity2;

public class SplashActivity extends FullScreenMvpActivity<SplashView, SplashPresenter> implements SplashView {

    private static final String TAG = "SplashActivity";

    /**
     * Created on the main thread, so it is bound to that thread's looper and posted work runs on
     * the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Starts the main screen after 2000 ms.
        handler.postDelayed(this::startMainActivity, 2000L);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so a splash destroyed within two seconds
        // never launches the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    final void startMainActivity() {
        Intent intent = new Intent(context, MainActivity2.class);
        // The push bundle is read and written under the same key, PushMessageReceiver.TAG, so
        // MainActivity2 can find it.
        Bundle bundle = getIntent().getBundleExtra(PushMessageReceiver.TAG);
        if (bundle != null) {
            Log.e(TAG, "Bundle->" + bundle.toString());
            intent.putExtra(PushMessageReceiver.TAG, bundle);
        } else {
            Log.e(TAG, "Bundle->isnull");
        }
        startActivity(intent);
        // Finishing the splash keeps Back on the main screen from returning to it.
        finish();
    }

    @Override
    public SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void main() {
    }
}
