package com.lanrorel.tools;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * Image loader for the image picker whose paths may be local files or web URLs (photos already
 * uploaded).
 */
public class ImagePickerWebImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is passed as a plain string, so Glide resolves either a file path or an http
        // URL.
        Glide.with(activity).load(path).into(imageView);
    }
}
