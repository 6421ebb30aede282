/*
 * Pages full screen through a list of image URLs, loading each into a photo view. Views removed by
 * destroyItem are kept in a cache, and instantiateItem reuses one before inflating a new view; the
 * holder is stored as a tag on the view. A tap finishes the hosting activity, and a long press
 * asks for confirmation before saving that image. Both actions cast the context to BaseActivity,
 * so the context passed in has to be one.
 */
package com.valvotra.xiaoxiao.view.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseActivity;
import com.valvotra.xiaoxiao.holder.PhotoHolder;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.util.ImageSaver;

import java.util.ArrayList;
import java.util.LinkedList;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> images;

    /**
     * Views the pager has removed, waiting to be reused. It grows by one on each destroyItem and
     * shrinks by one on each reuse.
     */
    private LinkedList<View> mViewCache = null;

    public PhotoPagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
        mViewCache = new LinkedList<View>();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View convertView;
        PhotoHolder holder;
        if (mViewCache.size() == 0) {
            convertView = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.photo_view_layout, container, false);
            holder = new PhotoHolder(convertView);
            convertView.setTag(R.string.holder_tag_first, holder);
        } else {
            convertView = mViewCache.removeFirst();
            // A cached view always carries the holder that was set when it was first inflated.
            holder = (PhotoHolder) convertView.getTag(R.string.holder_tag_first);
        }
        ImageLoader2.load(null, images.get(position), holder.photoView);
        // The listeners are set again on every reuse, so they act on the current position's image
        // and not on an earlier one.
        holder.photoView.setOnViewTapListener((view, x, y) -> closeActivity());
        holder.photoView.setOnLongClickListener(view -> {
            saveImage(position);
            return false;
        });
        container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return convertView;
    }

    private void closeActivity() {
        BaseActivity activity = (BaseActivity) context;
        activity.finish();
    }

    private void saveImage(final int position) {
        BaseActivity activity = (BaseActivity) context;
        activity.showDialog2(R.string.cancel, R.string.confirm, "是否保存当前图片？", null,
                (dialog, which) -> ImageSaver.save(images.get(position)));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View convertView = (View) object;
        container.removeView(convertView);
        mViewCache.add(convertView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the test for a match.
        return view == object;
    }
}
