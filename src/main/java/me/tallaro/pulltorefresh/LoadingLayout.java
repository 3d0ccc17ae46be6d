/*
 * Base for the header and footer: the constructor adds the view the subclass builds at full width
 * and wrapped height. setState records the current state, NONE at first, and calls onStateChanged
 * with the new and the old state only on a real change; onPull is an empty hook.
 */
package me.tallaro.pulltorefresh;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新/上拉加载的提示布局：按状态切换显示
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private State mCurState = State.NONE;

    public LoadingLayout(Context context) {
        super(context);
        // createLoadingView runs here, before the subclass's own field initializers, so it may
        // assign subclass fields but must not read values those initializers set.
        addView(createLoadingView(context), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 创建提示布局
     */
    protected abstract ViewGroup createLoadingView(Context context);

    @Override
    public void setState(State state) {
        // Repeated states are dropped, so RESET after RESET causes no second onStateChanged call.
        if (mCurState == state) {
            return;
        }
        State oldState = mCurState;
        mCurState = state;
        onStateChanged(state, oldState);
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public void onPull(float scale) {
    }

    /**
     * 状态改变时更新显示
     */
    protected abstract void onStateChanged(State curState, State oldState);
}
