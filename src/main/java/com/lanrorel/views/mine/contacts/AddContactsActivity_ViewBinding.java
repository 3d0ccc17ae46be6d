/*
 * Binds AddContactsActivity's view fields and click handlers to views in a given root, and undoes
 * both in unbind. The four clickable views are kept in private fields so unbind can detach their
 * listeners. All four send clicks to the activity's single onViewClicked, which switches on the
 * view id. The constructor must run before unbind, and unbind can run only once.
 */
package com.lanrorel.views.mine.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class AddContactsActivity_ViewBinding<T extends AddContactsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener set on this view.
   */
  private View backView;

  private View contactOutsideView;

  private View addButtonView;

  private View getCodeView;

  @UiThread
  public AddContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener, and for the two views that get
    // only a listener.
    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.tvAddContactsContent = Utils.findRequiredViewAsType(source, R.id.tv_add_contacts_content, "field 'tvAddContactsContent'", TextView.class);
    target.edtAddContactsName = Utils.findRequiredViewAsType(source, R.id.edt_add_contacts_name, "field 'edtAddContactsName'", EditText.class);
    target.llAddContactsFrom = Utils.findRequiredViewAsType(source, R.id.ll_add_contacts_from, "field 'llAddContactsFrom'", LinearLayout.class);
    target.edtAddContactsPhone = Utils.findRequiredViewAsType(source, R.id.edt_add_contacts_phone, "field 'edtAddContactsPhone'", EditText.class);
    target.edtAddContactsCode = Utils.findRequiredViewAsType(source, R.id.edt_add_contacts_code, "field 'edtAddContactsCode'", EditText.class);
    target.tvRegistLine = Utils.findRequiredViewAsType(source, R.id.tv_regist_line, "field 'tvRegistLine'", TextView.class);
    // The view is found untyped first, so the same reference can be cast into the field and also
    // given the click listener. The message names both uses for the failure text.
    view = Utils.findRequiredView(source, R.id.tv_add_contacts_getcode, "field 'tvAddContactsGetcode' and method 'onViewClicked'");
    target.tvAddContactsGetcode = Utils.castView(view, R.id.tv_add_contacts_getcode, "field 'tvAddContactsGetcode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_contacts_add, "field 'btnAddContactsAdd' and method 'onViewClicked'");
    target.btnAddContactsAdd = Utils.castView(view, R.id.btn_add_contacts_add, "field 'btnAddContactsAdd'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAddContactsContent2 = Utils.findRequiredViewAsType(source, R.id.ll_add_contacts_content2, "field 'llAddContactsContent2'", LinearLayout.class);
    // The back icon and the import link have no field in the activity; they are bound only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_contact_outside, "method 'onViewClicked'");
    contactOutsideView = view;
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
    // Reached on a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvAddContactsContent = null;
    target.edtAddContactsName = null;
    target.llAddContactsFrom = null;
    target.edtAddContactsPhone = null;
    target.edtAddContactsCode = null;
    target.tvRegistLine = null;
    target.tvAddContactsGetcode = null;
    target.btnAddContactsAdd = null;
    target.llAddContactsContent2 = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
    contactOutsideView.setOnClickListener(null);
    contactOutsideView = null;

    this.target = null;
  }
}
