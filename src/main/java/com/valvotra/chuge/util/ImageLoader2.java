/*
 * Loads a remote image into a Fresco DraweeView with resize options: the URL becomes an image
 * request sized by ResizeOptionsBuilder, and a controller built around that request replaces the
 * view's current one.
 */
package com.valvotra.chuge.util;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.valvotra.chuge.util.image.ResizeOptionsBuilder;

public class ImageLoader2 {
     /**
      * Shortcut with scale fixed at 2.
      */
     public static void loadImage(DraweeView draweeView, String urlStr, int width, @Nullable Integer drawableResId) {
        loadImage(draweeView, urlStr, width, 2, drawableResId);
    }

    public static void loadImage(DraweeView draweeView, String urlStr, int width, int scale, @Nullable Integer drawableResId) {
        Uri imgUri = Uri.parse(urlStr);
         // Resize options come from the view's context, the width and the scale; the drawable
         // resource id is optional and may be null.
         ResizeOptionsBuilder r = new ResizeOptionsBuilder(draweeView.getContext(), width, scale).setDrawableResId(drawableResId);
         ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imgUri).setResizeOptions(r).build();
         DraweeController controller = Fresco.newDraweeControllerBuilder()
                 .setImageRequest(request).setOldController(draweeView.getController()).build();
        draweeView.setController(controller);
    }
 }
