/*
 * Binds a fragment's list, pull-to-refresh layout and text label to views found by id in its
 * layout, then releases them. The constructor fills the target's fields from the source view, and
 * unbind clears them, so unbind works once per binding.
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

public class FouseOnHouseKeeperFragment_ViewBinding<T extends FouseOnHouseKeeperFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FouseOnHouseKeeperFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the layout lacks the id, so a layout
        // change fails at bind time.
        target.fouseOnHouseKeeperRecycleView = Utils.findRequiredViewAsType(source, R.id.fouse_on_house_keeper_recycle_view, "field 'fouseOnHouseKeeperRecycleView'", RecyclerView.class);
        target.fouseOnHouseKeeperSwipeLayout = Utils.findRequiredViewAsType(source, R.id.fouse_on_house_keeper_swipeLayout, "field 'fouseOnHouseKeeperSwipeLayout'", SwipeRefreshLayout.class);
        target.fouseOnHouseKeeperAroundTv = Utils.findRequiredViewAsType(source, R.id.fouse_on_house_keeper_around_tv, "field 'fouseOnHouseKeeperAroundTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and a second call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fouseOnHouseKeeperRecycleView = null;
        target.fouseOnHouseKeeperSwipeLayout = null;
        target.fouseOnHouseKeeperAroundTv = null;

        // Clearing this also marks the binding as spent for the check above.
        this.target = null;
    }
}
