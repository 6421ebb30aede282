package com.valvotra.chuge.util.image;

import android.content.Context;

import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Decode size of an image shown width dp wide, divided by scale: a scale above 1 gives a coarser
 * picture. The drawable id is kept with it for the caller.
 */
public class ResizeOptionsBuilder extends ResizeOptions {
    private Integer drawableResId;

    public ResizeOptionsBuilder(Context context, int width, int scale) {
        super(size(context, width, scale), size(context, width, scale));
    }

    private static int size(Context context, int width, int scale) {
        return Math.max(1, (int) (width * context.getResources().getDisplayMetrics().density) / Math.max(1, scale));
    }

    public ResizeOptionsBuilder setDrawableResId(Integer drawableResId) {
        this.drawableResId = drawableResId;
        return this;
    }
}
