/*
 * Binding that wires the four views into InsurancePointActivity and routes back-button clicks to
 * its onViewClicked. The constructor does every lookup, and unbind reverses them. Because unbind
 * also clears the target, a second unbind throws.
 */
package com.lanrorel.views.main.toolbar.insurance;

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

public class InsurancePointActivity_ViewBinding<T extends InsurancePointActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener from the back button.
   */
  private View cityBackView;

  @UiThread
  public InsurancePointActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    target.parkside = Utils.findRequiredViewAsType(source, R.id.parkside, "field 'parkside'", LetterBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    // A required lookup fails at once if the id is missing from the layout, and its message names
    // the field or method.
    view = Utils.findRequiredView(source, R.id.iv_city_back, "method 'onViewClicked'");
    cityBackView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls doBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edSearch = null;
    target.listView = null;
    target.parkside = null;
    target.dialog = null;

    cityBackView.setOnClickListener(null);
    cityBackView = null;

    this.target = null;
  }
}
