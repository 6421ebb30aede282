/*
 * Turns a Uri into a file system path. File uris pass straight through, and external-storage
 * documents are mapped from their volume:relative id. Media documents are rewritten into a
 * media-store query by row id, and any other uri is queried as it is for its DATA column.
 */
package com.valvotra.chuge.util.user;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver {

    /**
     * The file path behind a file:// uri, a media or external-storage document, or a content uri of
     * the media store; null when it cannot be found.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A media document id such as image:42 splits into the type image and the row id 42,
            // which becomes the query's selection argument.
            String[] id = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && id.length > 1) {
                // Example: primary:DCIM/a.jpg gives the primary storage root plus /DCIM/a.jpg,
                // while another volume id gives /storage/<id>/DCIM/a.jpg.
                return ("primary".equalsIgnoreCase(id[0]) ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + id[0]) + "/" + id[1];
            }
            if (!"com.android.providers.media.documents".equals(uri.getAuthority()) || id.length < 2) return null;
            uri = "video".equals(id[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(id[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            args = new String[]{id[1]};
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
