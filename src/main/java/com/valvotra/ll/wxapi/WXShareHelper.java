/*
 * Shares a web page link with a thumbnail through WeChat and reports the outcome to a listener.
 * Each share registers a receiver for the share broadcast from WXEntryActivity before sending the
 * request, and removes it again if sendReq fails. When a result arrives, the receiver unregisters
 * itself and maps the result code to shareSuccess or shareFail. shareWebpage always targets the
 * timeline, while shareWebpageToScene picks the scene from a type string.
 */
package com.valvotra.ll.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvotra.chuge.YTApplication;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */

public class WXShareHelper {
    private Context context;
    private IWXAPI api;
    private WxShareListener listener;
    private ShareCast shareCast;

    public WXShareHelper(Context context){
        // Receivers are registered on the application context, not the caller's context.
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void setShareListener(WxShareListener listener){
        this.listener = listener;
    }

    public boolean isWechatInstalled(){
        if(api.isWXAppInstalled()){
            return true;
        }else {
            return false;
        }
    }

    public void shareWebpage(String title, String description, String webPageUrl, @DrawableRes int imageRes){
        registerCast();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webPageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Log.d("WXShareHelper", "wxShareRedPacket: ----1111111");
        // Decodes through the application's resources, not the stored context. bitmapToBytes
        // recycles the bitmap once it is compressed.
        Bitmap thumb = BitmapFactory.decodeResource(YTApplication.getInstance().getResources(), imageRes);

        msg.thumbData = bitmapToBytes(thumb, true);
        Log.d("WXShareHelper", "wxShareRedPacket: ----22222222");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈
        // If sendReq returns false, the request was not sent, so the receiver is removed instead
        // of left waiting.
        if(!api.sendReq(req)){
            unregisterCast();
        }

        Log.d("WXShareHelper", "wxShareRedPacket: ----33333");
    }

    public void shareWebpageToScene(String title, String description, String webPageUrl,
                                    @DrawableRes int imageRes, @TargetType String type){
        registerCast();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webPageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Log.d("WXShareHelper", "wxShareRedPacket: ----1111111");
        Bitmap thumb = BitmapFactory.decodeResource(YTApplication.getInstance().getResources(), imageRes);

        msg.thumbData = bitmapToBytes(thumb, true);
        Log.d("WXShareHelper", "wxShareRedPacket: ----22222222");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        // "wechat_circle" maps to the timeline and "wechat_friend" to a chat; any other string
        // falls through to favorites. A null type throws NullPointerException at this switch.
        switch (type){
            case "wechat_circle":
                req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈
                break;
            case "wechat_friend":
                req.scene = SendMessageToWX.Req.WXSceneSession; //分享到会话
                break;
            default:
                req.scene = SendMessageToWX.Req.WXSceneFavorite; //收藏
                break;
        }

        if(!api.sendReq(req)){
            unregisterCast();
        }

        Log.d("WXShareHelper", "wxShareRedPacket: ----33333");
    }

    /**
     * 回调接口
     */
    public interface WxShareListener{
        void shareSuccess();
        void shareFail(String error);
    }

    /**
     * Encodes as PNG, a lossless format that ignores the quality value of 100. When isRecycled is
     * true, the caller's bitmap is recycled and must not be drawn afterwards. Closing a
     * ByteArrayOutputStream has no effect; the catch exists only because close declares an
     * exception.
     */
    public static byte[] bitmapToBytes(Bitmap bStream, boolean isRecycled) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bStream.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (isRecycled) {
            bStream.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void registerCast(){
        // The same receiver object is reused across shares. Unregistering it first means it never
        // holds two registrations when an earlier share got no result.
        if(shareCast == null) {
            shareCast = new ShareCast();
        }
        unregisterCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("WXSHARE_CAST_ACTION");
        context.registerReceiver(shareCast, filter);
    }

    private void unregisterCast(){
        if(shareCast != null) {
            try {
                context.unregisterReceiver(shareCast);
            } catch (IllegalArgumentException e) {
                // not registered
            }
        }
    }

    public @interface TargetType{};

    private String createTransaction(String type){
        // Builds a request id from the prefix and the current millisecond count. For example,
        // "webpage" at 12345 ms gives "webpage12345", and a null prefix gives just the number.
        return type==null ? String.valueOf(System.currentTimeMillis()) : type+System.currentTimeMillis();
    }

    public class ShareCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters before handling, so each registration delivers at most one result.
            context.unregisterReceiver(shareCast);
                if(listener != null) {
                    // Nothing is reported when no listener is set or the broadcast lacks the
                    // result extra.
                    if (intent.hasExtra(WXEntryActivity.SHARE_RESULT)) {
                        // 233 is only a fallback for an extra that is not an int. It matches none
                        // of the cases below, so it falls into the default failure branch.
                        int shareResult = intent.getIntExtra(WXEntryActivity.SHARE_RESULT, 233);
                        switch (shareResult) {
                            case BaseResp.ErrCode.ERR_OK: //分享成功
                                listener.shareSuccess();
                                break;
                            case BaseResp.ErrCode.ERR_COMM:
                                String error = intent.getStringExtra(WXEntryActivity.SHARE_RESULT_ERROR);
                                listener.shareFail(error);
                                break;
                            case BaseResp.ErrCode.ERR_USER_CANCEL:
                                listener.shareFail("已取消分享");
                                break;
                            default:
                                listener.shareFail("分享失败");
                                break;
                        }
                    }
                }
        }
    }


}
