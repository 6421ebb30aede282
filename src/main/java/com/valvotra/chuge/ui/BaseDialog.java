/*
 * Dialog base that lets callers choose a window animation and gravity and size the window to the
 * display. setAnimStyle and setGravity only store values. show applies them after super.show, when
 * the window exists, and the values 0 and -1 mean the theme's own animation and gravity are kept.
 * The sizing helpers reach the display through the Activity, so the context must be an Activity.
 */
package com.valvotra.chuge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.IntDef;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valvotra.chuge.R;

/**
 * 自定义dialog。
 */

public class BaseDialog extends Dialog {
    /**
     * These values equal the android.view.Gravity constants CENTER, BOTTOM, TOP, LEFT and RIGHT,
     * so they can go straight into WindowManager.LayoutParams.gravity.
     */
    public static final int GRAVITY_CENTER = 0x11;
    public static final int GRAVITY_BOTTOM = 0x50;
    public static final int GRAVITY_TOP = 0x30;
    public static final int GRAVITY_LEFT = 0x3;
    public static final int GRAVITY_RIGHT = 0x5;

    /**
     * Lets lint flag setGravity arguments that are not one of the five constants.
     */
    @IntDef({GRAVITY_CENTER, GRAVITY_BOTTOM, GRAVITY_TOP, GRAVITY_LEFT, GRAVITY_RIGHT})
    @interface Type {

    }

    private Context context;
    private int animStyle = 0;
    private int gravity = -1;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Uses the FullScreenDialog style when no theme is given.
     */
    public BaseDialog(Context context) {
        this(context, R.style.FullScreenDialog);
        this.context = context;
    }

    /**
     * Writes the display's pixel size from Display.getSize into the window's attribute object.
     * Casting context to Activity throws ClassCastException for any other kind of context.
     */
    public void setFullScreen() {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            Point size = new Point();
            display.getSize(size);
            lp.width = size.x;
            lp.height = size.y;
        }
    }

    /**
     * Like setFullScreen, but only the width is taken from the display and the height is left as
     * it was.
     */
    public void setWidth() {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            Point size = new Point();
            display.getSize(size);
            lp.width = size.x;
        }
    }

    public void setBurlBehind() {
        assert getWindow() != null;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

    public void hintInputWindows() {
        Window window = getWindow();
        if (window != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
        }
    }

    public void setAnimStyle(@StyleRes int animStyleRes) {
        this.animStyle = animStyleRes;
    }

    public void setGravity(@Type int gravity) {
        this.gravity = gravity;
    }

    /**
     * The stored values are applied after super.show because the window and its attributes are set
     * up by then; show is called again for every change.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            if (gravity != -1) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = gravity;
                window.setAttributes(lp);
            }
        }
    }
}
