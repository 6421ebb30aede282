/*
 * Shows the outcome of a red packet check in one dialog with three panels: money, no-money (too
 * far away) and error. Each show method sets the visibility of all three panels, so only one is
 * visible at a time. Callers use showRedPackage with a type constant and an argument whose class
 * depends on that type. The share panel stores the packet id and the share fields, and its top
 * button shares a web page through WXShareHelper. When the helper reports success, getRedPacket
 * sends the stored id to the network and switches to the amount panel or the error panel.
 */
package com.valvotra.chuge.ui.people.redpacket;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valvotra.chuge.R;
import com.valvotra.chuge.location.GeoCodeCallback;
import com.valvotra.chuge.location.LocationService;
import com.valvotra.chuge.model.redpacket.AchieveRedpacketResp;
import com.valvotra.chuge.model.redpacket.CheckRedPackResp;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.ui.account.wallet.MyWalletActivity;
import com.valvotra.chuge.ui.features.MapActivity;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.ll.wxapi.WXShareHelper;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class RedPackageDialog extends BaseDialog implements View.OnClickListener,GeoCodeCallback,WXShareHelper.WxShareListener{
    /**
     * Money panel widgets, shared by the share view (top button) and the claimed-amount view
     * (bottom button).
     */
    private RelativeLayout rl_money;
    private ImageButton ib_moneyCancel;
    private Button btn_top;
    private Button btn_bottom;
    private TextView tv_money;
    private TextView tv_money_prompt;

    /**
     * No-money panel, filled in by showFarDistance and later by the address callback from
     * LocationService.
     */
    private RelativeLayout rl_noMoney;
    private ImageButton ib_noMoneyCancel;
    private View v_locateArea;
    private TextView tv_noMoneyLocation;
    private TextView tv_noMoneyPrompt;

    private RelativeLayout rl_error;
    private ImageButton ib_errorCancel;
    private TextView tv_errorPrompt;
    /**
     * Type values for showRedPackage; TYPE_R has no case there, so it only shows the dialog with
     * whatever panel state it last had.
     */
    public static final int TYPE_Q = 291;
    public static final int TYPE_R = 292;
    public static final int TYPE_E = 293;
    public static final int TYPE_Y = 294;

    /**
     * Set by showShareRedPack and read by the share click and by getRedPacket; they are null until
     * a share result has been shown.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String redPackaetId;
    private WXShareHelper wxShareHelper;

    @IntDef({TYPE_Q,TYPE_R,TYPE_E,TYPE_Y})
    public @interface Type{}

    public RedPackageDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_package_layout);

        // Views are bound here, and Dialog runs onCreate on the first show(), so the panel methods
        // only work after show() has been called once.
        rl_money = (RelativeLayout) findViewById(R.id.red_package_rl_money);
        ib_moneyCancel = (ImageButton) findViewById(R.id.red_package_money_cancel);
        tv_money = (TextView) findViewById(R.id.red_package_tv_money);
        tv_money_prompt = (TextView) findViewById(R.id.red_package_tv_prompt);
        btn_top = (Button) findViewById(R.id.red_package_btn_top);
        btn_bottom = (Button) findViewById(R.id.red_package_btn_bottom);

        rl_noMoney = (RelativeLayout) findViewById(R.id.red_package_rl_no_money);
        ib_noMoneyCancel = (ImageButton) findViewById(R.id.red_package_bg_no_money_cancel);
        v_locateArea = findViewById(R.id.red_package_bg_no_money_location_area);
        tv_noMoneyLocation = (TextView) findViewById(R.id.red_package_bg_no_money_tv_location);
        tv_noMoneyPrompt = (TextView) findViewById(R.id.red_package_bg_no_money_tv_prompt);
        //加载错误
        rl_error = (RelativeLayout) findViewById(R.id.red_package_rl_error);
        ib_errorCancel = (ImageButton) findViewById(R.id.red_package_ib_error_cancel);
        tv_errorPrompt = (TextView) findViewById(R.id.red_package_bg_tv_error_prompt);

        setListener();
        setWidth();
        setGravity(Gravity.CENTER );
    }


    /**
     * Cancel and action buttons route to onClick here; the location area gets its own listener
     * later, in geoCodeResult.
     */
    private void setListener(){
        ib_moneyCancel.setOnClickListener(this);
        btn_top.setOnClickListener(this);
        btn_bottom.setOnClickListener(this);
        ib_noMoneyCancel.setOnClickListener(this);
        ib_errorCancel.setOnClickListener(this);

    }

    // 设置拼手气红包，参数checkredpack返回值
    public void showShareRedPack(CheckRedPackResp redPackResp){
        rl_noMoney.setVisibility(View.GONE);
        rl_money.setVisibility(View.VISIBLE);
        rl_error.setVisibility(View.GONE);
        // Only the top share button is visible in this state, so a claim can start only through a
        // successful share.
        btn_bottom.setVisibility(View.GONE);
        btn_top.setVisibility(View.VISIBLE);
        tv_money.setText("随机红包");
        tv_money_prompt.setText(redPackResp.getDescription());
        //需要保存红包id，title，content，url
        redPackaetId = redPackResp.getRedpacketId();
        shareContent = redPackResp.getShareContent();
        shareUrl = redPackResp.getShareUrl();
        shareTitle = redPackResp.getShareTitle();
    }

    /**
     * Used after a claim whose response state is "20000". The bottom button then leads to the
     * wallet.
     */
    public void showRedPacketDetail(AchieveRedpacketResp achieveRedpacketResp){
        rl_noMoney.setVisibility(View.GONE);
        rl_money.setVisibility(View.VISIBLE);
        rl_error.setVisibility(View.GONE);
        btn_bottom.setVisibility(View.VISIBLE);
        btn_top.setVisibility(View.GONE);
        tv_money_prompt.setText(achieveRedpacketResp.getDescription());
        // toPlainString keeps the amount out of exponent form, so a value stored as 1E+1 displays
        // as ￥10.
        tv_money.setText("￥"+achieveRedpacketResp.getAmt().toPlainString());
    }

    // 设置获取的位置信息
    public void showFarDistance(CheckRedPackResp redPackResp){
        rl_noMoney.setVisibility(View.VISIBLE);
        rl_money.setVisibility(View.GONE);
        rl_error.setVisibility(View.GONE);
        tv_noMoneyPrompt.setText(redPackResp.getDescription());
        // Latitude and longitude arrive as strings; a null or non-numeric value throws here,
        // before any lookup starts.
        LatLng latLng = new LatLng(Double.valueOf(redPackResp.getLatitude()),Double.valueOf(redPackResp.getLongitude()));
        getPoi(latLng);
    }

    private void getPoi(LatLng latLng){
        // The lookup is asynchronous and reports through the GeoCodeCallback methods below; only
        // the address overload updates the panel.
        LocationService.Instance.getNearPoi(latLng,this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void showRedPackage(@Type int type, Object arg){
        // show() must come before the panel call, because the first show() triggers onCreate,
        // which binds the views the panel methods write to.
        show();

        switch (type){
            // arg must match the type: CheckRedPackResp for TYPE_Q and TYPE_Y, and String for
            // TYPE_E; otherwise the cast throws ClassCastException.
            case TYPE_Q:
                showShareRedPack((CheckRedPackResp) arg);
                break;
            case TYPE_Y:
                showFarDistance((CheckRedPackResp) arg);
                break;
            case TYPE_E:
                String error = (String) arg;
                showError(error);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.red_package_money_cancel:
            case R.id.red_package_bg_no_money_cancel:
            case R.id.red_package_ib_error_cancel:
                dismiss();
                break;
            case R.id.red_package_btn_top:
            // The helper is created lazily on the first share tap and then reused, with this
            // dialog as its listener so that shareSuccess and shareFail come back here.
            if(wxShareHelper == null){
                wxShareHelper = new WXShareHelper(getContext());
                wxShareHelper.setShareListener(this);
            }
                if(!wxShareHelper.isWechatInstalled()){
                    ToastUtil.showShortToast("您未安装微信，无法分享到朋友圈");
                    // Leaves the switch after the toast, so nothing is shared.
                    break;
                }
                Log.d("startShare","onClick: "+shareTitle+"\n"+
                        shareContent+"\n" +
                        shareUrl);
                // No claim is sent here; it happens only when the helper later calls shareSuccess.
                wxShareHelper.shareWebpage(shareContent,shareContent,shareUrl, R.drawable.red_packet_share);
                break;
            case R.id.red_package_btn_bottom:
                // Opens the wallet first, then closes the dialog.
                MyWalletActivity.intentMyWallet(getContext());
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Used both for TYPE_E messages and for failed claims; the dialog stays open on the error
     * panel.
     */
    private void showError(String message){
        rl_money.setVisibility(View.GONE);
        rl_noMoney.setVisibility(View.GONE);
        rl_error.setVisibility(View.VISIBLE);
        tv_errorPrompt.setText(message);
    }

    @Override
    public void geoCodeError() {

    }

    @Override
    public void geoCodeResult(LatLng latLng, List<PoiInfo> poiList) {

    }

    @Override
    public void geoCodeResult( final LatLng latLng,  final String address) {
        // A null or empty address leaves the location text and the click target as they were.
        if(!TextUtils.isEmpty(address)){
            tv_noMoneyLocation.setText(address+"    "+FormatUtil.formatDistanceFrom(latLng));
            // latLng and address are final so the listener can capture them; each callback
            // replaces the previous listener.
            v_locateArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MapActivity.intentMap(getContext(),latLng.latitude,latLng.longitude,address);
                }
            });
        }
    }

    @Override
    public void geoCodeCity(String city) {

    }

    @Override
    public void geoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    public void shareSuccess() {
        // A successful share is what triggers the claim request.
        getRedPacket();
    }

    @Override
    public void shareFail(String message) {
        ToastUtil.showShortToast(message);
    }

    //弹出领取红包对话框
    private void getRedPacket(){
        Action1<AchieveRedpacketResp> onNext = new Action1<AchieveRedpacketResp>() {
            @Override
            public void call(AchieveRedpacketResp resp) {
                // A null state throws here. State "20000" shows the amount; any other state shows
                // the response description on the error panel.
                if (resp.getState().equals("20000")){
                    showRedPacketDetail(resp);
                }else {
                    showError(resp.getDescription());
                }
            }
        };

        // On a network failure, the handler's onFinish replaces the dialog content with a fixed
        // retry message after the base onFinish has run.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback(){

            @Override
            public void onFinish() {
                super.onFinish();
                showError("出错了呢,\n要不再试试看？");
            }
        });
        HashMap<String,String > body = new HashMap<>();
        // Uses the id saved by the last showShareRedPack, or null if none was shown.
        body.put("redpacketId",redPackaetId);
        Network.INSTANT.achieveRedPackage("AchieveRedPacket",body,onNext,onError);

    }
}
