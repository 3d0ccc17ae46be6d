/*
 * Connects RechargeRecordActivity's annotated view fields and its back-button handler to the
 * inflated layout, and releases them again. The constructor looks up each required view by id and
 * stores it in the target's field, and wraps the back button's click in a
 * DebouncingOnClickListener that calls onViewClicked. unbind clears the same fields and removes
 * that listener.
 */
package com.lanrorel.views.main.toolbar.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class RechargeRecordActivity_ViewBinding<T extends RechargeRecordActivity> implements Unbinder {
    protected T target;

    private View viewIncludeBack;

    @UiThread
    public RechargeRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        target.rvRechargeRecord = Utils.findRequiredViewAsType(source, R.id.rv_recharge_record, "field 'rvRechargeRecord'", RecyclerView.class);
        target.slRechargeRecord = Utils.findRequiredViewAsType(source, R.id.sl_recharge_record, "field 'slRechargeRecord'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
        viewIncludeBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once: it sets target to null at the end, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.rvRechargeRecord = null;
        target.slRechargeRecord = null;

        // The listener is removed so the back view no longer reaches the target through the
        // anonymous listener.
        viewIncludeBack.setOnClickListener(null);
        viewIncludeBack = null;

        this.target = null;
    }
}
