/*
 * Fills the three view fields of an AppointmentOrderAlreadyFragment from a root view and clears
 * them on unbind. Build the binding on the UI thread once the layout exists. Call unbind once;
 * after it, those fields are null.
 */
package com.lanrorel.views.mine.appointmentorder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class AppointmentOrderAlreadyFragment_ViewBinding<T extends AppointmentOrderAlreadyFragment> implements Unbinder {
  /**
   * The constructor sets this and unbind nulls it, so it also serves as the flag that the binding
   * is still live.
   */
  protected T target;

  @UiThread
  public AppointmentOrderAlreadyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if the id is missing from source or the view is not the named class. The
    // quoted string names the field in that failure.
    target.appointmentOrderRecycleView = Utils.findRequiredViewAsType(source, R.id.appointment_order_recycle_view, "field 'appointmentOrderRecycleView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.appointmentOrderNotOrder = Utils.findRequiredViewAsType(source, R.id.appointment_order_not_order, "field 'appointmentOrderNotOrder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appointmentOrderRecycleView = null;
    target.swipeLayout = null;
    target.appointmentOrderNotOrder = null;

    this.target = null;
  }
}
