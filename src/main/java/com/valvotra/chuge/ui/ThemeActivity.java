package com.valvotra.chuge.ui;

import android.os.Build;
import android.view.WindowManager;

/**
 * Base of the screens with a coloured status bar.
 */
public class ThemeActivity extends BaseActivity {

    /**
     * Colours the status bar; 0 leaves it transparent.
     */
    public void setCustomTheme(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }
}
