package unnamed;

import android.content.Context;

import cn.finalteam.galleryfinal.ImageLoader2;
import cn.finalteam.galleryfinal.ThemeConfig;

/**
 * The gallery's set-up (GalleryFinal.init): the screen that opens it, how it draws images, its
 * theme, the opening animation and what the user may do in it.
 */
public class GalleryCoreConfig {
    private final Context context;
    private final ImageLoader2 imageLoader;
    private final ThemeConfig theme;
    private final int animation;
    private final GalleryFunctionConfig functionConfig;

    private GalleryCoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        theme = builder.theme;
        animation = builder.animation;
        functionConfig = builder.functionConfig == null
                ? new GalleryFunctionConfig.Builder().build() : builder.functionConfig;
    }

    public Context getContext() {
        return context;
    }

    /** The enter animation of the gallery, 0 for none. */
    public int getAnimation() {
        return animation;
    }

    public GalleryFunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader2 imageLoader;
        private final ThemeConfig theme;
        private int animation;
        private GalleryFunctionConfig functionConfig;

        public Builder(Context context, ImageLoader2 imageLoader, ThemeConfig theme) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.theme = theme;
        }

        public Builder setAnimation(int animation) {
            this.animation = animation;
            return this;
        }

        public Builder setFunctionConfig(GalleryFunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public GalleryCoreConfig build() {
            return new GalleryCoreConfig(this);
        }
    }
}
