/*
 * Connects RechargeRecordDetailActivity's annotated view fields and back-button handler to the
 * inflated layout, and releases them again. The constructor looks up each required view by id,
 * checks its type and stores it in the matching target field. It then wraps the back icon's click
 * in a DebouncingOnClickListener that calls onViewClicked. unbind reverses every assignment and
 * removes the listener, after which this binding can't be used again.
 */
package com.lanrorel.views.main.toolbar.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class RechargeRecordDetailActivity_ViewBinding<T extends RechargeRecordDetailActivity> implements Unbinder {
    protected T target;

    private View viewIncludeBack;

    @UiThread
    public RechargeRecordDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has a different
        // type; the quoted description names the field in that error.
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        target.ivRecordDetailLogo = Utils.findRequiredViewAsType(source, R.id.iv_record_detail_logo, "field 'ivRecordDetailLogo'", ImageView.class);
        target.tvRecordDetailMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_merchantName, "field 'tvRecordDetailMerchantName'", TextView.class);
        target.tvRecordDetailMount = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_mount, "field 'tvRecordDetailMount'", TextView.class);
        target.tvRecordStatus = Utils.findRequiredViewAsType(source, R.id.tv_record_status, "field 'tvRecordStatus'", TextView.class);
        target.tvRecordDetailPaymethod = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_paymethod, "field 'tvRecordDetailPaymethod'", TextView.class);
        target.tvRecordDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_phone, "field 'tvRecordDetailPhone'", TextView.class);
        target.tvRecordDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_price, "field 'tvRecordDetailPrice'", TextView.class);
        target.tvRecordDetailMerchantName2 = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_merchantName2, "field 'tvRecordDetailMerchantName2'", TextView.class);
        target.tvRecordDetailOrder = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_order, "field 'tvRecordDetailOrder'", TextView.class);
        target.tvRecordFailStatus = Utils.findRequiredViewAsType(source, R.id.tv_record_fail_status, "field 'tvRecordFailStatus'", TextView.class);
        target.tvRecordFailContent1 = Utils.findRequiredViewAsType(source, R.id.tv_record_fail_content1, "field 'tvRecordFailContent1'", TextView.class);
        target.tvRecordFailContent2 = Utils.findRequiredViewAsType(source, R.id.tv_record_fail_content2, "field 'tvRecordFailContent2'", TextView.class);
        target.llRecordFail = Utils.findRequiredViewAsType(source, R.id.ll_record_fail, "field 'llRecordFail'", LinearLayout.class);
        target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
        // The back icon has no field in the activity, so it is kept here for unbind to remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
        viewIncludeBack = view;
        // The debouncing wrapper drops repeated taps that arrive before the previous click has
        // been handled, so doBack isn't triggered twice by a double tap.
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
        // A second call to unbind throws, because target is set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is cleared here, so a new bound field needs both
        // a lookup above and a matching clear here.
        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.ivRecordDetailLogo = null;
        target.tvRecordDetailMerchantName = null;
        target.tvRecordDetailMount = null;
        target.tvRecordStatus = null;
        target.tvRecordDetailPaymethod = null;
        target.tvRecordDetailPhone = null;
        target.tvRecordDetailPrice = null;
        target.tvRecordDetailMerchantName2 = null;
        target.tvRecordDetailOrder = null;
        target.tvRecordFailStatus = null;
        target.tvRecordFailContent1 = null;
        target.tvRecordFailContent2 = null;
        target.llRecordFail = null;
        target.llRecord = null;

        // The listener is removed so the back view no longer reaches the target through the
        // anonymous listener.
        viewIncludeBack.setOnClickListener(null);
        viewIncludeBack = null;

        this.target = null;
    }
}
