// Stand-in for GalleryFinal's ThemeConfig, with the short builder names the app calls: the colours a(int)..e(int)
// have nothing to colour in the plain picker screen.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig TEAL = new ThemeConfig();

    public static class Builder {
        public Builder a(int color) {
            return this;
        }

        public Builder b(int color) {
            return this;
        }

        public Builder c(int color) {
            return this;
        }

        public Builder d(int color) {
            return this;
        }

        public Builder e(int color) {
            return this;
        }

        public ThemeConfig a() {
            return new ThemeConfig();
        }
    }
}
