/*
 * Lets GalleryFinal's scroll listener drive Glide: pause and resume each forward to the Glide
 * manager of the hosting activity.
 */
package com.valvotra.xiaoxiao.util.gallery;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.bumptech.glide.Glide;

public class GlidePauseOnScrollListener extends PauseOnScrollListener {


    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Glide.with(getActivity()).c();
    }

    @Override
    public void pause() {
        Glide.with(getActivity()).b();
    }
}
