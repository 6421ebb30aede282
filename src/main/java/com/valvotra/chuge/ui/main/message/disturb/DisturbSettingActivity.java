/*
 * Screen with one switch for the server-side anti-harassment setting, mirrored in
 * SharedPreferenceUtil. On creation it fetches the setting and moves the switch to match. Sliding
 * the switch calls open or close, which post the new value and, on any failure, put the switch
 * back to the locally stored value, which is only updated after the server accepts a change.
 */
package com.valvotra.chuge.ui.main.message.disturb;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.DisturbSettingResp;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.SlideSwitch;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 防骚扰设置
 */
public class DisturbSettingActivity extends ActionBarActivity implements SlideSwitch.SlideListener {

    private SlideSwitch slideSwitch;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The switch is looked up after super.onCreate, so the layout set in setContentView() must
        // already be in place by then.
        slideSwitch = (SlideSwitch) findViewById(R.id.disturb_setting_switch);
        slideSwitch.setSlideListener(this);

        getDisturbSetting();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_disturb_setting);
        setCustomToolbar(null);
        setTitle("防骚扰设置");
    }

    private void getDisturbSetting() {
        Action1<DisturbSettingResp> onNext = resp -> {
            // "20000" is the success state. A privacySet of "1" stores true and turns the switch
            // on; any other value stores false but leaves the switch where it is. On any other
            // state the switch shows the stored preference instead.
            if (resp.getState().equals("20000")) {
                if (resp.getPrivacySet().equals("1")) {
                    SharedPreferenceUtil.setDisturbEnabled(true);
                    if (slideSwitch != null) {
                        slideSwitch.setState(true);
                    }
                } else {
                    SharedPreferenceUtil.setDisturbEnabled(false);
                }
            } else {
                if (slideSwitch != null) {
                    slideSwitch.setState(SharedPreferenceUtil.isDisturbEnabled());
                }
            }
        };

        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (slideSwitch != null) {
                    slideSwitch.setState(SharedPreferenceUtil.isDisturbEnabled());
                }
            }
        });
        Network.INSTANT.getDisturbSetting("getDisturbSetting", onNext, onError);

    }

    /**
     * Posts privacyValue "1" for on or "0" for off. The stored flag changes only when the server
     * answers "20000", so on a failed state or request error the switch is reset from the
     * still-unchanged preference: turning it on while the stored value is false ends with the
     * switch off again and a toast.
     */
    private void upDisturbSetting(final boolean value) {

        Action1<BaseResp> onNext = resp -> {
            if (resp.getState().equals("20000")) {
                SharedPreferenceUtil.setDisturbEnabled(value);
            } else {
                ToastUtil.showShortToast("设置失败，请稍后重试");
                if (slideSwitch != null) {
                    slideSwitch.setState(SharedPreferenceUtil.isDisturbEnabled());
                }
            }
        };
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtil.showShortToast("设置失败，请稍后重试");
                if (slideSwitch != null) {
                    slideSwitch.setState(SharedPreferenceUtil.isDisturbEnabled());
                }
            }
        });


        HashMap<String, String> map = new HashMap<>();
        map.put("privacyValue", value ?"1" : "0");
        Network.INSTANT.postDisturbSetting("postDisturbSetting",map, onNext, onError);
    }


    @Override
    public void open() {
        upDisturbSetting(true);
    }

    @Override
    public void close() {
        upDisturbSetting(false);
    }
}
