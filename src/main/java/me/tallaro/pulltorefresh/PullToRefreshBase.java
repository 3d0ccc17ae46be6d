/*
 * A vertical layout of header, content and footer in which negative padding hides the header above
 * the top and the footer below the bottom, so a pull scrolls the whole layout: negative scrollY
 * exposes the header, positive the footer. onInterceptTouchEvent claims a gesture once it passes
 * the touch slop at a content edge. onTouchEvent scrolls by a damped finger distance and updates
 * the layout's state, and on release a layout in RELEASE_TO_REFRESH becomes REFRESHING and the
 * listener is told. Subclasses supply the content view and the edge checks, and the
 * refresh-complete calls return to RESET.
 */
package me.tallaro.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新控件的基类：头部藏在内容上方，内容视图到顶时下拉把头部拉出，拉过头部高度松手即进入刷新状态
 *
 * @param <T> 内容视图
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 松手进入刷新时通知：下拉刷新，或开启上拉加载时的上拉加载；结束时调用 onPullDownRefreshComplete / onPullUpRefreshComplete
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 手指移动距离与头部拉出距离之比 */
    private static final float OFFSET_RADIO = 2.5f;

    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private boolean mPullLoadEnabled = true;
    /**
     * Set when a move is claimed as a pull, in either touch method; on finger up or cancel only a
     * true value lets the release finish the pull, and it is cleared there.
     */
    private boolean mIsHandledTouchEvent;
    /**
     * Y of the previous event used for deltas; onTouchEvent moves it on every move, the intercept
     * path only once the slop is passed.
     */
    private float mLastMotionY;
    private OnRefreshListener<T> mRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header, content and footer are created and added in this order, their top-to-bottom
        // order in the layout; both factory methods run before any subclass field initializer.
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooterLayout = new FooterLoadingLayout(context);
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Leaving the initial NONE for RESET calls onStateChanged once, so the hint texts are set
        // before the first pull.
        mHeaderLayout.setState(State.RESET);
        mFooterLayout.setState(State.RESET);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * 下拉刷新结束：收回头部
     */
    public void onPullDownRefreshComplete() {
        mHeaderLayout.setState(State.RESET);
        // Scroll 0 is the resting position with header and footer both hidden.
        scrollTo(0, 0);
    }

    /**
     * 上拉加载结束：收回底部
     */
    public void onPullUpRefreshComplete() {
        mFooterLayout.setState(State.RESET);
        scrollTo(0, 0);
    }

    /**
     * 滑到底部时是否自动加载，默认否
     */
    public boolean isAutoScrollLoadEnabled() {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 头部移到顶部之外、底部移到底边之外，内容视图占满控件高度
        mFooterLayout.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setPadding(getPaddingLeft(), -mHeaderLayout.getMeasuredHeight(), getPaddingRight(), -mFooterLayout.getMeasuredHeight());
        final ViewGroup.LayoutParams lp = mRefreshableView.getLayoutParams();
        // With exactly the control's height the content fills the visible area once the paddings
        // push header and footer out. The request is posted so it runs after the layout pass now
        // in progress, and only a changed height posts it, so it doesn't repeat.
        if (lp.height != h) {
            lp.height = h;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                // Until the finger moves further than the touch slop the gesture stays with the
                // children and mLastMotionY is kept, so small steps add up. Past it, && binds
                // before || in the test below: claim when the content is at its top and the header
                // is out or the move is downward, or when a pull-up applies. With slop 8, a 10 px
                // downward move at the list top is claimed.
                if (Math.abs(deltaY) > mTouchSlop) {
                    mLastMotionY = event.getY();
                    // 头部已拉出，或内容到顶且向下拉；底部同理
                    mIsHandledTouchEvent = isReadyForPullDown() && (getScrollY() < 0 || deltaY > 0) || isPullingUp(deltaY);
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                // Returning true for the down event keeps the later events of the gesture coming
                // to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                mLastMotionY = event.getY();
                // Pull-up is tested first, so with the footer out a move goes to the footer even
                // if the content is also at its top.
                boolean pullingUp = isPullingUp(deltaY);
                if (pullingUp || isReadyForPullDown()) {
                    mIsHandledTouchEvent = true;
                    // The finger distance is divided by 2.5, so a 25 px move shifts the layout by
                    // 10 px.
                    pullLayout(pullingUp ? mFooterLayout : mHeaderLayout, deltaY / OFFSET_RADIO);
                    return true;
                }
                // At neither edge the move is left unhandled.
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    // A positive scroll means the footer is out; zero or negative is treated as
                    // the header.
                    LoadingLayout layout = getScrollY() > 0 ? mFooterLayout : mHeaderLayout;
                    if (layout.getState() == State.RELEASE_TO_REFRESH) {
                        layout.setState(State.REFRESHING);
                        // The header's release calls onPullDownToRefresh and the footer's
                        // onPullUpToRefresh; with no listener the state still becomes REFRESHING.
                        if (mRefreshListener != null && layout == mHeaderLayout) {
                            mRefreshListener.onPullDownToRefresh(this);
                        } else if (mRefreshListener != null) {
                            mRefreshListener.onPullUpToRefresh(this);
                        }
                    }
                    // Runs after the listener, so a listener that ends the refresh at once has
                    // already set RESET and the view scrolls to 0; otherwise it stays open at the
                    // layout's height.
                    resetLayout(layout);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * 已拉出底部，或开启上拉加载、内容到底且向上拉
     */
    private boolean isPullingUp(float deltaY) {
        // A pull-up needs the option on and the content at its bottom, and then either the footer
        // already out or the view at rest while the finger moves up.
        return isPullLoadEnabled() && isReadyForPullUp() && (getScrollY() > 0 || getScrollY() == 0 && deltaY < 0);
    }

    private void pullLayout(LoadingLayout layout, float delta) {
        // The header opens with negative scroll and the footer with positive, so direction lets
        // one test serve both.
        int direction = layout == mHeaderLayout ? 1 : -1;
        // A move back toward closed that would overshoot zero stops at 0: header at scrollY -5
        // with delta -8 would give +3 and expose the footer.
        if (delta * direction < 0 && (getScrollY() - delta) * direction >= 0) {
            scrollTo(0, 0);
            return;
        }
        // The cast truncates, so a delta of 3.9 scrolls 3 px.
        scrollBy(0, -(int) delta);
        int pulled = Math.abs(getScrollY());
        int size = layout.getContentSize();
        // A size of 0 before layout gives scale 0 instead of dividing by zero.
        layout.onPull(size == 0 ? 0 : pulled / (float) size);
        if (layout.getState() != State.REFRESHING) {
            // Further pulling while refreshing leaves the state alone. The test is strict: with a
            // 60 px content height, 61 px pulled gives RELEASE_TO_REFRESH and 60 px stays
            // PULL_TO_REFRESH.
            layout.setState(pulled > size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    /**
     * 松手后：刷新中停在头部（底部）高度，否则收回
     */
    private void resetLayout(LoadingLayout layout) {
        if (layout.getState() == State.REFRESHING) {
            // The header stays out at minus its height and the footer at plus its height until the
            // matching complete call scrolls to 0.
            scrollTo(0, layout == mHeaderLayout ? -layout.getContentSize() : layout.getContentSize());
        } else {
            scrollTo(0, 0);
            layout.setState(State.RESET);
        }
    }
}
