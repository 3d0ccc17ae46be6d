/*
 * Image loader for NineGridView cells: each URL goes through Glide into the cell's ImageView,
 * showing default_image while loading and when the load fails.
 */
package com.lanrorel.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrorel.R;
import com.lzy.ninegrid.NineGridView;

/**
 * 九宫格图片的加载
 */
public class NineGridImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.mipmap.default_image).error(R.mipmap.default_image)
                .into(imageView);
    }
}
