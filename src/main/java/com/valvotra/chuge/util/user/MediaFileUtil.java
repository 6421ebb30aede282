package com.valvotra.chuge.util.user;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaFileUtil {
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * A new file in the public pictures folder for the camera to write to: IMG_<time>.jpg for
     * MEDIA_TYPE_IMAGE, VID_<time>.mp4 for MEDIA_TYPE_VIDEO. Null for another type or when the
     * folder cannot be made.
     */
    public static Uri getOutputMediaUri(int type) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) return null;
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        if (type == MEDIA_TYPE_IMAGE) return Uri.fromFile(new File(dir, "IMG_" + time + ".jpg"));
        if (type == MEDIA_TYPE_VIDEO) return Uri.fromFile(new File(dir, "VID_" + time + ".mp4"));
        return null;
    }
}
