/*
 * ZoomHoverView calls each start method before a scale animation and the matching end method when
 * it completes.
 */
package com.lanrorel.tools.view;

import android.view.View;

/**
 * ZoomHoverView 中一项放大、缩回动画的开始与结束。
 */
public interface OnZoomAnimatorListener {
    void onZoomInStart(View view);

    void onZoomInEnd(View view);

    void onZoomOutStart(View view);

    void onZoomOutEnd(View view);
}
