/*
 * Draws each ask banner page: the page object is cast to the ask banner bean and its picture URL
 * is loaded with banner_ask for both drawable arguments.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.model.AskBannerBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerAskImageLoader extends ImageLoader {
    private Context appContext;

    public BannerAskImageLoader(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Every item given to the banner must be this bean type, or the cast throws
        // ClassCastException.
        AskBannerBean.ResultBean resultBean = (AskBannerBean.ResultBean) path;
        ImageLoaderUtils.loadWithPlaceholders(MyApplication.context, resultBean.getPicUrl(), imageView,
                R.drawable.banner_ask, R.drawable.banner_ask);
    }
}
