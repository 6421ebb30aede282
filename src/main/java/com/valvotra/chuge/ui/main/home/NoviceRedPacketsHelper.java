/*
 * Drives the red-packet flow around registration. showFirstDialog opens the type-1 dialog and sets
 * the preference flag. requestRedPacketDelayed shows a progress spinner and, a second later, runs
 * a runnable built from this helper. fetchRedPacket requests the packet, and its reply reaches
 * handleRedPacket through HelperRedPacketsCallback, which hides the spinner and opens the type-2
 * dialog on success. A single dialog is created lazily and reused.
 */
package com.valvotra.chuge.ui.main.home;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.NoviceRedPackets;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BaseProgressDialog;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 *  注册时领取红包
 */

public class NoviceRedPacketsHelper {
    /**
     * The red-packet dialog is built only while this referenced context still exists, while the
     * progress dialog uses the plain context field.
     */
    private WeakReference<Context> contextRef;
    private BaseProgressDialog progressDialog;
    private Handler handler = new Handler();
    private Context context;
    private NoviceRedPacketsDialog dialog;
    private StartRegister listener;

    public void setListener(StartRegister listener) {
        this.listener = listener;
    }

    public NoviceRedPacketsHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.context = context;
    }

    private void showRedPacketDialog(int type, @Nullable NoviceRedPackets data) {
        if (contextRef != null && contextRef.get() != null) {
            if (dialog == null) {
                dialog = new NoviceRedPacketsDialog(contextRef.get());
                // The listener is passed on only when the dialog is first built, so setListener
                // must be called before the first showing to take effect.
                dialog.setListener(listener);
            }
            dialog.showDialog(type, data);
        }
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new BaseProgressDialog(context, null, R.drawable.loading_gif, "GIF");
        }
        // A spinner that is already visible is dismissed and shown again rather than stacked.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void requestRedPacketDelayed() {
        showProgress();
        // The spinner stays up during the 1000 ms wait.
        handler.postDelayed(HelperRunnable.create(this), 1000);
    }

    /**
     * 注册时弹框领红包
     */
    public void showFirstDialog() {
        showRedPacketDialog(NoviceRedPacketsDialog.TYPE_1, null);
        SharedPreferenceUtil.setNoviceRedPacketsEnabled(true);
    }

    /**
     * 领取红包
     */
    final void fetchRedPacket() {
        Action1<NoviceRedPackets> onNext = HelperRedPacketsCallback.create(this);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // On error the spinner is hidden once the base onFinish has run, and no dialog
                // opens.
                dismissProgress();
            }
        });
        Network.INSTANT.getRedPacket("Novice_Rackets_Dialog", onNext, onError);
    }

    void handleRedPacket(NoviceRedPackets redPackets) {
        dismissProgress();
        // Only this state opens the amount dialog; any other state just leaves the spinner hidden.
        if (redPackets.getState().equals("200")) {
            Log.e("TAG", "getRedPackets:-------------------------------- ");
            showRedPacketDialog(NoviceRedPacketsDialog.TYPE_2, redPackets);
        }
    }

    /**
     * Implemented by the caller to start registration when the user confirms the register step in
     * the type-1 dialog.
     */
    public interface StartRegister {
        void startClick();
    }
}
