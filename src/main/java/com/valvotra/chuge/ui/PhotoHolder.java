/*
 * Holder for a single zoomable PhotoView, found by id in the item layout when the holder is built.
 */
package com.valvotra.chuge.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.chuge.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoHolder extends RecyclerView.ViewHolder {

   public PhotoView photoView;

    public PhotoHolder(View itemView) {
        super(itemView);
        photoView=(PhotoView)itemView.findViewById(R.id.iv_photo);
    }
}
