/*
 * Binds views from a layout to fields of an OrderDetailActivity and sends clicks on four of them
 * to the activity's onViewClicked method, using Butter Knife's helper calls. The constructor looks
 * up each view by resource id and throws if a required view is missing or has the wrong type. It
 * also keeps the four clickable views so their listeners can be detached later. unbind reverses
 * all of this: it nulls every bound field on the target, clears those listeners and drops the
 * target. It can succeed only once per binding; a second call throws.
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
 * The type parameter lets a subclass of OrderDetailActivity reuse this binding, because every
 * field is reached through T.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value here is how unbind
   * detects that the bindings were already released.
   */
  protected T target;

  /**
   * Each of the four View fields below holds a clickable view found in the constructor. They are
   * kept only so unbind can remove its listener without looking the view up again.
   */
  private View viewDetailCancle;

  private View viewDetailPay;

  private View viewDetailDelete;

  private View viewIncludeBack;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description goes into the exception message when a lookup fails, so the error
    // names the field that could not be bound.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.rvDetailBusiness = Utils.findRequiredViewAsType(source, R.id.rv_detail_business, "field 'rvDetailBusiness'", RecyclerView.class);
    target.tvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
    target.tvDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_detail_status, "field 'tvDetailStatus'", TextView.class);
    target.tvDetailOrderno = Utils.findRequiredViewAsType(source, R.id.tv_detail_orderno, "field 'tvDetailOrderno'", TextView.class);
    target.tvDetailTime1 = Utils.findRequiredViewAsType(source, R.id.tv_detail_time1, "field 'tvDetailTime1'", TextView.class);
    target.tvDetailTime2 = Utils.findRequiredViewAsType(source, R.id.tv_detail_time2, "field 'tvDetailTime2'", TextView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_detail_phone, "field 'tvDetailPhone'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.tvDetailCarno = Utils.findRequiredViewAsType(source, R.id.tv_detail_carno, "field 'tvDetailCarno'", TextView.class);
    target.tvDetailBrand = Utils.findRequiredViewAsType(source, R.id.tv_detail_brand, "field 'tvDetailBrand'", TextView.class);
    target.tvDetailChejia = Utils.findRequiredViewAsType(source, R.id.tv_detail_chejia, "field 'tvDetailChejia'", TextView.class);
    target.tvDetailEngine = Utils.findRequiredViewAsType(source, R.id.tv_detail_engine, "field 'tvDetailEngine'", TextView.class);
    target.ivDetailCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_detail_company_logo, "field 'ivDetailCompanyLogo'", ImageView.class);
    target.tvDetailCompany = Utils.findRequiredViewAsType(source, R.id.tv_detail_company, "field 'tvDetailCompany'", TextView.class);
    target.tvOrderDetailMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_money1, "field 'tvOrderDetailMoney1'", TextView.class);
    target.tvOrderDetailMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_money2, "field 'tvOrderDetailMoney2'", TextView.class);
    target.llOrderDetailJiao = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_jiao, "field 'llOrderDetailJiao'", LinearLayout.class);
    target.tvOrderDetailPerson = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_person, "field 'tvOrderDetailPerson'", TextView.class);
    target.tvOrderDetailCell = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_cell, "field 'tvOrderDetailCell'", TextView.class);
    target.tvOrderDetailId = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_id, "field 'tvOrderDetailId'", TextView.class);
    target.svInsuranceOrderDetail = Utils.findRequiredViewAsType(source, R.id.sv_insurance_order_detail, "field 'svInsuranceOrderDetail'", NestedScrollView.class);
    // Reused for the four clickable views. Each is first found as a plain View and then cast
    // separately, because the same object is needed both for the typed field and for the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_detail_cancle, "field 'tvDetailCancle' and method 'onViewClicked'");
    target.tvDetailCancle = Utils.castView(view, R.id.tv_detail_cancle, "field 'tvDetailCancle'", TextView.class);
    viewDetailCancle = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a single
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four click handlers call this same method with the clicked view, so the activity
        // must tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_pay, "field 'tvDetailPay' and method 'onViewClicked'");
    target.tvDetailPay = Utils.castView(view, R.id.tv_detail_pay, "field 'tvDetailPay'", TextView.class);
    viewDetailPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_delete, "field 'tvDetailDelete' and method 'onViewClicked'");
    target.tvDetailDelete = Utils.castView(view, R.id.tv_detail_delete, "field 'tvDetailDelete'", TextView.class);
    viewDetailDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llInsuranceOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_insurance_order_detail, "field 'llInsuranceOrderDetail'", LinearLayout.class);
    target.tvOrderDetailBuisiness = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_buisiness, "field 'tvOrderDetailBuisiness'", TextView.class);
    target.idCardFront = Utils.findRequiredViewAsType(source, R.id.id_card_front, "field 'idCardFront'", ImageView.class);
    target.idCardReverse = Utils.findRequiredViewAsType(source, R.id.id_card_reverse, "field 'idCardReverse'", ImageView.class);
    target.drivingImg = Utils.findRequiredViewAsType(source, R.id.driving_img, "field 'drivingImg'", ImageView.class);
    target.idCardAndDrivingLy = Utils.findRequiredViewAsType(source, R.id.id_card_and_driving_ly, "field 'idCardAndDrivingLy'", LinearLayout.class);
    // The back view has no field on the target, only a method binding. It is therefore found
    // without a cast and is remembered only so its listener can be cleared.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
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
    // Reading target into a local and checking it here makes any second call fail fast instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the layout's views; any use of
    // these fields after unbind will then hit null.
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.rvDetailBusiness = null;
    target.tvDetailPrice = null;
    target.tvDetailStatus = null;
    target.tvDetailOrderno = null;
    target.tvDetailTime1 = null;
    target.tvDetailTime2 = null;
    target.tvDetailName = null;
    target.tvDetailPhone = null;
    target.tvDetailAddress = null;
    target.tvDetailCarno = null;
    target.tvDetailBrand = null;
    target.tvDetailChejia = null;
    target.tvDetailEngine = null;
    target.ivDetailCompanyLogo = null;
    target.tvDetailCompany = null;
    target.tvOrderDetailMoney1 = null;
    target.tvOrderDetailMoney2 = null;
    target.llOrderDetailJiao = null;
    target.tvOrderDetailPerson = null;
    target.tvOrderDetailCell = null;
    target.tvOrderDetailId = null;
    target.svInsuranceOrderDetail = null;
    target.tvDetailCancle = null;
    target.tvDetailPay = null;
    target.tvDetailDelete = null;
    target.llInsuranceOrderDetail = null;
    target.tvOrderDetailBuisiness = null;
    target.idCardFront = null;
    target.idCardReverse = null;
    target.drivingImg = null;
    target.idCardAndDrivingLy = null;

    // The anonymous listeners capture target, so each one is removed before its saved view is
    // dropped; otherwise the views would keep the activity reachable.
    viewDetailCancle.setOnClickListener(null);
    viewDetailCancle = null;
    viewDetailPay.setOnClickListener(null);
    viewDetailPay = null;
    viewDetailDelete.setOnClickListener(null);
    viewDetailDelete = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    // Cleared last, after all fields and listeners are released, so a later unbind call trips the
    // check above.
    this.target = null;
  }
}
