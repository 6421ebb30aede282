package com.valvotra.chuge.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valvotra.chuge.util.user.StackBlur;

/**
 * Takes a blurred picture of what the activity shows, for the background of the dialogs over it.
 */
public class BlurHelper {
    private static final int SCALE = 4;

    /** context must be an Activity. The picture is a quarter of the screen's size. */
    public Bitmap blur(Context context) {
        View view = ((Activity) context).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth() / SCALE), Math.max(1, view.getHeight() / SCALE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        view.draw(canvas);
        return StackBlur.blurInPlace(bitmap, 10);
    }
}
