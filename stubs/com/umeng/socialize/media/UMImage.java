// Plain stand-in for the share SDK com.umeng.socialize (not rebuilt): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
