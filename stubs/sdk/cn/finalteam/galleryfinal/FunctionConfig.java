// Stand-in for GalleryFinal's FunctionConfig, with the short builder names the app calls. The picker keeps the
// max count a(int) and the selection a(ArrayList); the switches a(boolean)..g(boolean) (editing, cropping,
// camera and the like in the library) have nothing to switch in the plain picker.
package cn.finalteam.galleryfinal;

import java.util.ArrayList;

public class FunctionConfig {
    final int maxSize;
    final ArrayList<String> selected;

    FunctionConfig(int maxSize, ArrayList<String> selected) {
        this.maxSize = maxSize;
        this.selected = selected;
    }

    public static class Builder {
        private int maxSize;
        private ArrayList<String> selected;

        public Builder a(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder a(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public Builder a(boolean on) {
            return this;
        }

        public Builder b(boolean on) {
            return this;
        }

        public Builder c(boolean on) {
            return this;
        }

        public Builder d(boolean on) {
            return this;
        }

        public Builder e(boolean on) {
            return this;
        }

        public Builder f(boolean on) {
            return this;
        }

        public Builder g(boolean on) {
            return this;
        }

        public FunctionConfig a() {
            return new FunctionConfig(maxSize, selected);
        }
    }
}
