/*
 * Wraps an ExpandableListView in the pull-to-refresh base so that only pull-down refresh works:
 * pull-up readiness is always false, and both pull-load and auto-scroll-load report false. The
 * base gets the list from createRefreshableView, which keeps it in a field and makes this object
 * its scroll listener. Scroll events are then passed on to any listener set through
 * setOnScrollListener. isReadyForPullDown checks the adapter, the header count and the first
 * child's position to decide whether a downward pull may start.
 */
package me.tallaro.pulltorefresh.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ExpandableListView;

import me.tallaro.pulltorefresh.HeaderLoadingLayout;
import me.tallaro.pulltorefresh.LoadingLayout;
import me.tallaro.pulltorefresh.PullToRefreshBase;

public class PullToRefreshExpandableList extends PullToRefreshBase<ExpandableListView> implements AbsListView.OnScrollListener {

    /**
     * Set in createRefreshableView and read by isFirstItemVisible.
     */
    private ExpandableListView mExpandableListView;

    /**
     * Optional outside listener; it stays null until setOnScrollListener is called, and each
     * forwarding method checks it first.
     */
    private OnScrollListener mScrollListener;

    public PullToRefreshExpandableList(Context context) {
        this(context, null);
    }

    public PullToRefreshExpandableList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshExpandableList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setPullLoadEnabled(false);
    }

    public void setHasMoreData(boolean hasMoreData) {
    }

    public void setOnScrollListener(OnScrollListener l) {
        this.mScrollListener = l;
    }

    @Override
    protected boolean isReadyForPullUp() {
        return this.isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullDown() {
        return this.isFirstItemVisible();
    }

    @Override
    public boolean isAutoScrollLoadEnabled() {
        return false;
    }

    /**
     * Returns false whatever setPullLoadEnabled was given, so pull-up loading stays off.
     */
    @Override
    public boolean isPullLoadEnabled() {
        return false;
    }

    @Override
    protected ExpandableListView createRefreshableView(final Context context, final AttributeSet attrs) {

        final ExpandableListView lv;
        lv = new ExpandableListView(context);
        mExpandableListView = lv;
        // Registering this object rather than a caller's listener keeps scroll events coming here;
        // callers use setOnScrollListener instead, and their listener gets each event by
        // forwarding.
        lv.setOnScrollListener(this);
        lv.setOverScrollMode(ExpandableListView.OVER_SCROLL_NEVER);
        return lv;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (null != this.mScrollListener) {
            this.mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
        if (null != this.mScrollListener) {
            this.mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context,
                                                      AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    /**
     * 是否可以读取最后一条，始终返回 false
     */
    private boolean isLastItemVisible() {
        return false;
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = this.mExpandableListView.getAdapter();

        // 没有数据且没有头部时可以直接下拉
        if (null == adapter || adapter.isEmpty() && this.mExpandableListView.getHeaderViewsCount() <= 0) {
            return true;
        }

        // With no children the top counts as 0. For example, at first visible position 0 a child
        // top of -12 gives false because the row is partly scrolled away, while a top of 0 gives
        // true.
        final int firstVisibleTop = this.mExpandableListView.getChildCount() > 0
                ? this.mExpandableListView.getChildAt(0).getTop() : 0;
        return firstVisibleTop >= 0 && this.mExpandableListView.getFirstVisiblePosition() == 0;
    }

}
