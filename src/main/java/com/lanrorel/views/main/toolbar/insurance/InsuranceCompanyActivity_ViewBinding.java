/*
 * Connects InsuranceCompanyActivity's search box, list, letter bar and letter popup text view to a
 * root view, and routes the back icon to the no-argument onViewClicked. unbind clears those fields
 * and the listener. A second unbind throws because target is already null.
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

public class InsuranceCompanyActivity_ViewBinding<T extends InsuranceCompanyActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null in unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View viewCityBack;

  @UiThread
  public InsuranceCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    target.parkside = Utils.findRequiredViewAsType(source, R.id.parkside, "field 'parkside'", LetterBar.class);
    // The "dialog" field is a TextView, not a Dialog; the letter bar writes the touched letter
    // into it.
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_city_back, "method 'onViewClicked'");
    viewCityBack = view;
    // The debouncing listener ignores rapid repeat taps on the back icon, so doBack runs once.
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

    // The listener is removed before the reference is dropped, so the back icon no longer calls
    // into the activity.
    viewCityBack.setOnClickListener(null);
    viewCityBack = null;

    this.target = null;
  }
}
