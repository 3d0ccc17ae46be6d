/*
 * Binds views from a layout into fields of an OfferSelectActivity, among them a SwitchButton, two
 * RecyclerViews and a NestedScrollView. Clicks on three of the views are routed to the activity's
 * onViewClicked(View). Binding happens once in the constructor. unbind() nulls the twelve target
 * fields, detaches the three listeners through the references kept here and clears target, after
 * which another unbind throws.
 */
package com.lanrorel.views.carinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.kyleduo.switchbutton.SwitchButton;

public class OfferSelectActivity_ViewBinding<T extends OfferSelectActivity> implements Unbinder {
    protected T target;

    /**
     * These references are kept so unbind can detach the listeners even though the matching target
     * fields are nulled first.
     */
    private View ivIncludeBackView;
    private View offerSelectNotLyView;
    private View offerSelectConfirmView;

    /**
     * Any missing id or mismatched view class throws during construction, and the message names
     * the field.
     */
    @UiThread
    public OfferSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
        target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
        ivIncludeBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        // The layout element for this id must be a SwitchButton, or the cast check throws.
        target.offerSelectSb = Utils.findRequiredViewAsType(source, R.id.offer_select_sb, "field 'offerSelectSb'", SwitchButton.class);
        target.offerSelectJqLyOne = Utils.findRequiredViewAsType(source, R.id.offer_select_jq_ly_one, "field 'offerSelectJqLyOne'", LinearLayout.class);
        target.offerSelectJqLyTwo = Utils.findRequiredViewAsType(source, R.id.offer_select_jq_ly_two, "field 'offerSelectJqLyTwo'", LinearLayout.class);
        target.offerSelectRyOne = Utils.findRequiredViewAsType(source, R.id.offer_select_ry_one, "field 'offerSelectRyOne'", RecyclerView.class);
        target.offerSelectNotImg = Utils.findRequiredViewAsType(source, R.id.offer_select_not_img, "field 'offerSelectNotImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.offer_select_not_ly, "field 'offerSelectNotLy' and method 'onViewClicked'");
        target.offerSelectNotLy = Utils.castView(view, R.id.offer_select_not_ly, "field 'offerSelectNotLy'", LinearLayout.class);
        offerSelectNotLyView = view;
        // This is the same shared handler as the back and confirm views use; the passed view tells
        // onViewClicked which one was clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.offerSelectRyTwo = Utils.findRequiredViewAsType(source, R.id.offer_select_ry_two, "field 'offerSelectRyTwo'", RecyclerView.class);
        target.offerSelectSv = Utils.findRequiredViewAsType(source, R.id.offer_select_sv, "field 'offerSelectSv'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.offer_select_confirm, "field 'offerSelectConfirm' and method 'onViewClicked'");
        target.offerSelectConfirm = Utils.castView(view, R.id.offer_select_confirm, "field 'offerSelectConfirm'", TextView.class);
        offerSelectConfirmView = view;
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
        // This guards against a double unbind, since target doubles as the bound-or-cleared flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIncludeBack = null;
        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.offerSelectSb = null;
        target.offerSelectJqLyOne = null;
        target.offerSelectJqLyTwo = null;
        target.offerSelectRyOne = null;
        target.offerSelectNotImg = null;
        target.offerSelectNotLy = null;
        target.offerSelectRyTwo = null;
        target.offerSelectSv = null;
        target.offerSelectConfirm = null;

        // Each listener captures target, so removing it ends the reference these views hold to the
        // activity.
        ivIncludeBackView.setOnClickListener(null);
        ivIncludeBackView = null;
        offerSelectNotLyView.setOnClickListener(null);
        offerSelectNotLyView = null;
        offerSelectConfirmView.setOnClickListener(null);
        offerSelectConfirmView = null;

        this.target = null;
    }
}
