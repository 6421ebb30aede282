/*
 * Lets the user turn sound and vibration alerts for new messages on or off by binding two check
 * boxes to the shared flags in AppGlobals. The boxes start from the current flag values, and each
 * toggle writes its flag straight back. The pair is saved through SharedPreferenceUtil only when
 * the activity is destroyed.
 */
package com.valvotra.chuge.ui.main.mine.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.SmoothCheckBox;

public class PromptSettingsActivity extends ActionBarActivity {

    private SmoothCheckBox cb_sound, cb_vibrate;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_prompt_settings);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("新消息提醒");
        cb_sound = (SmoothCheckBox) findViewById(R.id.prompt_activity_sound_cb);
        cb_vibrate = (SmoothCheckBox) findViewById(R.id.prompt_activity_vibrate_cb);
        // notifySound drives the sound box and notifyVibrate drives the vibrate box. Toggles
        // write these flags directly, so other readers see a change at once.
        cb_sound.setChecked(AppGlobals.notifySound);
        cb_vibrate.setChecked(AppGlobals.notifyVibrate);
        cb_sound.setOnCheckedChangeListener((checkBox, isChecked) -> {
            AppGlobals.notifySound = isChecked;
        });
        cb_vibrate.setOnCheckedChangeListener((checkBox, isChecked) ->{
            AppGlobals.notifyVibrate=isChecked;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The final pair of flags is written in one call here, after all toggles are done, instead
        // of once per toggle. Until then a change lives only in the AppGlobals fields.
        SharedPreferenceUtil.setImNotifySettings(AppGlobals.notifySound,AppGlobals.notifyVibrate);
    }
}
