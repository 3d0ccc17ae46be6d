/*
 * Butter Knife binding for ContactsActivity. The constructor looks up each annotated view in the
 * source view, assigns it to the activity's field, and routes clicks on the back icon, the right
 * text and the bottom bar to onViewClicked. unbind reverses all of this and may run only once per
 * binding.
 */
package com.lanrorel.views.mine.contacts;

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

public class ContactsActivity_ViewBinding<T extends ContactsActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept so unbind can detach their click listeners after the activity
   * fields are cleared.
   */
  private View ivIncludeBackView;

  private View tvIncludeRightView;

  private View rlContactsAddView;

  @UiThread
  public ContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
    target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    ivIncludeBackView = view;
    // DebouncingOnClickListener drops clicks that follow one another too closely, so a fast double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are looked up and cast to their field type in a single call.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    tvIncludeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvContactsList = Utils.findRequiredViewAsType(source, R.id.rv_contacts_list, "field 'rvContactsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_contacts_add, "field 'rlContactsAdd' and method 'onViewClicked'");
    target.rlContactsAdd = Utils.castView(view, R.id.rl_contacts_add, "field 'rlContactsAdd'", RelativeLayout.class);
    rlContactsAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.slContacts = Utils.findRequiredViewAsType(source, R.id.sl_contacts, "field 'slContacts'", SwipeRefreshLayout.class);
    target.tvContactsAddordelete = Utils.findRequiredViewAsType(source, R.id.tv_contacts_addordelete, "field 'tvContactsAddordelete'", TextView.class);
    target.llContactEmpty = Utils.findRequiredViewAsType(source, R.id.ll_contact_empty, "field 'llContactEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views, which keeps them from
    // being used after unbinding.
    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.rvContactsList = null;
    target.rlContactsAdd = null;
    target.slContacts = null;
    target.tvContactsAddordelete = null;
    target.llContactEmpty = null;

    // Removing the listeners releases the anonymous classes that hold the target.
    ivIncludeBackView.setOnClickListener(null);
    ivIncludeBackView = null;
    tvIncludeRightView.setOnClickListener(null);
    tvIncludeRightView = null;
    rlContactsAddView.setOnClickListener(null);
    rlContactsAddView = null;

    this.target = null;
  }
}
