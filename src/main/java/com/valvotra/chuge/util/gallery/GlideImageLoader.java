/*
 * Connects Glide to the gallery library's ImageLoader interface so that picker thumbnails are
 * decoded from local files. displayImage builds a fresh Glide request on each call. It binds that
 * request to the given GFImageView through an anonymous ImageViewTarget, which sets the drawable
 * and stores the request on the view itself.
 */
package com.valvotra.chuge.util.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.valvotra.chuge.R;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(final Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The path is treated as a bare filesystem path and given the file scheme. Both the disk
        // cache and the memory cache are bypassed, so each call decodes the file again at width by
        // height, centre-cropped.
        Glide.with(activity).load("file://" + path)
                .placeholder(R.drawable.placeholder_loading)
                .error(defaultDrawable)
                .override(width, height).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    // The request is kept under a keyed tag so Glide can find and clear the
                    // earlier request when the same view is reused. This leaves the view's plain
                    // tag free.
                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });

    }

    @Override
    public void clearMemoryCache() {
    }
}
