// Stand-in for GalleryFinal's CoreConfig, with the short build name a() the app calls: the context the picker
// screen is started from. The image loader, theme and scroll listener serve no thumbnails in the plain list;
// a(boolean) has nothing to switch.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    final Context context;

    CoreConfig(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig theme) {
            this.context = context;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            return this;
        }

        public Builder a(boolean on) {
            return this;
        }

        public CoreConfig a() {
            return new CoreConfig(context);
        }
    }
}
