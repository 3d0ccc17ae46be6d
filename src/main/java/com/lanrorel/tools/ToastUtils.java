/*
 * Shows a short toast and silently does nothing for a null context; showToast is the same call
 * under another name.
 */
package com.lanrorel.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {

    public static void show(Context context, CharSequence message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, CharSequence message) {
        show(context, message);
    }
}
