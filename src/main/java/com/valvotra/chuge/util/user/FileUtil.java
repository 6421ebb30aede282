/*
 * Keeps the app's files in a private folder named cache and moves bytes between streams, files,
 * assets and the network. Every path goes through cacheFile, which creates the folder when needed,
 * and every byte copy goes through copy with an 8 KB buffer. The Base64 JSON cache is written and
 * read on the RxJava io scheduler, and reads are delivered on the main thread. Downloads build a
 * new OkHttpClient for each call, run on io, and report on the main thread through a callback or a
 * toast.
 */
package com.valvotra.chuge.util.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Files of the app: the Base64 JSON cache, copies of picked images for upload, downloads.
 */
public class FileUtil {

    private static Context context() {
        return YTApplication.getInstance().getApplicationContext();
    }

    private static File cacheFile(String name) {
        // mkdirs returns false when the folder already exists, and that result is ignored, so
        // repeated calls are harmless.
        File dir = new File(context().getFilesDir(), "cache");
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Writes json Base64-encoded under key, off the main thread.
     */
    public static void saveBase64Async(String key, String json) {
        // The caller gets no result either way: the write runs after this method has returned, and
        // IO errors are only printed.
        Observable.just(json).subscribeOn(Schedulers.io()).subscribe(s -> {
            try (OutputStream out = new FileOutputStream(cacheFile(key))) {
                out.write(Base64.encode(s.getBytes("UTF-8"), Base64.DEFAULT));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Reads back the JSON saved under key; onError gets the failure when nothing is cached.
     */
    public static void loadCachedJsonAsync(String key, Action1<String> onNext, Action1<Throwable> onError) {
        Observable.fromCallable(() -> {
            File file = cacheFile(key);
            // A missing file is turned into an error, so on a cache miss onError runs instead of
            // onNext.
            if (!file.exists()) throw new IllegalStateException("no cache for " + key);
            // The file holds Base64 text, so it is read as a string, decoded back to bytes and
            // then turned into UTF-8 JSON, which reverses saveBase64Async.
            return new String(Base64.decode(readStreamToString(new FileInputStream(file)), Base64.DEFAULT), "UTF-8");
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
    }

    /**
     * Copies each file into the app's upload folder and returns the copies.
     */
    public static File[] saveAllToFiles(ArrayList<String> paths) throws IOException {
        File[] files = new File[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            File source = new File(paths.get(i));
            // The time and index prefix keeps two sources with the same name apart within one
            // call, e.g. <millis>_0_a.jpg and <millis>_1_a.jpg.
            files[i] = cacheFile(System.currentTimeMillis() + "_" + i + "_" + source.getName());
            // If one copy fails, the IOException leaves the method and the copies already made
            // stay on disk.
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(files[i])) {
                copy(in, out);
            }
        }
        return files;
    }

    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        // Closes the caller's stream, so it cannot be used after this returns.
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * Copies an asset into the cache folder and returns the copy's path.
     */
    public static String getAssetCachePath(String assetName) throws IOException {
        // Each call overwrites any earlier copy that has the same name.
        File file = cacheFile(assetName);
        try (InputStream in = context().getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Downloads url into the cache folder as fileName; the callback gets the path, or null on failure.
     */
    public static void downloadWithCallback(String url, String fileName, Action1<String> callback) {
        // Any failure, including a non-success HTTP status, reaches the callback as null on the
        // main thread.
        Observable.fromCallable(() -> download(url, cacheFile(fileName)).getAbsolutePath())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, e -> callback.call(null));
    }

    /**
     * Saves the picture at url into the device's pictures folder.
     */
    public static void downloadImage(String url) {
        // The folder and file name are set up on the calling thread; only the network transfer
        // runs on io.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        Observable.fromCallable(() -> download(url, file).getAbsolutePath())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    // The scanner broadcast makes the saved picture appear in the media store.
                    scanMediaFile(path);
                    ToastUtil.showShortToast("图片已保存到" + path);
                }, e -> ToastUtil.showShortToast("图片保存失败"));
    }

    public static void scanMediaFile(String path) {
        context().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    private static File download(String url, File file) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
             OutputStream out = new FileOutputStream(file)) {
            // The output file is already open when this check runs, so a failed status leaves an
            // empty file behind.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            copy(response.body().byteStream(), out);
        }
        return file;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Stops as soon as read returns zero or less; -1 marks the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }
}
