/*
 * Configures GalleryFinal with the Glide loader, a teal theme and a pause-on-fling listener, then
 * opens the gallery or camera and returns the chosen photo paths. Each constructor calls
 * configure, which builds the FunctionConfig and initializes GalleryFinal with it. Every open
 * method issues request code 4097 with the same callback. On success, the callback turns each
 * PhotoInfo into its path and hands the list to the weakly held listener.
 */
package com.valvotra.xiaoxiao.util.gallery;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.orhanobut.logger.Logger;
import com.valvotra.xiaoxiao.base.YTApplication;
import com.valvotra.xiaoxiao.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoChoseHelper {
    /**
     * On failure the error message is shown as a toast. A null result list does nothing, while an
     * empty list still reaches the listener as an empty path list.
     */
    private GalleryFinal.OnHanlderResultCallback resultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                List<String> pathList = new ArrayList<>();

                for (PhotoInfo photoInfo : resultList) {
                    pathList.add(photoInfo.getPhotoPath());
                }

                // If the listener was never set or has already been collected, the result is
                // dropped silently.
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().addPhotos(pathList);
                }

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showToast(errorMsg);
        }
    };

    /**
     * The builder is kept after configure so openGalleryWithLimit and openGalleryWithSelected can
     * change it and rebuild functionConfig.
     */
    FunctionConfig.Builder functionConfigBuilder;
    private FunctionConfig functionConfig;
    private WeakReference<GalleryListener> listenerRef;

    /**
     * Uses 8 as threadCount, which is passed to the builder only when singleMode is false.
     */
    public PhotoChoseHelper(boolean singleMode) {
        configure(singleMode, 8);
    }

    public PhotoChoseHelper(boolean singleMode, int threadCount) {
        configure(singleMode, threadCount);
    }

    public void setGalleryListener(GalleryListener listener) {
        this.listenerRef = new WeakReference<GalleryListener>(listener);
    }


    private void configure(boolean singleMode, int threadCount) {
        ThemeConfig theme = ThemeConfig.TEAL;
        functionConfigBuilder = new FunctionConfig.Builder();

        GlideImageLoader imageloader = new GlideImageLoader();
        GlidePauseOnScrollListener pauseScroll = new GlidePauseOnScrollListener(false, true);

        if (singleMode) {
            functionConfigBuilder.a(true);
            functionConfigBuilder.c(true);
            functionConfigBuilder.b(true);
            functionConfigBuilder.e(true);
        } else {
            functionConfigBuilder.a(threadCount);
            functionConfigBuilder.a(false);
        }
        functionConfigBuilder.d(true);
        functionConfigBuilder.f(true);

        functionConfig = functionConfigBuilder.a();


        CoreConfig galleryfinal = new CoreConfig.Builder(YTApplication.getInstance().getApplicationContext(), imageloader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseScroll)
                .a(true)
                .a();

        GalleryFinal.init(galleryfinal);
    }


    // 4097 is the request code passed to the gallery
    public void openGallery() {
        // When no config was built, this only logs and opens nothing.
        if (functionConfig == null) {
            Logger.e("functionConfig not ok . ");
        } else {
            GalleryFinal.d();
            GalleryFinal.b(4097, functionConfig, resultCallback);
        }
    }

    /**
     * The rebuilt config replaces the functionConfig field, so the new count also applies to later
     * openGallery and openCamera calls on this helper.
     */
    public void openGalleryWithLimit(int risetThreadCount) {
        if (functionConfig == null) {
            Logger.e("functionConfig not ok . ");
        } else {
            GalleryFinal.d();
            functionConfigBuilder.a(risetThreadCount);
            functionConfig = functionConfigBuilder.a();
            GalleryFinal.b(4097, functionConfig, resultCallback);
        }
    }

    /**
     * The list stays on the builder and in the stored config, so later opens from this helper also
     * carry it.
     */
    public void openGalleryWithSelected(ArrayList<String> list) {
        if (functionConfig == null) {
            Logger.e("functionConfig not ok . ");
        } else {
            GalleryFinal.d();
            functionConfigBuilder.a(list);
            functionConfig = functionConfigBuilder.a();
            GalleryFinal.b(4097, functionConfig, resultCallback);
        }
    }

    public void openCamera() {
        if (functionConfig == null) {
            Logger.e("functionConfig not ok . ");
        } else {
            GalleryFinal.d();
            GalleryFinal.a(4097, functionConfig, resultCallback);
        }
    }

    public interface GalleryListener {
        void addPhotos(List<String> pathList);
    }


}
