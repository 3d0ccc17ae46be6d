/*
 * Binds views from an inflated layout into fields of a SmartInsuranceActivity and wires two click
 * handlers, then undoes all of it on unbind. The constructor looks up each view by id under the
 * given source view, casts it to the field's type and stores it on the target. The back icon and
 * the send-year text both send clicks to the target's single onViewClicked, which must tell them
 * apart by the view passed in. unbind must run once, after construction, and clears the fields,
 * the listeners and the target reference.
 */
package com.lanrorel.views.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class SmartInsuranceActivity_ViewBinding<T extends SmartInsuranceActivity> implements Unbinder {
    protected T target;
    /**
     * Kept apart from target.ivIncludeBack so unbind can still detach the listener after that
     * field is nulled.
     */
    private View ivIncludeBackView;
    private View sendYearView;

    @UiThread
    public SmartInsuranceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent under source, and its message names both
        // the field and the method that need the view.
        view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
        target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
        ivIncludeBackView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.sendYearEdit = Utils.findRequiredViewAsType(source, R.id.send_year_edit, "field 'sendYearEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send_year, "field 'sendYear' and method 'onViewClicked'");
        target.sendYear = Utils.castView(view, R.id.send_year, "field 'sendYear'", TextView.class);
        sendYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.sendYearLl = Utils.findRequiredViewAsType(source, R.id.send_year_ll, "field 'sendYearLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIncludeBack = null;
        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.recycleView = null;
        target.sendYearEdit = null;
        target.sendYear = null;
        target.sendYearLl = null;

        // The anonymous listeners capture target, so clearing them stops the views from keeping
        // the activity reachable.
        ivIncludeBackView.setOnClickListener(null);
        ivIncludeBackView = null;
        sendYearView.setOnClickListener(null);
        sendYearView = null;

        this.target = null;
    }
}
