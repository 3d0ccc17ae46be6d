/*
 * Connects CarBrandTypeActivity to its layout: the constructor finds each required view by id,
 * stores it in the activity's fields, and routes back-button clicks through a debouncing listener
 * to onViewClicked. unbind reverses this by clearing the fields and the listener.
 */
package com.lanrorel.views.carinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class CarBrandTypeActivity_ViewBinding<T extends CarBrandTypeActivity> implements Unbinder {
    protected T target;

    /**
     * The back view is kept so unbind can remove its click listener.
     */
    private View backView;

    @UiThread
    public CarBrandTypeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
        target.rvCarBrandType = Utils.findRequiredViewAsType(source, R.id.rv_car_brand_type, "field 'rvCarBrandType'", RecyclerView.class);
        target.slCarBrandType = Utils.findRequiredViewAsType(source, R.id.sl_car_brand_type, "field 'slCarBrandType'", SwipeRefreshLayout.class);
        // findRequiredView fails with an exception naming onViewClicked if the layout lacks
        // iv_city_back.
        backView = Utils.findRequiredView(source, R.id.iv_city_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edSearch = null;
        target.rvCarBrandType = null;
        target.slCarBrandType = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
