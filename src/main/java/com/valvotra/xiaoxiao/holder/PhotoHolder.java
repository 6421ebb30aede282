/*
 * Holds the single PhotoView of a photo page, looked up once by id so the adapter can load an
 * image into it.
 */
package com.valvotra.xiaoxiao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.xiaoxiao.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoHolder extends RecyclerView.ViewHolder {

    public PhotoView photoView;

    public PhotoHolder(View itemView) {
        super(itemView);
        photoView = (PhotoView) itemView.findViewById(R.id.iv_photo);
    }
}
