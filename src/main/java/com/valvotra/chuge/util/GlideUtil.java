/*
 * Loads network and resource images into ImageViews through Glide, or through Picasso on request,
 * showing a placeholder while loading and a fixed error color on failure. The url-based helpers
 * all lead to loadImageAdaptive. It skips a null url, falls back to the application's base context
 * when none is given, and picks the loader: Glide as GIF for urls ending in .gif, otherwise
 * Picasso or Glide as a bitmap. The blur helpers decode a bitmap and run StackBlur over it,
 * painting a solid background color if blurring throws.
 */
package com.valvotra.chuge.util;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.squareup.picasso.Picasso;
import com.valvotra.chuge.R;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.util.user.StackBlur;

/**
 * 图片加载的工具类
 */

public class GlideUtil {

    /**
     * 普通的图片加载
     */
    public static void loadImage(@Nullable Context context, String url, ImageView imageView) {
        // Takes the Glide path with the generic loading placeholder; a .gif url still goes through
        // the GIF branch.
        loadImageWithPlaceholder(context, url, imageView, R.drawable.placeholder_loading);

    }

    public static void loadAvatar(@Nullable Context context, String url, ImageView imageView, boolean isHead) {
        // isHead picks the head placeholder; otherwise the generic loading placeholder is used.
        loadImageWithPlaceholder(context, url, imageView, isHead ? R.drawable.placeholder_head : R.drawable.placeholder_loading);
    }

    /**
     * 带有placeholder的图片加载
     * 自动调用glide或者picasso去加载图片
     */
    public static void loadImageWithPlaceholder(@Nullable Context context, String url, ImageView imageView, int placeholder) {
        loadImageAdaptive(context, url, imageView, placeholder, false);
    }

    public static void loadPicassoImage(@Nullable Context context, String url, ImageView imageView, int placeholder) {
        // A null url returns before any request is made, so the view keeps whatever it showed
        // before.
        if (url == null) {
            return;
        }
        if (context == null) {
            // With no context given, the request is tied to the application rather than to a
            // screen, so Glide or Picasso will not pause or cancel it with a screen's lifecycle.
            context = YTApplication.getInstance().getBaseContext();

        }
        Picasso.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(R.color.line_color_e1e)
                .into(imageView);
    }

    public static void loadImageAdaptive(@Nullable Context context, String url, ImageView imageView, int placeholder, boolean usePicasso) {
        if (url == null)
            return;

        if (context == null) {
            context = YTApplication.getInstance().getBaseContext();
        }
        DiskCacheStrategy cacheStrategy;

        // ALL stores both the downloaded source and the resized result on disk, for GIFs and
        // bitmaps alike.
        cacheStrategy = DiskCacheStrategy.ALL;

        // The GIF check runs before usePicasso is read, so a .gif url always goes to Glide, even
        // when Picasso is requested.
        if (isGifUrl(url)) {
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .diskCacheStrategy(cacheStrategy)
                    .placeholder(placeholder)
                    .error(R.color.line_color_e1e)
                    .dontAnimate()
                    .into(imageView);

        } else {

            if (usePicasso) {
                Picasso.with(context)
                        .load(url)
                        .placeholder(placeholder)
                        .error(R.color.line_color_e1e)
                        .into(imageView);
            } else {
                // asBitmap decodes a still image, so animated content served under a non-.gif url
                // shows as a single frame.
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .diskCacheStrategy(cacheStrategy)
                        .placeholder(placeholder)
                        .error(R.color.line_color_e1e)
                        .dontAnimate()
                        .into(imageView);
            }

        }

    }

    /**
     * 普通的图片加载
     */
    public static void loadResourceImage(@Nullable Context context, int resourceId, ImageView imageView) {
        if (context == null) {
            context = YTApplication.getInstance().getBaseContext();
        }
        Glide.with(context)
                .load(resourceId)
                .placeholder(R.drawable.placeholder_loading)
                .error(R.color.line_color_e1e)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 带placeholder的加载
     */
    public static void loadResourceImageWithPlaceholder(@Nullable Context context, int resourceId, ImageView imageView, int placeHolderId) {
        if (context == null) {
            context = YTApplication.getInstance().getBaseContext();
        }

        Glide.with(context)
                .load(resourceId)
                .placeholder(placeHolderId)
                .error(R.color.line_color_e1e)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 带placeholder的加载(资源文件层缓存)
     */
    public static void loadResourceImageSourceCache(@Nullable Context context, int resourceId,
                                                    ImageView imageView, int placeHolderId) {
        if (context == null) {
            context = YTApplication.getInstance().getBaseContext();
        }
        // asGif with SOURCE caches only the original data, not resized frames; a resource that is
        // not a GIF fails and shows the error color.
        Glide.with(context)
                .load(resourceId)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeHolderId)
                .error(R.color.line_color_e1e)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载模糊的头像
     */
    public static void loadAvatarWithPlaceholder(@Nullable Context context, String url, ImageView imageView, boolean isHead, final int radius) {
        loadBlurImage(context, url, imageView, isHead ? R.drawable.placeholder_head : R.drawable.placeholder_loading, radius);
    }

    /**
     * 加载模糊的图片
     * <p>
     * 带占位符的
     *
     * @param placeholder 占位图
     */
    public static void loadBlurImage(@Nullable Context context, String url, ImageView imageView, int placeholder, final int radius) {
        if (context == null) {
            context = YTApplication.getInstance().getBaseContext();
        }
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholder)
                .error(R.color.line_color_e1e)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation(context) {
                    @Override
                    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                        Bitmap bitmap;
                        // If the blur throws for any reason, a bitmap filled with the background
                        // color is returned in its place.
                        try {
                            bitmap = StackBlur.blur(toTransform, radius);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // The fallback keeps the input's width and height, so the view gets an
                            // image the same size as a successful blur would give.
                            bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(YTApplication.getInstance().getResources().getColor(R.color.background_color_f2f));
                        }
                        return bitmap;
                    }

                    // Glide 3 builds the cache key of the transformed result from this id, so a
                    // blur cached at one radius is not reused for another.
                    @Override
                    public String getId() {
                        // The id includes the radius, so two transforms that differ only in
                        // radius report different ids.
                        return "blur" + radius;
                    }
                })
                .into(imageView);
    }


    private static boolean isGifUrl(String url) {

        // This is a case-sensitive suffix test on the whole string: a url ending in a.gif matches,
        // while a.GIF or a.gif?w=100 do not and are loaded as bitmaps.
        return url.endsWith(".gif");
    }


    /**
     * 加载模糊的图片(固定模糊半径)
     */
    public static void loadBlurredImage(Context context, String url, final ImageView imageView) {
            // Unlike the other loaders, context is used as given with no fallback, and the result
            // goes to a SimpleTarget instead of straight to imageView, so the blurred bitmap is
            // set by hand in applyBlur.
            Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.placeholder_loading)
                .error(R.color.background_color_fff)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // glideAnimation is passed along but never applied, so the blurred image
                        // appears without a transition.
                        applyBlur(resource, glideAnimation);
                    }

                    public void applyBlur(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap bitmap;
                        try {
                            // Uses a fixed radius of 10 on the center-cropped bitmap, running on
                            // the main thread where Glide delivers onResourceReady.
                            bitmap = StackBlur.blur(resource, 10);

                        } catch (Exception e) {
                            e.printStackTrace();
                            bitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(YTApplication.getInstance().getResources().getColor(R.color.background_color_f2f));
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * 监听图片加载的结束
     */
    public interface LoadOverListener {
        void loadOver();
    }
}
