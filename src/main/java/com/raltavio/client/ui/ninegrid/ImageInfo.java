package com.raltavio.client.ui.ninegrid;

import java.io.Serializable;

/**
 * One picture to show in the preview: its full-size address.
 */
public class ImageInfo implements Serializable {
    private String bigImageUrl;

    public ImageInfo() {
    }

    public ImageInfo(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
