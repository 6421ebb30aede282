/*
 * Sets up the GalleryFinal picker and opens it for choosing or capturing photos, then hands the
 * chosen file paths to a listener. A constructor builds the theme and function config and calls
 * GalleryFinal.init with the Glide loader and the pause listener. Each open method then calls
 * GalleryFinal with the stored config and the shared resultCallback. The builder is kept as a
 * field, so a change made by one open call carries into later calls. The listener is held weakly,
 * so results reach it only while the caller keeps its own reference.
 */
package com.valvotra.chuge.util.gallery;

import android.graphics.Color;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.orhanobut.logger.Logger;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoChoseHelper {
    /**
     * Passed to every open call, and rebuilt from functionConfigBuilder whenever an open method
     * changes the builder.
     */
    private FunctionConfig functionConfig;
    FunctionConfig.Builder functionConfigBuilder;
    private WeakReference<GalleryListener> listenerRef;
    /**
     * On success, each PhotoInfo is mapped to its path in the order given and the list is
     * forwarded. A null result list is dropped silently, while an empty one is forwarded as an
     * empty list.
     */
    private GalleryFinal.OnHanlderResultCallback resultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                List<String> filePaths = new ArrayList<>();
                for (PhotoInfo photoInfo : resultList) {
                    filePaths.add(photoInfo.getPhotoPath());
                }
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().addPhotos(filePaths);
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failure only shows the error message as a short toast; the listener is not called.
            ToastUtil.showShortToast(errorMsg);
        }
    };

    /**
     * The default of 8 reaches the builder only when muti is false, because initConfig passes
     * maxSize only in that branch.
     */
    public PhotoChoseHelper(boolean muti) {
        initConfig(muti, 8);
    }

    public PhotoChoseHelper(boolean muti, int maxCount) {
        initConfig(muti, maxCount);
    }

    public void setGalleryListener(GalleryListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    private void initConfig(boolean muti, int maxSize) {
        ThemeConfig theme = new ThemeConfig.Builder()
                .a(Color.rgb(214, 86, 56))
                .d(Color.rgb(214, 86, 56))
                .e(Color.rgb(194, 86, 56))
                .b(Color.rgb(214, 86, 56))
                .c(Color.rgb(214, 86, 56)).a();
        functionConfigBuilder = new FunctionConfig.Builder();
        GlideImageLoader loader = new GlideImageLoader();
        GlidePauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        // Multi mode sets five builder flags and never passes maxSize. Single mode calls
        // a(maxSize) and a(false) instead.
        if (muti) {
            functionConfigBuilder.a(true);
            functionConfigBuilder.c(true);
            functionConfigBuilder.b(true);
            functionConfigBuilder.e(true);
            functionConfigBuilder.f(true);
        } else {
            functionConfigBuilder.a(maxSize);
            functionConfigBuilder.a(false);
        }
        functionConfigBuilder.d(true);
        functionConfigBuilder.g(true);
        functionConfig = functionConfigBuilder.a();
        // This runs on every construction, so each new helper initializes GalleryFinal again with
        // its own theme, config and listeners.
        GalleryFinal.init(new CoreConfig.Builder(YTApplication.getInstance().getApplicationContext(), loader, theme)
                .setFunctionConfig(functionConfig).setPauseOnScrollListener(pauseOnScrollListener).a(true).a());
    }


    public void openGallery() {
        if (functionConfig == null) {
            Logger.e("functionConfig not ok . ");
            return;
        }
        // Every open method calls d() first, then passes request code 4097, the current config and
        // resultCallback.
        GalleryFinal.d();
        GalleryFinal.b(4097, functionConfig, resultCallback);
    }

    public void openGalleryWithMaxCount(int maxCount) {
        if (functionConfig == null) {
            Logger.e("functionConfig not ok . ");
            return;
        }
        GalleryFinal.d();
        // The new count is written into the shared builder and config, so it also applies to later
        // openGallery and takePhoto calls.
        functionConfigBuilder.a(maxCount);
        functionConfig = functionConfigBuilder.a();
        GalleryFinal.b(4097, functionConfig, resultCallback);
    }

    public void openGalleryWithSelected(ArrayList<String> selectedList) {
        if (functionConfig == null) {
            Logger.e("functionConfig not ok . ");
            return;
        }
        GalleryFinal.d();
        // The selected paths stay in the shared builder, so the rebuilt config carries them into
        // later open calls too.
        functionConfigBuilder.a(selectedList);
        functionConfig = functionConfigBuilder.a();
        GalleryFinal.b(4097, functionConfig, resultCallback);
    }


    public void takePhoto() {
        if (functionConfig == null) {
            Logger.e("functionConfig not ok . ");
            return;
        }
        GalleryFinal.d();
        // Uses GalleryFinal.a where the gallery methods use b, with the same request code, config
        // and callback.
        GalleryFinal.a(4097, functionConfig, resultCallback);
    }

    /**
     * Implemented by the caller. It is held only through a weak reference, so the caller must keep
     * its own reference to it.
     */
    public interface GalleryListener {
        void addPhotos(List<String> photos);
    }
}
