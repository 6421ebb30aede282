/*
 * Supplies one zoomable image page per URL to a ViewPager while recycling page views: destroyItem
 * parks a removed view in a cache and instantiateItem takes from that cache before inflating a new
 * one. Each view carries its PhotoHolder as a tag, so a reused view needs no second lookup. Taps
 * close the hosting activity and long presses offer to download the image, both of which require
 * the context to be a BaseActivity.
 */
package com.valvotra.chuge.ui.features;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.BaseActivity;
import com.valvotra.chuge.ui.PhotoHolder;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.user.FileUtil;

import java.util.ArrayList;
import java.util.LinkedList;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> images;
    // 缓存view
    private LinkedList<View> mViewCache = null;

    public PhotoPagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
        mViewCache = new LinkedList<>();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoHolder holder;
        View view;
        if (mViewCache.size() == 0) {
            // 如果缓存的view集合里没有，那么创建
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_view_layout, container, false);
            holder = new PhotoHolder(view);
            view.setTag(R.string.holder_tag_first, holder);
        } else {
            // 减去第一个view，再用
            view = mViewCache.removeFirst();
            // Cached views only come back through destroyItem from views built by the branch
            // above, so the holder tag is always present.
            holder = (PhotoHolder) view.getTag(R.string.holder_tag_first);
        }
        GlideUtil.loadImage(null, images.get(position), holder.photoView);

        // Listeners are set again on every bind because a recycled view still holds ones capturing
        // an earlier position.
        holder.photoView.setOnViewTapListener((view1, v, v1) -> closeActivity());
        holder.photoView.setOnLongClickListener(v -> {
            saveImage(position);
            return false;
        });
        // 添加到容器中
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    private void closeActivity() {
        ((BaseActivity) context).finish();
    }

    private void saveImage(int position) {
        ((BaseActivity) context).showDialog2(R.string.cancel, R.string.confirm, "是否保存当前图片？", null,
                (dialog, which) -> FileUtil.downloadImage(images.get(position)));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // 当要移除 view 时，将移除的 view 添加到缓存的 list 中
        mViewCache.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }
}
