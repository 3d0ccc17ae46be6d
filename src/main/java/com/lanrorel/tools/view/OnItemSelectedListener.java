/*
 * Receives the tapped item view and its adapter position from ZoomHoverView.
 */
package com.lanrorel.tools.view;

import android.view.View;

/**
 * ZoomHoverView 选中某一项时回调。
 */
public interface OnItemSelectedListener {
    void onItemSelected(View view, int position);
}
