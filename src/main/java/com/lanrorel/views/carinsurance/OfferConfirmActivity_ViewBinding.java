/*
 * Connects the views of OfferConfirmActivity's layout to its fields and routes clicks on four of
 * them to onViewClicked. The constructor looks up each required view by id and casts it to the
 * field's type, keeping the four clickable views so their listeners can be removed later. unbind
 * clears every field, every listener and the target, and can run only once per binding; a second
 * call throws IllegalStateException.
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

/**
 * The type parameter lets the same binding fill the fields of OfferConfirmActivity or any subclass
 * of it.
 */
public class OfferConfirmActivity_ViewBinding<T extends OfferConfirmActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  protected T target;

  /**
   * This and the next three fields are kept only so unbind can detach their click listeners.
   */
  private View ivIncludeBackView;

  private View offerConfirmDateImgView;

  private View offerConfirmAddView;

  private View offerConfirmConfirmInsuredView;

  @UiThread
  public OfferConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, and becomes part of the error if the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
    target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    ivIncludeBackView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in one call.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.offerConfirmDateTv = Utils.findRequiredViewAsType(source, R.id.offer_confirm_date_tv, "field 'offerConfirmDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.offer_confirm_date_img, "field 'offerConfirmDateImg' and method 'onViewClicked'");
    target.offerConfirmDateImg = Utils.castView(view, R.id.offer_confirm_date_img, "field 'offerConfirmDateImg'", ImageView.class);
    offerConfirmDateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.offerConfirmJqLyOne = Utils.findRequiredViewAsType(source, R.id.offer_confirm_jq_ly_one, "field 'offerConfirmJqLyOne'", LinearLayout.class);
    target.offerConfirmJqLyTwo = Utils.findRequiredViewAsType(source, R.id.offer_confirm_jq_ly_two, "field 'offerConfirmJqLyTwo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.offer_confirm_add, "field 'offerConfirmAdd' and method 'onViewClicked'");
    target.offerConfirmAdd = Utils.castView(view, R.id.offer_confirm_add, "field 'offerConfirmAdd'", LinearLayout.class);
    offerConfirmAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.offerConfirmMoney = Utils.findRequiredViewAsType(source, R.id.offer_confirm_money, "field 'offerConfirmMoney'", TextView.class);
    target.offerConfirmRv = Utils.findRequiredViewAsType(source, R.id.offer_confirm_rv, "field 'offerConfirmRv'", RecyclerView.class);
    target.offerConfirmAllMoney = Utils.findRequiredViewAsType(source, R.id.offer_confirm_all_money, "field 'offerConfirmAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.offer_confirm_confirm_insured, "field 'offerConfirmConfirmInsured' and method 'onViewClicked'");
    target.offerConfirmConfirmInsured = Utils.castView(view, R.id.offer_confirm_confirm_insured, "field 'offerConfirmConfirmInsured'", TextView.class);
    offerConfirmConfirmInsuredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.offerConfirmNotFee = Utils.findRequiredViewAsType(source, R.id.offer_confirm_not_fee, "field 'offerConfirmNotFee'", LinearLayout.class);
    target.offerConfirmSv = Utils.findRequiredViewAsType(source, R.id.offer_confirm_sv, "field 'offerConfirmSv'", NestedScrollView.class);
    target.offerConfirmConfirmLy = Utils.findRequiredViewAsType(source, R.id.offer_confirm_confirm_ly, "field 'offerConfirmConfirmLy'", LinearLayout.class);
    target.offerConfirmMoneyLy = Utils.findRequiredViewAsType(source, R.id.offer_confirm_money_ly, "field 'offerConfirmMoneyLy'", LinearLayout.class);
    target.offerConfirmJqMoneyOne = Utils.findRequiredViewAsType(source, R.id.offer_confirm_jq_money_one, "field 'offerConfirmJqMoneyOne'", TextView.class);
    target.offerConfirmJqMoneyTwo = Utils.findRequiredViewAsType(source, R.id.offer_confirm_jq_money_two, "field 'offerConfirmJqMoneyTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.offerConfirmDateTv = null;
    target.offerConfirmDateImg = null;
    target.offerConfirmJqLyOne = null;
    target.offerConfirmJqLyTwo = null;
    target.offerConfirmAdd = null;
    target.offerConfirmMoney = null;
    target.offerConfirmRv = null;
    target.offerConfirmAllMoney = null;
    target.offerConfirmConfirmInsured = null;
    target.offerConfirmNotFee = null;
    target.offerConfirmSv = null;
    target.offerConfirmConfirmLy = null;
    target.offerConfirmMoneyLy = null;
    target.offerConfirmJqMoneyOne = null;
    target.offerConfirmJqMoneyTwo = null;

    // Removing each listener drops the anonymous listener that holds a reference to the target
    // activity.
    ivIncludeBackView.setOnClickListener(null);
    ivIncludeBackView = null;
    offerConfirmDateImgView.setOnClickListener(null);
    offerConfirmDateImgView = null;
    offerConfirmAddView.setOnClickListener(null);
    offerConfirmAddView = null;
    offerConfirmConfirmInsuredView.setOnClickListener(null);
    offerConfirmConfirmInsuredView = null;

    // Clearing the target last is what makes a later unbind call throw.
    this.target = null;
  }
}
