/*
 * Binds the views of CarInfoActivity's layout into that activity's fields and sends clicks on
 * seven views to its single onViewClicked handler. The constructor looks up each id under the
 * source view, and ButterKnife's Utils throws with the quoted description when an id is missing or
 * has the wrong type. Each clickable view is also kept in a private field here so unbind can
 * detach its listener. unbind may run only once; after it, every bound field on the activity is
 * null.
 */
package com.lanrorel.views.carinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class CarInfoActivity_ViewBinding<T extends CarInfoActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and a second unbind uses that null to
     * detect that it already ran.
     */
    protected T target;

    /**
     * Each of these seven fields holds a view that got a click listener, kept only so unbind can
     * clear it. The back, city, brand and two date views are bound only for clicks, so the
     * activity has no field for them.
     */
    private View viewCarno1;

    private View viewNext;

    private View viewBack;

    private View viewCity;

    private View viewBrand;

    private View viewFirstTime;

    private View viewHuTime;

    /**
     * Must run on the UI thread, because it sets click listeners on views. The order of the
     * lookups does not matter, but every id must exist in the layout, or construction fails at the
     * first missing one.
     */
    @UiThread
    public CarInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        target.tvCarinfoCity = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_city, "field 'tvCarinfoCity'", TextView.class);
        // This view is both an activity field and a click source, so it is found untyped first and
        // then cast. The cast uses the narrower field-only description in its error message.
        view = Utils.findRequiredView(source, R.id.tv_carinfo_carno1, "field 'tvCarinfoCarno1' and method 'onViewClicked'");
        target.tvCarinfoCarno1 = Utils.castView(view, R.id.tv_carinfo_carno1, "field 'tvCarinfoCarno1'", TextView.class);
        viewCarno1 = view;
        // Every listener here forwards the clicked view to onViewClicked, which tells them apart
        // by id. The debouncing base class suppresses rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edtCarinfoCarno2 = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_carno2, "field 'edtCarinfoCarno2'", EditText.class);
        target.edtCarinfoPerson = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_person, "field 'edtCarinfoPerson'", EditText.class);
        target.tvCarinfoBrand = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_brand, "field 'tvCarinfoBrand'", TextView.class);
        target.edtCarinfoChejia = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_chejia, "field 'edtCarinfoChejia'", EditText.class);
        target.edtCarinfoEngine = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_engine, "field 'edtCarinfoEngine'", EditText.class);
        target.edtCarinfoName = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_name, "field 'edtCarinfoName'", EditText.class);
        target.edtCarinfoId = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_id, "field 'edtCarinfoId'", EditText.class);
        target.edtCarinfoPhone = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_phone, "field 'edtCarinfoPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_carinfo_next, "field 'btnCarinfoNext' and method 'onViewClicked'");
        target.btnCarinfoNext = Utils.castView(view, R.id.btn_carinfo_next, "field 'btnCarinfoNext'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCarinfoFirstTime = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_first_time, "field 'tvCarinfoFirstTime'", TextView.class);
        target.tvCarinfoHuTime = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_hu_time, "field 'tvCarinfoHuTime'", TextView.class);
        target.svCarInfo = Utils.findRequiredViewAsType(source, R.id.sv_car_info, "field 'svCarInfo'", ScrollView.class);
        // Bound for its click only: no cast is made and no activity field receives it.
        view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_carinfo_city, "method 'onViewClicked'");
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_carinfo_brand, "method 'onViewClicked'");
        viewBrand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_carinfo_first_time, "method 'onViewClicked'");
        viewFirstTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_carinfo_hu_time, "method 'onViewClicked'");
        viewHuTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Copying target into a local lets the null check reject a repeated call with
     * IllegalStateException before any field is touched.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields drops its references to views of a layout that is being
        // torn down.
        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.tvCarinfoCity = null;
        target.tvCarinfoCarno1 = null;
        target.edtCarinfoCarno2 = null;
        target.edtCarinfoPerson = null;
        target.tvCarinfoBrand = null;
        target.edtCarinfoChejia = null;
        target.edtCarinfoEngine = null;
        target.edtCarinfoName = null;
        target.edtCarinfoId = null;
        target.edtCarinfoPhone = null;
        target.btnCarinfoNext = null;
        target.tvCarinfoFirstTime = null;
        target.tvCarinfoHuTime = null;
        target.svCarInfo = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // point back at the activity through the anonymous listeners.
        viewCarno1.setOnClickListener(null);
        viewCarno1 = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCity.setOnClickListener(null);
        viewCity = null;
        viewBrand.setOnClickListener(null);
        viewBrand = null;
        viewFirstTime.setOnClickListener(null);
        viewFirstTime = null;
        viewHuTime.setOnClickListener(null);
        viewHuTime = null;

        // Clearing target last marks this binding as spent for the check at the top.
        this.target = null;
    }
}
