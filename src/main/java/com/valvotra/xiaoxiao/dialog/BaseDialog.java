/*
 * Dialog base class that sizes its window from the hosting Activity's display, hides the soft
 * keyboard, and applies an optional window animation and gravity whenever it is shown. The sizing
 * helpers cast the stored Context to Activity, so the dialog must be built with an Activity. The
 * setters only record the animation and gravity, and these take effect on the next show().
 */
package com.valvotra.xiaoxiao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.IntDef;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valvotra.xiaoxiao.R;

/**
 * 通用的Dialog
 */

public class BaseDialog extends Dialog {
    /**
     * Kept for the Activity cast and for looking up the input method service.
     */
    private Context context;

    public BaseDialog(Context context,int theme) {
        super(context,theme);
        this.context = context;
    }
    /**
     * Defaults to the FullScreenDialog theme. The delegated constructor has already stored the
     * context.
     */
    public BaseDialog(Context context) {
        this(context,R.style.FullScreenDialog);
        this.context = context;
    }

    /**
     * 全屏，在show()之后调用
     */
    public void setFullScreen() {
        // Throws ClassCastException if the dialog was created with a non-Activity context.
        Activity act = (Activity) context;
        Display dis = act.getWindowManager().getDefaultDisplay();
        if (this.getWindow() != null){
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            Point point = new Point();
            dis.getSize(point);
            // Both dimensions come from Display.getSize, so a 1080x1920 display gives a 1080 by
            // 1920 window. Without a window, nothing is changed.
            lp.width = point.x;
            lp.height = point.y;
            this.getWindow().setAttributes(lp);
        }
    }

    /**
     * 设置宽度
     */
    public void setWidth(){
        Activity act = (Activity) context;
        Display dis = act.getWindowManager().getDefaultDisplay();
        Window win = this.getWindow();
        if (win != null ) {
            WindowManager.LayoutParams lp = win.getAttributes();
            Point point = new Point();
            dis.getSize(point);
            // Only the width changes, and the height keeps its layout value.
            lp.width = point.x;
            win.setAttributes(lp);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hintInputWindows(){
        Window win = this.getWindow();
        if (win != null){
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(win.getDecorView().getWindowToken(),0);
        }
    }

    /**
     * flag = true lets callers combine values with |, for example GRAVITY_TOP | GRAVITY_LEFT.
     */
    @IntDef(flag = true,value = {
            Gravity.TOP,
            Gravity.BOTTOM,
            Gravity.LEFT,
            Gravity.RIGHT
    })
    @interface Type{}
    public static final int GRAVITY_TOP = Gravity.TOP;
    public static final int GRAVITY_BOTTOM = Gravity.BOTTOM;
    public static final int GRAVITY_LEFT = Gravity.LEFT;
    public static final int GRAVITY_RIGHT = Gravity.RIGHT;
    /**
     * Zero means no custom animation and -1 means the window keeps its own gravity. show() skips
     * each setting while it holds that value.
     */
    private int animStyle = 0;
    private int gravity = -1;//对齐方式
    public void setAnimStyle(@StyleRes int animStyle){
        this.animStyle = animStyle;
    }
    public void setGravity(@Type int gravity){
        this.gravity = gravity;
    }

    @Override
    public void show() {
        // These settings are applied after super.show(), so they override anything set on the
        // window during onCreate.
        super.show();
        Window win = this.getWindow();
        if (win != null){
            if (animStyle != 0)
                win.setWindowAnimations(animStyle);
            if (gravity != -1){
                WindowManager.LayoutParams params = win.getAttributes();
                params.gravity = gravity;
                win.setAttributes(params);
            }
        }

    }



}
