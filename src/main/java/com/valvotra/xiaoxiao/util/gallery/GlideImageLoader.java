/*
 * Adapts Glide to GalleryFinal's ImageLoader: displayImage loads a local path, resized to the
 * requested width and height, with disk and memory caching both turned off, into a custom target
 * wrapping the GFImageView. The target keeps its Glide request under a dedicated tag key, which
 * leaves the view's plain tag free for other uses.
 */
package com.valvotra.xiaoxiao.util.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.e;
import com.valvotra.xiaoxiao.R;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        Glide.with(activity)
                .load("file://" + path)
                .b(R.drawable.placeholder_loadimg)
                .a(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new GFImageViewTarget(imageView));
    }

    @Override
    public void clearMemoryCache() {

    }

    // Keeps the request under a dedicated tag key of the image view
    private class GFImageViewTarget extends e<b> {
        private final GFImageView imageView;

        GFImageViewTarget(GFImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }

        @Override
        protected void a(b resource) {
            imageView.setImageDrawable(resource);
        }

        /**
         * setRequest and getRequest must use the same tag key. getRequest returns null until a
         * request has been stored on this view.
         */
        @Override
        public void setRequest(Request request) {
            imageView.setTag(R.id.adapter_item_tag_key, request);
        }

        @Override
        public Request getRequest() {
            return (Request) imageView.getTag(R.id.adapter_item_tag_key);
        }

    }


}
