/*
 * Image loader for the image picker that shows the picked local file through Glide, using
 * default_image while loading and on error; the requested width and height are not passed on.
 */
package com.lanrorel.tools;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrorel.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器里显示本地图片
 */
public class ImagePickerImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path)).placeholder(R.mipmap.default_image).error(R.mipmap.default_image)
                .into(imageView);
    }
}
