package com.valvotra.chuge.util.bitmap;

import android.graphics.Bitmap;

import com.valvotra.chuge.util.user.StackBlur;

public class BitmapBlurUtil {

    /**
     * Blurs the bitmap. With canReuseInBitmap a mutable bitmap is blurred itself; otherwise, or when
     * it is immutable, a blurred copy is returned.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        return canReuseInBitmap && bitmap.isMutable() ? StackBlur.blurInPlace(bitmap, radius) : StackBlur.blur(bitmap, radius);
    }
}
