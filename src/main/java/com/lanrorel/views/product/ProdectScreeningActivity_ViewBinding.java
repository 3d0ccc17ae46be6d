/*
 * Connects the screening activity to its layout. The constructor looks up each required view under
 * the given root and stores it in the target's fields. For five of those views it also installs a
 * debounced click listener that forwards to the target's single onViewClicked(View) handler. The
 * five clickable views are also kept in private fields. unbind reverses all of this by nulling
 * every target field, removing those listeners and dropping the target, so it can succeed only
 * once per binding.
 */
package com.lanrorel.views.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.IconCenterEditText;

public class ProdectScreeningActivity_ViewBinding<T extends ProdectScreeningActivity> implements Unbinder {
  /**
   * The bound object; it becomes null after unbind, which is what makes a second unbind call fail.
   */
  protected T target;

  /**
   * The clickable views are held here, apart from target's fields, because unbind clears the
   * target fields first and still needs these references to remove the listeners.
   */
  private View viewBack;

  private View viewSearchLy;

  private View viewScreening;

  private View viewInsuranceLy;

  private View viewCompanyLy;

  /**
   * Must run on the UI thread with a source view that contains every listed id; findRequiredView
   * and findRequiredViewAsType throw if an id is missing or the view has another type, naming the
   * field in the message.
   */
  @UiThread
  public ProdectScreeningActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one is handled,
    // so rapid taps do not reach onViewClicked twice; all five views share that one handler, which
    // has only v to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ly, "field 'searchLy' and method 'onViewClicked'");
    target.searchLy = Utils.castView(view, R.id.search_ly, "field 'searchLy'", LinearLayout.class);
    viewSearchLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screening, "field 'screening' and method 'onViewClicked'");
    target.screening = Utils.castView(view, R.id.screening, "field 'screening'", TextView.class);
    viewScreening = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.insuranceTv = Utils.findRequiredViewAsType(source, R.id.insurance_tv, "field 'insuranceTv'", TextView.class);
    target.insuranceIv = Utils.findRequiredViewAsType(source, R.id.insurance_iv, "field 'insuranceIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.insurance_ly, "field 'insuranceLy' and method 'onViewClicked'");
    target.insuranceLy = Utils.castView(view, R.id.insurance_ly, "field 'insuranceLy'", LinearLayout.class);
    viewInsuranceLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'companyTv'", TextView.class);
    target.companyIv = Utils.findRequiredViewAsType(source, R.id.company_iv, "field 'companyIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.company_ly, "field 'companyLy' and method 'onViewClicked'");
    target.companyLy = Utils.castView(view, R.id.company_ly, "field 'companyLy'", LinearLayout.class);
    viewCompanyLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.screeningLy = Utils.findRequiredViewAsType(source, R.id.screening_ly, "field 'screeningLy'", LinearLayout.class);
    target.insuranceCompanyRl = Utils.findRequiredViewAsType(source, R.id.insurance_company_rl, "field 'insuranceCompanyRl'", RelativeLayout.class);
    target.slProductScreen = Utils.findRequiredViewAsType(source, R.id.sl_product_screen, "field 'slProductScreen'", SwipeRefreshLayout.class);
    target.icetSearch = Utils.findRequiredViewAsType(source, R.id.icet_search, "field 'icetSearch'", IconCenterEditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Catches a repeated unbind, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.searchLy = null;
    target.screening = null;
    target.insuranceTv = null;
    target.insuranceIv = null;
    target.insuranceLy = null;
    target.companyTv = null;
    target.companyIv = null;
    target.companyLy = null;
    target.recyclerView = null;
    target.screeningLy = null;
    target.insuranceCompanyRl = null;
    target.slProductScreen = null;
    target.icetSearch = null;

    // The anonymous listeners capture target, so removing them cuts the path from each view back
    // to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchLy.setOnClickListener(null);
    viewSearchLy = null;
    viewScreening.setOnClickListener(null);
    viewScreening = null;
    viewInsuranceLy.setOnClickListener(null);
    viewInsuranceLy = null;
    viewCompanyLy.setOnClickListener(null);
    viewCompanyLy = null;

    // Cleared last, after every use of the local copy, so the guard above fires on any later call.
    this.target = null;
  }
}
