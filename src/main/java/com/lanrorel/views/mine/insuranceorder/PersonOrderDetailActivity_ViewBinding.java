/*
 * Implements ButterKnife's Unbinder for PersonOrderDetailActivity. The constructor finds the order
 * detail views in the source view and stores them in the activity's fields. Four views, namely
 * cancel, pay, delete and the back arrow, also get a debounced listener that passes the clicked
 * view to the activity's onViewClicked. Those four views are kept in this class's own fields as
 * well, so unbind can remove their listeners after it has nulled the activity's fields. The back
 * arrow gets a listener but no activity field.
 */
package com.lanrorel.views.mine.insuranceorder;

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

/**
 * Binds PersonOrderDetailActivity's views and click handlers; unbind undoes both.
 */
public class PersonOrderDetailActivity_ViewBinding<T extends PersonOrderDetailActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, after which the binding cannot be unbound again.
   */
  protected T target;

  /**
   * These four fields keep the clickable views apart from the activity's fields, because the back
   * arrow has no activity field and unbind must reach every view whose listener it set.
   */
  private View viewIvIncludeBack;

  private View viewTvDetailCancle;

  private View viewTvDetailPay;

  private View viewTvDetailDelete;

  @UiThread
  public PersonOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field for that error message.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.tvDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_detail_status, "field 'tvDetailStatus'", TextView.class);
    target.tvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
    target.tvDetailProductNamePrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_product_name_price, "field 'tvDetailProductNamePrice'", TextView.class);
    target.tvDetailOrderno = Utils.findRequiredViewAsType(source, R.id.tv_detail_orderno, "field 'tvDetailOrderno'", TextView.class);
    target.tvDetailTime1 = Utils.findRequiredViewAsType(source, R.id.tv_detail_time1, "field 'tvDetailTime1'", TextView.class);
    target.tvDetailTime2 = Utils.findRequiredViewAsType(source, R.id.tv_detail_time2, "field 'tvDetailTime2'", TextView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_detail_phone, "field 'tvDetailPhone'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.ivDetailCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_detail_company_logo, "field 'ivDetailCompanyLogo'", ImageView.class);
    target.tvDetailCompany = Utils.findRequiredViewAsType(source, R.id.tv_detail_company, "field 'tvDetailCompany'", TextView.class);
    target.tvDetailProductName = Utils.findRequiredViewAsType(source, R.id.tv_detail_product_name, "field 'tvDetailProductName'", TextView.class);
    target.rvOrderDetailTou = Utils.findRequiredViewAsType(source, R.id.rv_order_detail_tou, "field 'rvOrderDetailTou'", RecyclerView.class);
    target.rvOrderDetailBei = Utils.findRequiredViewAsType(source, R.id.rv_order_detail_bei, "field 'rvOrderDetailBei'", RecyclerView.class);
    target.rvOrderDetailPhoto = Utils.findRequiredViewAsType(source, R.id.rv_order_detail_photo, "field 'rvOrderDetailPhoto'", RecyclerView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the field, the kept reference and the listener all use the same object.
    view = Utils.findRequiredView(source, R.id.tv_detail_cancle, "field 'tvDetailCancle' and method 'onViewClicked'");
    target.tvDetailCancle = Utils.castView(view, R.id.tv_detail_cancle, "field 'tvDetailCancle'", TextView.class);
    viewTvDetailCancle = view;
    // DebouncingOnClickListener drops clicks that come before its posted re-enable runs on the
    // main thread, so a quick double tap on cancel produces a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed along so that one activity method can serve all four click
        // targets.
        target.onViewClicked(clicked);
      }
    });
    // Pay follows the same pattern as cancel: one lookup, one cast, one kept reference and one
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_detail_pay, "field 'tvDetailPay' and method 'onViewClicked'");
    target.tvDetailPay = Utils.castView(view, R.id.tv_detail_pay, "field 'tvDetailPay'", TextView.class);
    viewTvDetailPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Delete is bound the same way as cancel and pay.
    view = Utils.findRequiredView(source, R.id.tv_detail_delete, "field 'tvDetailDelete' and method 'onViewClicked'");
    target.tvDetailDelete = Utils.castView(view, R.id.tv_detail_delete, "field 'tvDetailDelete'", TextView.class);
    viewTvDetailDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These last views are fields only and get no listener.
    target.svInsuranceOrderDetail = Utils.findRequiredViewAsType(source, R.id.sv_insurance_order_detail, "field 'svInsuranceOrderDetail'", NestedScrollView.class);
    target.llInsuranceOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_insurance_order_detail, "field 'llInsuranceOrderDetail'", LinearLayout.class);
    target.llInsuranceDetailOther = Utils.findRequiredViewAsType(source, R.id.ll_insurance_detail_other, "field 'llInsuranceDetailOther'", LinearLayout.class);
    target.rvOrderDetailOther = Utils.findRequiredViewAsType(source, R.id.rv_order_detail_other, "field 'rvOrderDetailOther'", RecyclerView.class);
    target.llInsuranceDetailImg = Utils.findRequiredViewAsType(source, R.id.ll_insurance_detail_img, "field 'llInsuranceDetailImg'", LinearLayout.class);
    // The back arrow is looked up only for its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIvIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every activity field the constructor set, twenty-five in all, so the activity no
    // longer holds its views.
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvDetailStatus = null;
    target.tvDetailPrice = null;
    target.tvDetailProductNamePrice = null;
    target.tvDetailOrderno = null;
    target.tvDetailTime1 = null;
    target.tvDetailTime2 = null;
    target.tvDetailName = null;
    target.tvDetailPhone = null;
    target.tvDetailAddress = null;
    target.ivDetailCompanyLogo = null;
    target.tvDetailCompany = null;
    target.tvDetailProductName = null;
    target.rvOrderDetailTou = null;
    target.rvOrderDetailBei = null;
    target.rvOrderDetailPhoto = null;
    target.tvDetailCancle = null;
    target.tvDetailPay = null;
    target.tvDetailDelete = null;
    target.svInsuranceOrderDetail = null;
    target.llInsuranceOrderDetail = null;
    target.llInsuranceDetailOther = null;
    target.rvOrderDetailOther = null;
    target.llInsuranceDetailImg = null;

    // Removing each listener drops the anonymous handler, which holds target, from its view; the
    // kept reference is then cleared.
    viewIvIncludeBack.setOnClickListener(null);
    viewIvIncludeBack = null;
    viewTvDetailCancle.setOnClickListener(null);
    viewTvDetailCancle = null;
    viewTvDetailPay.setOnClickListener(null);
    viewTvDetailPay = null;
    viewTvDetailDelete.setOnClickListener(null);
    viewTvDetailDelete = null;

    // Cleared last, so a repeated call fails the check at the top.
    this.target = null;
  }
}
