/*
 * Static helpers that load an image into an ImageView through Glide, from a URL string or a local
 * file path, optionally with placeholder and error drawables and a cross-fade. Every method first
 * passes its context through context(), so a null context falls back to the one held in
 * MyApplication.
 */
package com.lanrorel.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrorel.MyApplication;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context(context)).load(url).into(imageView);
    }

    public static void loadWithPlaceholders(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context(context)).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * 淡入显示
     */
    public static void loadWithEffect(Context context, String url, ImageView imageView) {
        Glide.with(context(context)).load(url).crossFade().into(imageView);
    }

    public static void loadWithEffectAndPlaceholders(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context(context)).load(url).placeholder(placeholder).error(error).crossFade().into(imageView);
    }

    public static void loadFromFile(Context context, String path, ImageView imageView) {
        // The path is wrapped in a File, so Glide reads it from disk instead of treating the text
        // as a URL.
        Glide.with(context(context)).load(new File(path)).into(imageView);
    }

    /**
     * 没有传入 context 时用应用的
     */
    private static Context context(Context context) {
        // Callers without a screen at hand may pass null and still get an image loaded.
        return context != null ? context : MyApplication.context;
    }
}
