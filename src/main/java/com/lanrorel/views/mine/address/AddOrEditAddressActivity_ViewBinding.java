/*
 * Binds AddOrEditAddressActivity's seven view fields from the given root view. Clicks on four
 * views (the right-hand text, region row, region text and back image) go to the activity's
 * onViewClicked, which dispatches on view id. Each clickable view is remembered so unbind can
 * remove its listener. The back image gets a listener only and no field.
 */
package com.lanrorel.views.mine.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class AddOrEditAddressActivity_ViewBinding<T extends AddOrEditAddressActivity> implements Unbinder {
  /**
   * Null after unbind; the check there makes a second unbind throw IllegalStateException.
   */
  protected T activityTarget;

  private View includeRightView;

  private View orginLayoutView;

  private View orginTextView;

  private View includeBackView;

  @UiThread
  public AddOrEditAddressActivity_ViewBinding(final T activityTarget, View source) {
    this.activityTarget = activityTarget;

    View view;
    // findRequiredView and findRequiredViewAsType fail with the quoted description when an id is
    // missing or of the wrong type, so the layout must contain every id bound here.
    activityTarget.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    activityTarget.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    includeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activityTarget.onViewClicked(clicked);
      }
    });
    activityTarget.etAddEditName = Utils.findRequiredViewAsType(source, R.id.et_add_edit_name, "field 'etAddEditName'", EditText.class);
    activityTarget.etAddEditPhone = Utils.findRequiredViewAsType(source, R.id.et_add_edit_phone, "field 'etAddEditPhone'", EditText.class);
    // The row and its text view both call onViewClicked, which opens the picker for either id.
    view = Utils.findRequiredView(source, R.id.rl_add_edit_orgin, "field 'rlAddEditOrgin' and method 'onViewClicked'");
    activityTarget.rlAddEditOrgin = Utils.castView(view, R.id.rl_add_edit_orgin, "field 'rlAddEditOrgin'", RelativeLayout.class);
    orginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activityTarget.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_edit_orgin, "field 'tvAddEditOrgin' and method 'onViewClicked'");
    activityTarget.tvAddEditOrgin = Utils.castView(view, R.id.tv_add_edit_orgin, "field 'tvAddEditOrgin'", TextView.class);
    orginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activityTarget.onViewClicked(clicked);
      }
    });
    activityTarget.etAddEditAddress = Utils.findRequiredViewAsType(source, R.id.et_add_edit_address, "field 'etAddEditAddress'", EditText.class);
    // Only a listener is attached here, because the activity declares no field for the back image.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    includeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activityTarget.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T activityTarget = this.activityTarget;
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");

    activityTarget.tvIncludeTitle = null;
    activityTarget.tvIncludeRight = null;
    activityTarget.etAddEditName = null;
    activityTarget.etAddEditPhone = null;
    activityTarget.rlAddEditOrgin = null;
    activityTarget.tvAddEditOrgin = null;
    activityTarget.etAddEditAddress = null;

    // Listeners are cleared before the references are dropped so the views stop holding the
    // activity through the anonymous listeners.
    includeRightView.setOnClickListener(null);
    includeRightView = null;
    orginLayoutView.setOnClickListener(null);
    orginLayoutView = null;
    orginTextView.setOnClickListener(null);
    orginTextView = null;
    includeBackView.setOnClickListener(null);
    includeBackView = null;

    // Cleared last, so the guard at the top catches any later call.
    this.activityTarget = null;
  }
}
