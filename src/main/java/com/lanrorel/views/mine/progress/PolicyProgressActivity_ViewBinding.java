/*
 * Connects PolicyProgressActivity's annotated fields to views found by id in the source view, and
 * routes taps on the back image to onViewClicked. The constructor needs the layout already
 * inflated, since each required lookup fails when its view is absent. unbind later clears every
 * field and the listener, and a second unbind throws.
 */
package com.lanrorel.views.mine.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class PolicyProgressActivity_ViewBinding<T extends PolicyProgressActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View viewIncludeBack;

    @UiThread
    public PolicyProgressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivIncludeBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'"), R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
        this.viewIncludeBack = view;
        // The debouncing listener ignores taps that arrive before the first tap's follow-up post
        // has run, so rapid taps on back do not call doBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'rvProgress'", RecyclerView.class);
        target.slProgress = Utils.findRequiredViewAsType(source, R.id.sl_progress, "field 'slProgress'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIncludeBack = null;
        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.rvProgress = null;
        target.slProgress = null;

        this.viewIncludeBack.setOnClickListener(null);
        this.viewIncludeBack = null;

        this.target = null;
    }
}
