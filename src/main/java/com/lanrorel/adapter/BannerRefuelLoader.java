/*
 * Draws each banner page straight from a string URL, with banner_jyb for both drawable arguments
 * and MyApplication.context for loading.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.tools.ImageLoaderUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerRefuelLoader extends ImageLoader {
    private Context appContext;

    public BannerRefuelLoader(Context appContext) {
        this.appContext = appContext;
    }
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner's items must be strings; any other type makes this cast throw.
        ImageLoaderUtils.loadWithPlaceholders(MyApplication.context,(String) path, imageView,
                R.drawable.banner_jyb, R.drawable.banner_jyb);
    }
}
