/*
 * Static helpers that call View methods from later Android releases only when the running SDK
 * level has them, and fall back to older calls otherwise. Calls needing API 11 or 16 live in
 * nested holder classes, so the newer methods are touched only after the version check passes.
 */
package com.dallazo.android.windvane.view.pullrefresh.internal;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.HONEYCOMB;
import static android.os.Build.VERSION_CODES.JELLY_BEAN;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBackportUtils {
    public static void setLayerTypeCompat(View view, int layerType) {
        // Older releases have no layer-type equivalent, so there the call is simply skipped.
        if (SDK_INT >= HONEYCOMB) {
            Api11Impl.setLayerType(view, layerType);
        }
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        if (SDK_INT >= JELLY_BEAN) {
            Api16Impl.setBackground(view, background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public static void postOnAnimationCompat(View view, Runnable action) {
        if (SDK_INT >= JELLY_BEAN) {
            Api16Impl.postOnAnimation(view, action);
        } else {
            // Below Jelly Bean there is no frame-synced posting, so a 16 ms delay, about one frame
            // at 60 fps, stands in for it.
            view.postDelayed(action, 16L);
        }
    }

    @TargetApi(11)
    static class Api11Impl {
        public static void setLayerType(View view, int layerType) {
            view.setLayerType(layerType, null);
        }
    }

    @TargetApi(16)
    static class Api16Impl {
        public static void setBackground(View view, Drawable background) {
            view.setBackground(background);
        }

        public static void postOnAnimation(View view, Runnable action) {
            view.postOnAnimation(action);
        }
    }
}
