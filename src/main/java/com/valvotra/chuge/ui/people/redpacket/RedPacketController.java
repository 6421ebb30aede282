/*
 * Requests a red packet check and shows the result in a RedPackageDialog. requestRedPacket shows a
 * progress dialog and waits one second on a Handler before sending the request. The response state
 * then picks the dialog type, and both the response path and the error path hide the progress
 * dialog. The Context is held both strongly, for the progress dialog, and through a WeakReference
 * that must still resolve before the result dialog is built or shown. One RedPackageDialog is
 * created lazily and reused.
 */
package com.valvotra.chuge.ui.people.redpacket;

import android.content.Context;
import android.os.Handler;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.redpacket.CheckRedPackResp;
import com.valvotra.chuge.model.redpacket.RedPacketBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BaseProgressDialog;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class RedPacketController {
    /**
     * Strong reference, used only by showProgress.
     */
    private Context context;

    /**
     * If this has been cleared, results are dropped silently and no dialog appears.
     */
    private WeakReference<Context> contextRef;
    private RedPackageDialog dialog;
    private BaseProgressDialog progressDialog;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the controller must be
     * built on a thread that has one.
     */
    private Handler handler = new Handler();
    public RedPacketController(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.context = context;
    }

    /**
     * Differs from showDialogMessage only in passing a response instead of a String to
     * showRedPackage.
     */
    private void showDialog(@RedPackageDialog.Type int type,CheckRedPackResp resp){
        if(contextRef != null && contextRef.get() != null) {
            if(dialog == null) {
                dialog = new RedPackageDialog(contextRef.get());
            }
            dialog.showRedPackage(type,resp);
        }
    }

    private void showDialogMessage(@RedPackageDialog.Type int type,String message){
        if(contextRef != null && contextRef.get() != null) {
            if(dialog == null) {
                dialog = new RedPackageDialog(contextRef.get());
            }
            dialog.showRedPackage(type,message);
        }
    }

    public void showProgress() {
        // Created once and reused; if it is already showing, it is dismissed and shown again.
        if(progressDialog == null){
            progressDialog = new BaseProgressDialog(context, null, R.drawable.loading_gif, "GIF");
        }

        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    public void hideProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    //发送获取红包请求
    public void requestRedPacket(final RedPacketBody redPacketBody){
        showProgress();
        // Each call posts its own delayed request, so two calls within the second send two
        // requests.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doRequest(redPacketBody);
            }
        },1000L);
    }

    final void doRequest(RedPacketBody redPacketBody){
        sendRequest(redPacketBody);
    }
    private void sendRequest(RedPacketBody redPacketBody){
        String path = "getRedPackage";
        final Action1<CheckRedPackResp> onNext = new Action1<CheckRedPackResp>() {
            @Override
            public void call(CheckRedPackResp checkRedPackResp) {
                handleResult(checkRedPackResp);
            }
        };
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
        Network.INSTANT.getRedPackage(path,redPacketBody,onNext,onError);
    }

    private void handleResult( CheckRedPackResp checkRedPackResp){
        hideProgress();
        // A null state throws here. "20000" opens the share panel, "20001" the far-distance panel,
        // and any other state shows the description as an error.
        switch (checkRedPackResp.getState()){
            case "20000":
                showDialog(RedPackageDialog.TYPE_Q,checkRedPackResp);
                break;
            case "20001":
                showDialog(RedPackageDialog.TYPE_Y,checkRedPackResp);
                break;
            default:
                showDialogMessage(RedPackageDialog.TYPE_E,checkRedPackResp.getDescription());
                break;
        }
    }
}
