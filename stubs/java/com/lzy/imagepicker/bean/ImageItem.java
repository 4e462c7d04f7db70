/*
 * Stand-in for lzy ImagePicker's ImageItem (com.lzy.imagepicker; not served here): one image
 * file with its type and size.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String mimeType;
    public String path;
    public int width;
    public int height;
}
