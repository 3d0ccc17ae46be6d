/*
 * Draws each carousel page from an IllegalBannerBean.ResultBean's picture URL, loading through
 * MyApplication.context with banner_ask for both drawable arguments.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.model.IllegalBannerBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图
 */
public class BannerCarImageLoader extends ImageLoader {

    private Context ApplicationContext;

    public BannerCarImageLoader(Context context) {
        ApplicationContext = context;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The page object must be this result bean; any other type makes the cast throw
        // ClassCastException.
        IllegalBannerBean.ResultBean resultBean = (IllegalBannerBean.ResultBean) path;
        ImageLoaderUtils.loadWithPlaceholders(MyApplication.context, resultBean.getPictureUrl(), imageView,
                R.drawable.banner_ask, R.drawable.banner_ask);
    }

}
