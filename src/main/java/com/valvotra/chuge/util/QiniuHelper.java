/*
 * Uploads a batch of files to Qiniu cloud storage and reports progress, failures and batch
 * completion to one UploadImageListener. uploadFiles resets the counters and queues each file
 * under the key deps plus the file name. Each upload carries completion and progress handlers
 * created from this helper, with the user id as a custom variable. onUploadComplete counts
 * successes and fires uploadImageOver once every file in the batch has succeeded. The counters
 * belong to the instance and are reset by each uploadFiles call.
 */
package com.valvotra.chuge.util;

import android.net.Uri;
import android.util.Log;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QiniuHelper {


    /**
     * Static and filled when the class loads; the user id is read again from storage at the
     * start of each upload batch.
     */
    private static Map<String, String> customVars = new HashMap<>();

    static {

        customVars.put("x:userid", SharedPreferenceUtil.getUserId());
    }

    private UploadManager uploadManager;
    private UploadImageListener listener;

    private int successCount = 0;
    private int totalCount = 0;

    public QiniuHelper() {
        // Setting chuge.upload.url: the form upload goes to that URL instead of the Qiniu zone's host.
        String uploadUrl = System.getProperty("chuge.upload.url");
        uploadManager = uploadUrl == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{Uri.parse(uploadUrl).getAuthority()})).useHttps(false)
                .urlConverter(url -> uploadUrl).build());
    }

    public void setUploadListener(UploadImageListener listener) {
        this.listener = listener;
    }

    public void uploadFiles(String token, String deps, File... files) {

        successCount = 0;
        totalCount = files.length;
        // The map is static and shared by every helper, so this overwrites the user id for all of
        // them.
        customVars.put("x:userid", SharedPreferenceUtil.getUserId());

        for (File file : files) {
            // deps is a plain prefix with no separator added: deps "wish/" and file a.jpg give the
            // key "wish/a.jpg".
            String filekey = deps + file.getName();

            uploadManager.put(file, filekey, token,
                    QiniuCompletionHandler.create(this),
                    new UploadOptions(customVars, null, false, QiniuProgressHandler.create(this), null));
        }
    }

    void onUploadComplete(String key, ResponseInfo info, JSONObject response) {

        // A failed file is reported once and is not counted, so in a batch with any failure
        // successCount never reaches totalCount and uploadImageOver is not called. A 401 status is
        // reported as uploadTimeout; any other failure as uploadError.
        if (info.isOK()) {
            successCount++;

        } else if (listener != null) {
            if (info.statusCode == 401)
                listener.uploadTimeout();
            else
                listener.uploadError();
        }

        Log.i("QiniuHelper", "complete: key:\n" + key + "\ninfo:\n" + info + "\nresponse\n" + response + "\nindex:\n" + successCount);

        // With three files, the third success brings successCount to 3 and fires uploadImageOver.
        // An empty batch starts no uploads, so nothing fires.
        if (successCount == totalCount && listener != null) {
            Log.d("QiniuHelper", "complete: " + successCount);
            listener.uploadImageOver();
        }

    }

    void onUploadProgress(String key, double percent) {
        if (listener != null) {
            // The fraction is scaled by 100 and truncated: 0.456 becomes 45.
            listener.uploadProcess((int) (percent * 100));
        }
    }

    public interface UploadImageListener {
        void uploadError();

        void uploadTimeout();

        void uploadProcess(int process);

        void uploadImageOver();
    }
}
