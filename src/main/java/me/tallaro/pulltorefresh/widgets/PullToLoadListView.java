/*
 * Builds a list view on PullToRefreshListView that turns pull-load off in its constructor and
 * fills the header loading slot with a FooterLoadingLayout instead of a header layout, so the
 * header-side pull shows that footer layout.
 */
package me.tallaro.pulltorefresh.widgets;

import android.content.Context;
import android.util.AttributeSet;

import me.tallaro.pulltorefresh.FooterLoadingLayout;
import me.tallaro.pulltorefresh.LoadingLayout;

/**
 * 只有pull -> load(底部布局)的 ListView
 */

public class PullToLoadListView extends PullToRefreshListView {
    public PullToLoadListView(Context context) {
        this(context, null);
    }

    public PullToLoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPullLoadEnabled(false);
    }


    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

}
