// Small working replacement of lzy ninegridview ImageInfo: only the members this app calls.
package com.lzy.ninegrid;

import java.io.Serializable;

/** One picture of a NineGridView: the small image of the grid and the large one of the preview. */
public class ImageInfo implements Serializable {

    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
