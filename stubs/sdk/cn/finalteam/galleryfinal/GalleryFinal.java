// Stand-in for GalleryFinal: opens the picker screen (PickActivity, declared in the app's manifest) over the
// images of the device's pictures folder and hands the chosen files to the callback. The short member names
// are the ones the app calls: b(...) picks up to the config's max count (a(int) of FunctionConfig.Builder;
// one image when it is not set), a(...) (the camera in the library: there is none here) picks one image,
// d() (clearing the library's cache) has nothing to clear.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    static int requestCode;
    static FunctionConfig functionConfig;
    static OnHanlderResultCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void d() {
    }

    public static void b(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, config.maxSize, callback);
    }

    public static void a(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, 0, callback);
    }

    private static void open(int code, FunctionConfig config, int maxSize, OnHanlderResultCallback resultCallback) {
        requestCode = code;
        functionConfig = config;
        callback = resultCallback;
        coreConfig.context.startActivity(new Intent(coreConfig.context, PickActivity.class)
                .putExtra(PickActivity.MAX_SIZE, maxSize).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
