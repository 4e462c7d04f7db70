package unnamed;

/**
 * What the user may do in the gallery: how many photos to pick, and whether the camera, cropping,
 * rotating, editing and preview are offered.
 */
public class GalleryFunctionConfig {
    private final int maxSize;
    private final boolean enableCamera;
    private final boolean enableCrop;
    private final boolean enableRotate;
    private final boolean enableEdit;
    private final boolean enablePreview;
    private final boolean cropSquare;
    private final boolean cropReplaceSource;
    private final boolean forceCrop;

    private GalleryFunctionConfig(Builder builder) {
        maxSize = builder.maxSize;
        enableCamera = builder.enableCamera;
        enableCrop = builder.enableCrop;
        enableRotate = builder.enableRotate;
        enableEdit = builder.enableEdit;
        enablePreview = builder.enablePreview;
        cropSquare = builder.cropSquare;
        cropReplaceSource = builder.cropReplaceSource;
        forceCrop = builder.forceCrop;
    }

    /** The most photos one pick may return. */
    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private int maxSize = 1;
        private boolean enableCamera;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean enableEdit;
        private boolean enablePreview;
        private boolean cropSquare;
        private boolean cropReplaceSource;
        private boolean forceCrop;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setCropReplaceSource(boolean cropReplaceSource) {
            this.cropReplaceSource = cropReplaceSource;
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            this.forceCrop = forceCrop;
            return this;
        }

        public GalleryFunctionConfig build() {
            return new GalleryFunctionConfig(this);
        }
    }
}
