/*
 * Implements ButterKnife's Unbinder for RecommendHouseKeeperFragment: the constructor finds a
 * TextView, a SwipeRefreshLayout and a RecyclerView in the source view and writes them into the
 * fragment's fields, and unbind sets those fields back to null. Each lookup is required, so a
 * missing id or a view of the wrong class makes the constructor throw rather than leave a null
 * field.
 */
package com.lanrorel.views.mine.housekeepercare.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

/**
 * Binds the three views of RecommendHouseKeeperFragment, like its twin FouseOnHouseKeeperFragment_ViewBinding.
 */
public class RecommendHouseKeeperFragment_ViewBinding<T extends RecommendHouseKeeperFragment> implements Unbinder {
    /**
     * Held from construction until unbind, which sets it to null; that null is how a repeated
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public RecommendHouseKeeperFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recommendHouseKeeperAroundTv = Utils.findRequiredViewAsType(source, R.id.recommend_house_keeper_around_tv, "field 'recommendHouseKeeperAroundTv'", TextView.class);
        target.recommendHouseKeeperSwipeLayout = Utils.findRequiredViewAsType(source, R.id.recommend_house_keeper_swipeLayout, "field 'recommendHouseKeeperSwipeLayout'", SwipeRefreshLayout.class);
        target.recommendHouseKeeperRecycleView = Utils.findRequiredViewAsType(source, R.id.recommend_house_keeper_recycle_view, "field 'recommendHouseKeeperRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the same three fields the constructor filled, so the fragment no longer holds its
        // views.
        target.recommendHouseKeeperAroundTv = null;
        target.recommendHouseKeeperSwipeLayout = null;
        target.recommendHouseKeeperRecycleView = null;

        this.target = null;
    }
}
