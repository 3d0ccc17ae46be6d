/*
 * Lays adapter views out two per row in equal-width cells and keeps track of one selected cell.
 * Tapping an unselected cell zooms the previous one back to normal size, zooms the tapped one to
 * 1.15 times over 200 ms, then reports it to OnItemSelectedListener. OnZoomAnimatorListener hears
 * the start and end of each animation. Calling setAdapter again rebuilds every row and clears the
 * selection.
 */
package com.lanrorel.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 两列网格。点中的一项放大并回调 OnItemSelectedListener，之前选中的一项缩回。
 */
public class ZoomHoverView extends LinearLayout {
    private static final int COLUMNS = 2;
    private static final float ZOOM_SCALE = 1.15f;
    private static final long ZOOM_DURATION = 200;

    private OnItemSelectedListener onItemSelectedListener;
    private OnZoomAnimatorListener onZoomAnimatorListener;
    /**
     * The currently enlarged cell, or null; it is compared by identity to ignore repeat taps.
     */
    private View selectedView;

    public ZoomHoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnZoomAnimatorListener(OnZoomAnimatorListener listener) {
        this.onZoomAnimatorListener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        selectedView = null;
        LinearLayout row = null;
        // Example: five items give rows of 2, 2 and 1. With width 0 and weight 1, each cell takes
        // half of its row, and a lone last cell fills its whole row.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // No convertView is passed, so the adapter builds a new view for each position.
            View child = adapter.getView(i, null, row);
            row.addView(child, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Copied into a final local so that each click listener captures its own position.
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v, position);
                }
            });
        }
    }

    private void select(View view, int position) {
        // Tapping the selected cell again does nothing, so a selection cannot be cleared by
        // tapping.
        if (view == selectedView) {
            return;
        }
        if (selectedView != null) {
            zoom(selectedView, false);
        }
        selectedView = view;
        zoom(view, true);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(view, position);
        }
    }

    private void zoom(final View view, final boolean in) {
        // setSelected lets state-list drawables inside the cell follow the zoom.
        view.setSelected(in);
        if (onZoomAnimatorListener != null) {
            if (in) {
                onZoomAnimatorListener.onZoomInStart(view);
            } else {
                onZoomAnimatorListener.onZoomOutStart(view);
            }
        }
        // Zooming out returns the cell to its original scale of 1.
        float scale = in ? ZOOM_SCALE : 1f;
        // The end action runs only when the animation completes. If another animation starts on
        // the same view and cancels this one, this end callback is skipped.
        view.animate().scaleX(scale).scaleY(scale).setDuration(ZOOM_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (onZoomAnimatorListener != null) {
                    if (in) {
                        onZoomAnimatorListener.onZoomInEnd(view);
                    } else {
                        onZoomAnimatorListener.onZoomOutEnd(view);
                    }
                }
            }
        });
    }
}
