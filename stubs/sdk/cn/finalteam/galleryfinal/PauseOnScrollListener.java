// Stand-in for GalleryFinal's PauseOnScrollListener: the app's hooks to pause and resume image loading while a
// picker list scrolls (the plain picker list loads no images).
package cn.finalteam.galleryfinal;

import android.app.Activity;

public abstract class PauseOnScrollListener {
    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }

    public abstract void resume();

    public abstract void pause();

    /** The picker screen shows no images, so no scrolling ever asks for an activity. */
    public Activity getActivity() {
        return null;
    }
}
