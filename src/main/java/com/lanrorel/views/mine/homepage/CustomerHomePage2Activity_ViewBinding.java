/*
 * Wires a CustomerHomePage2Activity to its layout. Five views are looked up in the source view and
 * stored in the activity's fields, and the back icon's click is routed to onViewClicked. unbind
 * clears the fields, detaches that listener and marks the binding cleared, so it can run only
 * once.
 */
package com.lanrorel.views.mine.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.github.mikephil.charting.charts.PieChart;

public class CustomerHomePage2Activity_ViewBinding<T extends CustomerHomePage2Activity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener, which holds the activity.
     */
    private View viewIncludeBack;

    @UiThread
    public CustomerHomePage2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        target.pcHomepage = Utils.findRequiredViewAsType(source, R.id.pc_homepage, "field 'pcHomepage'", PieChart.class);
        target.rvHomepage = Utils.findRequiredViewAsType(source, R.id.rv_homepage, "field 'rvHomepage'", RecyclerView.class);
        target.rlHomepage = Utils.findRequiredViewAsType(source, R.id.rl_homepage, "field 'rlHomepage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
        viewIncludeBack = view;
        // DebouncingOnClickListener ignores further clicks arriving in quick succession, so a fast
        // double tap does not call onViewClicked twice.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.pcHomepage = null;
        target.rvHomepage = null;
        target.rlHomepage = null;

        // Removing the listener drops the anonymous listener's reference to the target before the
        // field is cleared.
        viewIncludeBack.setOnClickListener(null);
        viewIncludeBack = null;

        this.target = null;
    }
}
