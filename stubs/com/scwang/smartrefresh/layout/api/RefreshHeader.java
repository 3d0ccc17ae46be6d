// Small working replacement of SmartRefreshLayout 1.1 RefreshHeader: only the members its layout calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A header view of a SmartRefreshLayout (a child of the layout that implements this). The layout
 * tells it each state change and the end of a refresh.
 */
public interface RefreshHeader {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Returns how long, in ms, the header keeps showing the result before it slides away. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
