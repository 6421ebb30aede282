/*
 * Pauses Glide requests for the picker's activity during a scroll or fling, as the two flags
 * passed to the parent select, and resumes them afterwards.
 */
package com.valvotra.chuge.util.gallery;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.bumptech.glide.Glide;

public class GlidePauseOnScrollListener extends PauseOnScrollListener {
    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Glide.with(getActivity()).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(getActivity()).pauseRequests();
    }
}
