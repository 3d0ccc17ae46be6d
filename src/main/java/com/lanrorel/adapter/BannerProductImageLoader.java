/*
 * Draws each product banner page from a ProductHeadBean.BannerListBean's image URL, loading
 * through MyApplication.context with banner_ask for both drawable arguments.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.model.ProductHeadBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerProductImageLoader extends ImageLoader {
    private Context appContext;

    public BannerProductImageLoader(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Every banner item must be this bean type, or the cast throws ClassCastException.
        ProductHeadBean.BannerListBean bannerBean = (ProductHeadBean.BannerListBean) path;
        ImageLoaderUtils.loadWithPlaceholders(MyApplication.context, bannerBean.getImageUrl(), imageView,
                R.drawable.banner_ask, R.drawable.banner_ask);
    }
}
