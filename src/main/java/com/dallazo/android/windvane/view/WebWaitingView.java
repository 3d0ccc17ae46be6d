/*
 * A loading indicator: a FrameLayout whose only child is a ProgressBar kept at its natural size
 * and centered.
 */
package com.dallazo.android.windvane.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面加载中，居中的进度圈
 */
public class WebWaitingView extends FrameLayout {

    public WebWaitingView(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
