package com.valvotra.chuge.util.user;

import android.graphics.Bitmap;

/**
 * Blur with a triangular kernel (two box blurs of half the radius, run along rows then columns).
 */
public class StackBlur {

    /** Returns a blurred copy; the given bitmap is left as it is. */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        return blurInPlace(bitmap.copy(Bitmap.Config.ARGB_8888, true), radius);
    }

    /** Blurs a mutable bitmap itself and returns it. */
    public static Bitmap blurInPlace(Bitmap bitmap, int radius) {
        if (radius < 1) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight(), r = Math.max(1, radius / 2);
        int[] pixels = new int[w * h], turned = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxRows(pixels, turned, w, h, r);
            boxRows(turned, pixels, h, w, r);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Box-blurs each row of in (w by h) and writes it turned, as a column of out (h by w). */
    private static void boxRows(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w, a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | b / div;
                int pin = in[row + Math.min(x + r + 1, w - 1)], pout = in[row + Math.max(x - r, 0)];
                a += (pin >>> 24) - (pout >>> 24);
                red += ((pin >> 16) & 0xff) - ((pout >> 16) & 0xff);
                g += ((pin >> 8) & 0xff) - ((pout >> 8) & 0xff);
                b += (pin & 0xff) - (pout & 0xff);
            }
        }
    }
}
