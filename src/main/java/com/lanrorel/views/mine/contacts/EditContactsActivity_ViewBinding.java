/*
 * Connects EditContactsActivity's annotated view fields to views found in source, and routes
 * clicks on the save button and the back icon to onViewClicked. The back icon has no field in the
 * activity, so it is looked up only to attach its listener, and the binding keeps it so that
 * listener can be removed. Lookups fail immediately when a required id is missing or has the wrong
 * type. unbind nulls the fields, detaches both listeners and can be called only once.
 */
package com.lanrorel.views.mine.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class EditContactsActivity_ViewBinding<T extends EditContactsActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  protected T target;

  private View viewIncludeBack;

  private View viewEditContactsAdd;

  @UiThread
  public EditContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.edtEditContactsName = Utils.findRequiredViewAsType(source, R.id.edt_edit_contacts_name, "field 'edtEditContactsName'", EditText.class);
    target.edtEditContactsPhone = Utils.findRequiredViewAsType(source, R.id.edt_edit_contacts_phone, "field 'edtEditContactsPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_contacts_add, "field 'btnEditContactsAdd' and method 'onViewClicked'");
    target.btnEditContactsAdd = Utils.castView(view, R.id.btn_edit_contacts_add, "field 'btnEditContactsAdd'", Button.class);
    viewEditContactsAdd = view;
    // Debouncing drops a click that comes before the previous one is handled, so a quick double
    // tap on save sends one rename request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up only for its click handler, so no cast and no activity field are involved.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.edtEditContactsName = null;
    target.edtEditContactsPhone = null;
    target.btnEditContactsAdd = null;

    // Detaching the listeners drops the views' references to the activity once the bindings are
    // released.
    viewEditContactsAdd.setOnClickListener(null);
    viewEditContactsAdd = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
