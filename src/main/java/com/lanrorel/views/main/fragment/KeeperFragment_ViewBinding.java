/*
 * Connects KeeperFragment's @BindView fields to views in its inflated layout, so that initView and
 * later code can use them. It also routes taps on common_problem and ask_ba to the fragment's
 * onViewClicked through debounced listeners. unbind reverses this: it clears the seven fragment
 * fields, detaches both listeners and forgets the target. Calling it a second time throws.
 */
package com.lanrorel.views.main.fragment;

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

public class KeeperFragment_ViewBinding<T extends KeeperFragment> implements Unbinder {
    protected T target;

    private View viewCommonProblem;
    private View viewAskBa;

    /**
     * Must run on the main thread. Each required lookup throws if its id is missing from source or
     * has the wrong view class.
     */
    @UiThread
    public KeeperFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivIncludeBack = Utils.findRequiredViewAsType(source, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        // These two views serve both as fields and as click targets. Each is looked up once, cast
        // for the field and kept privately so unbind can remove its listener.
        View commonProblemView = Utils.findRequiredView(source, R.id.common_problem, "field 'commonProblem' and method 'onViewClicked'");
        target.commonProblem = Utils.castView(commonProblemView, R.id.common_problem, "field 'commonProblem'", TextView.class);
        viewCommonProblem = commonProblemView;
        commonProblemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View askBaView = Utils.findRequiredView(source, R.id.ask_ba, "field 'askBa' and method 'onViewClicked'");
        target.askBa = Utils.castView(askBaView, R.id.ask_ba, "field 'askBa'", TextView.class);
        viewAskBa = askBaView;
        askBaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain field bindings with no click handling, used by the fragment for the list and
        // pull-to-refresh.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.switcherLayout = Utils.findRequiredViewAsType(source, R.id.switcherLayout, "field 'switcherLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here rather than on the null view
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIncludeBack = null;
        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.commonProblem = null;
        target.askBa = null;
        target.recycleView = null;
        target.switcherLayout = null;

        // The listeners capture target, so they are removed before the references are dropped,
        // which keeps the old views from holding the fragment.
        viewCommonProblem.setOnClickListener(null);
        viewCommonProblem = null;
        viewAskBa.setOnClickListener(null);
        viewAskBa = null;

        this.target = null;
    }
}
