/*
 * Stand-in for lzy ImagePicker's CropImageView (com.lzy.imagepicker; not served here): only the
 * shape of its crop box is used.
 */
package com.lzy.imagepicker.view;

public class CropImageView {
    /** Shape of the crop box. */
    public enum Style {
        RECTANGLE
    }

    private CropImageView() {
    }
}
