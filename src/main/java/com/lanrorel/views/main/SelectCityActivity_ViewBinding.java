/*
 * Binds SelectCityActivity's search box, city ListView, letter sidebar, the text view the sidebar
 * shows letters in, the location text and row, and the empty-state layout from the source layout.
 * Back-icon clicks go through a debouncing listener to onViewClicked. The constructor fails if any
 * required id is absent or has the wrong type. unbind clears the seven fields and detaches the
 * back listener, and it throws if the binding was already cleared.
 */
package com.lanrorel.views.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.framework.views.LetterBar;

public class SelectCityActivity_ViewBinding<T extends SelectCityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the back icon, which has no field on the activity.
   */
  private View viewCityBack;

  @UiThread
  public SelectCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.parkside = Utils.findRequiredViewAsType(source, R.id.parkside, "field 'parkside'", LetterBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.tvCityLocation = Utils.findRequiredViewAsType(source, R.id.tv_city_location, "field 'tvCityLocation'", TextView.class);
    target.llCityLocation = Utils.findRequiredViewAsType(source, R.id.ll_city_location, "field 'llCityLocation'", LinearLayout.class);
    target.llCityEmpty = Utils.findRequiredViewAsType(source, R.id.ll_city_empty, "field 'llCityEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_city_back, "method 'onViewClicked'");
    viewCityBack = view;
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
    // A second unbind finds target already null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edSearch = null;
    target.listView = null;
    target.parkside = null;
    target.dialog = null;
    target.tvCityLocation = null;
    target.llCityLocation = null;
    target.llCityEmpty = null;

    // Removing the listener drops the handler that captures target, so the back icon no longer
    // calls into the activity.
    viewCityBack.setOnClickListener(null);
    viewCityBack = null;

    // Cleared after every field and listener, so the guard above trips only once unbinding has
    // fully finished.
    this.target = null;
  }
}
