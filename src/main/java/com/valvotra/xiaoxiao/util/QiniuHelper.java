/*
 * Uploads a batch of files through one UploadManager. Each file is stored under targetStr plus its
 * file name, and a shared params map carries the current user id. Each completion either counts a
 * success or reports a failure, with 401 reported as a timeout and any other failure as an error.
 * uploadImageOver fires when the number of successes reaches the batch size. Progress is reported
 * for each file as a 0 to 100 value through the same listener.
 */
package com.valvotra.xiaoxiao.util;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QiniuHelper {

    private UploadManager uploadManager;


    private UploadImageListener uploadListener;

    /**
     * The user id is read when the class loads and read again at the start of each batch, so the
     * upload params carry the current user.
     */
    private static Map<String, String> uploadParams = new HashMap<>();


    /**
     * Reset by each uploadFiles call and shared by all completion handlers of the batch, so
     * starting a new batch before the last one finishes resets the count.
     */
    private int uploadedCount;//上传成功的的数量

    private int totalCount;//总共上传的个数
    static {
        uploadParams.put("x:userid", UserSession.getUserId());
    }

    public void setUploadListener(UploadImageListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public QiniuHelper() {
        uploadManager = new UploadManager();
        uploadedCount = 0;
        totalCount = 0;
    }

    public void uploadFiles(String token, final String targetStr, File... files) {
        // Refreshed on each batch because the map is static and filled when the class loads, when
        // the user may differ.
        uploadParams.put("x:userid", UserSession.getUserId());
        uploadedCount = 0;
        totalCount = files.length;
        for (File file : files) {
            // For example, targetStr "img/" and file "a.jpg" give the key "img/a.jpg". Two files
            // with the same name in one batch get the same key.
            final String suffix=targetStr+file.getName();
            uploadManager.put(file, suffix, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                // Only successes are counted. After one failure the count cannot
                                // reach totalCount, so uploadImageOver does not fire for that
                                // batch, while each failure reports once.
                                uploadedCount++;
                            } else {
                                if (uploadListener != null) {
                                    if (info.statusCode == 401) {// token过期
                                        uploadListener.uploadTimeout();
                                    } else {
                                        uploadListener.uploadError();
                                    }
                                }
                            }
                            Log.i("QiniuHelper", "complete: key:\n" + key + "\ninfo:\n" + info + "\nresponse\n" + response+"\nindex:\n"+uploadedCount);
                            // With 3 files, the third success makes 3 == 3 and fires
                            // uploadImageOver. An empty batch has no completions, so it never
                            // fires.
                            if (uploadedCount==totalCount&&uploadListener!=null){//全部上传成功
                                Log.d("QiniuHelper", "complete: "+uploadedCount);
                                uploadListener.uploadImageOver();
                            }
                        }
                    },
                    new UploadOptions(uploadParams, null, false, new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            if (uploadListener != null) {
                                // percent is this file's own fraction from 0 to 1, so 0.456
                                // becomes 45; values for different files in a batch interleave.
                                uploadListener.uploadProcess((int) (percent * 100));
                            }
                        }
                    }, null)
            );
        }
    }


    /**
     * 文件上传结果监听接口
     */
    public interface UploadImageListener {
        /**
         * 七牛鉴权过期
         */
        void uploadTimeout();

        /**
         * 文件上传失败
         */
        void uploadError();

        /**
         * 文件上传完成
         */
        void uploadImageOver();

        /**
         * 文件上传进度
         *
         * @param progress
         */
        void uploadProcess(int progress);


    }
}
