/*
 * Shows two check boxes for new-message sound and vibration, starting from the static AppConfig
 * flags. Each toggle writes straight back to its flag, so the new value holds in memory at once.
 * Both values are saved through UserSession only when the activity is destroyed.
 */
package com.valvotra.xiaoxiao.view.main.fragment.mine.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.config.AppConfig;
import com.valvotra.xiaoxiao.base.ActionBarActivity;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.widget.SmoothCheckBox;

public class PromptSettingsActivity extends ActionBarActivity {

    private SmoothCheckBox cb_sound;
    private SmoothCheckBox cb_vibrate;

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
        // The initial state is applied before any listener is attached, so loading the current
        // values never writes back into AppConfig.
        cb_sound.setChecked(AppConfig.soundEnabled);
        cb_vibrate.setChecked(AppConfig.vibrateEnabled);

        cb_sound.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                AppConfig.soundEnabled = isChecked;
            }
        });

        cb_vibrate.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                AppConfig.vibrateEnabled = isChecked;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This saves whatever both flags hold at this moment, including values set elsewhere while
        // this screen was open, and not only the user's toggles.
        UserSession.saveNotificationSettings(AppConfig.soundEnabled, AppConfig.vibrateEnabled);
    }
}
