/*
 * Supplies a ListView as the pull-to-refresh content, applies the ptlDivider attributes from XML,
 * and tells the base class when the list is at its top or bottom by checking the first or last
 * visible position and the edge child's bounds.
 */
package me.tallaro.pulltorefresh.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ListView;

import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.R;

/**
 * 下拉刷新的 ListView，分割线可由 ptlDivider / ptlDividerHeight 设置
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private ListView mListView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context);
        // Stored here because the base constructor calls this method; mListView must keep no
        // initializer, which would run afterwards and reset it to null.
        mListView = lv;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshListView);
        Drawable divider = a.getDrawable(R.styleable.PullToRefreshListView_ptlDivider);
        if (divider != null) {
            lv.setDivider(divider);
        }
        // The height is only set when the attribute is present, so otherwise the ListView's own
        // default stays.
        if (a.hasValue(R.styleable.PullToRefreshListView_ptlDividerHeight)) {
            lv.setDividerHeight(a.getDimensionPixelSize(R.styleable.PullToRefreshListView_ptlDividerHeight, 0));
        }
        // Recycled once read, as TypedArray requires.
        a.recycle();
        return lv;
    }

    @Override
    protected boolean isReadyForPullDown() {
        Adapter adapter = mListView.getAdapter();
        // With no adapter or no items the list counts as at both ends, so it can always be pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int firstVisibleTop = mListView.getChildCount() > 0 ? mListView.getChildAt(0).getTop() : 0;
        // The first item must be visible with its top not above the list's top; a top of -3 means
        // the list is scrolled 3 px and not ready.
        return mListView.getFirstVisiblePosition() == 0 && firstVisibleTop >= 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastVisibleBottom = mListView.getChildCount() > 0 ? mListView.getChildAt(mListView.getChildCount() - 1).getBottom() : 0;
        // The last item must be visible with its bottom within the list's height; with no children
        // the bottom counts as 0.
        return mListView.getLastVisiblePosition() == adapter.getCount() - 1 && lastVisibleBottom <= mListView.getHeight();
    }
}
