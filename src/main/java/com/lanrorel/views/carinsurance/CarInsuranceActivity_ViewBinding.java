/*
 * Connects CarInsuranceActivity's fields to its layout and sends clicks on the back image, plate
 * prefix text, confirm button and scan image to the activity's onViewClicked. Lookups throw
 * through ButterKnife's Utils when an id is absent or has the wrong type. The four clickable views
 * are also held here so unbind can detach their listeners, and unbind may run only once.
 */
package com.lanrorel.views.carinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class CarInsuranceActivity_ViewBinding<T extends CarInsuranceActivity> implements Unbinder {
    /**
     * The bound activity; unbind nulls it, and a later unbind detects the repeat through that
     * null.
     */
    protected T target;

    private View viewBack;

    private View viewCarNumber1;

    private View viewCarSure;

    private View viewCarScan;

    @UiThread
    public CarInsuranceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The back image is both a field and a click source, so it is found untyped and then cast
        // to ImageView.
        view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
        target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_car_number1, "field 'tvCarNumber1' and method 'onViewClicked'");
        target.tvCarNumber1 = Utils.castView(view, R.id.tv_car_number1, "field 'tvCarNumber1'", TextView.class);
        viewCarNumber1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etCarNumber2 = Utils.findRequiredViewAsType(source, R.id.et_car_number2, "field 'etCarNumber2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_car_sure, "field 'btnCarSure' and method 'onViewClicked'");
        target.btnCarSure = Utils.castView(view, R.id.btn_car_sure, "field 'btnCarSure'", Button.class);
        viewCarSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The scan view is bound only for clicks. The activity keeps no field for it, so the
        // switch in onViewClicked is its only handling.
        view = Utils.findRequiredView(source, R.id.iv_car_scan, "method 'onViewClicked'");
        viewCarScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so the second call fails here before touching
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIncludeBack = null;
        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.tvCarNumber1 = null;
        target.etCarNumber2 = null;
        target.btnCarSure = null;

        // Detaching each listener drops these views' references back to the activity through the
        // anonymous listeners.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCarNumber1.setOnClickListener(null);
        viewCarNumber1 = null;
        viewCarSure.setOnClickListener(null);
        viewCarSure = null;
        viewCarScan.setOnClickListener(null);
        viewCarScan = null;

        this.target = null;
    }
}
