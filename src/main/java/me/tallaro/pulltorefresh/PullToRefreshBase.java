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

    /** 手指移动距离与头部拉出距离之比 */
    private static final float OFFSET_RADIO = 2.5f;

    private final LoadingLayout mHeaderLayout;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private boolean mPullLoadEnabled = true;
    private boolean mIsHandledTouchEvent;
    private float mLastMotionY;

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHeaderLayout.setState(State.RESET);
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

    /**
     * 滑到底部时是否自动加载，默认否
     */
    public boolean isAutoScrollLoadEnabled() {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 头部移到顶部之外，内容视图占满控件高度
        setPadding(getPaddingLeft(), -mHeaderLayout.getMeasuredHeight(), getPaddingRight(), getPaddingBottom());
        final ViewGroup.LayoutParams lp = mRefreshableView.getLayoutParams();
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
                if (Math.abs(deltaY) > mTouchSlop) {
                    mLastMotionY = event.getY();
                    // 头部已拉出，或内容到顶且向下拉
                    mIsHandledTouchEvent = isReadyForPullDown() && (getScrollY() < 0 || deltaY > 0);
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
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                mLastMotionY = event.getY();
                if (isReadyForPullDown()) {
                    mIsHandledTouchEvent = true;
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    if (mHeaderLayout.getState() == State.RELEASE_TO_REFRESH) {
                        mHeaderLayout.setState(State.REFRESHING);
                    }
                    resetHeaderLayout();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullHeaderLayout(float delta) {
        if (delta < 0 && getScrollY() - delta >= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int pulled = Math.abs(getScrollY());
        int size = mHeaderLayout.getContentSize();
        mHeaderLayout.onPull(size == 0 ? 0 : pulled / (float) size);
        if (mHeaderLayout.getState() != State.REFRESHING) {
            mHeaderLayout.setState(pulled > size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    /**
     * 松手后：刷新中停在头部高度，否则收回头部
     */
    private void resetHeaderLayout() {
        if (mHeaderLayout.getState() == State.REFRESHING) {
            scrollTo(0, -mHeaderLayout.getContentSize());
        } else {
            scrollTo(0, 0);
            mHeaderLayout.setState(State.RESET);
        }
    }
}
