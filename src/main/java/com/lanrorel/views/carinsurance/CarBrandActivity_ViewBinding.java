/*
 * Binds CarBrandActivity's annotated fields to views found under a source view and routes clicks
 * on the back button to onViewClicked; unbind undoes both. The constructor fails if any of the
 * required views is missing from the source. unbind nulls the fields and the click listener, and a
 * second call throws.
 */
package com.lanrorel.views.carinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.framework.views.LetterBar;

public class CarBrandActivity_ViewBinding<T extends CarBrandActivity> implements Unbinder {
  protected T target;

  private View ivCityBackView;

  @UiThread
  public CarBrandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.rvCarBrand = Utils.findRequiredViewAsType(source, R.id.rv_car_brand, "field 'rvCarBrand'", RecyclerView.class);
    target.lbCarBrand = Utils.findRequiredViewAsType(source, R.id.lb_car_brand, "field 'lbCarBrand'", LetterBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_city_back, "method 'onViewClicked'");
    ivCityBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so onViewClicked is not run
    // several times for one burst of taps.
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
    // target is cleared at the end of the first unbind, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edSearch = null;
    target.rvCarBrand = null;
    target.lbCarBrand = null;
    target.dialog = null;

    // Clearing the listener drops its reference to the target.
    ivCityBackView.setOnClickListener(null);
    ivCityBackView = null;

    this.target = null;
  }
}
