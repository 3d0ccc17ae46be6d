// Small working replacement of lzy ninegridview NineGridViewAdapter: only the members its grid uses.
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

/** The pictures of a NineGridView and what a tap on one of them does. */
public class NineGridViewAdapter {

    protected Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }
}
